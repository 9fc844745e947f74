/*
 * Carries the total amount to pay, a QR code URL and a collection method, with value equality over
 * all three.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

class PayInfo {
    //总支付金额
    val ToPayAmount: Double = 0.0

    //二维码地址
    val QrCodeUrl: String = ""
    /**
     * A null method adds 0 to the hash and is equal only to another null.
     */
    val PayMethod: PayMethod? = null  //收款方式

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayInfo) return false
        if (ToPayAmount.compareTo(other.ToPayAmount) != 0) return false
        if (QrCodeUrl != other.QrCodeUrl) return false
        if (PayMethod != other.PayMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ToPayAmount.hashCode()
        result = 31 * result + QrCodeUrl.hashCode()
        result = 31 * result + (PayMethod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayInfo(ToPayAmount=$ToPayAmount, QrCodeUrl=$QrCodeUrl, PayMethod=$PayMethod)"
    }

}
