package com.tortarel.justerp.overseas.app.wholesale.model

/**
 * 收款方式: the way an order is paid, shown by its name on the customer display.
 */
data class PayMethod(val Name: String? = null)
