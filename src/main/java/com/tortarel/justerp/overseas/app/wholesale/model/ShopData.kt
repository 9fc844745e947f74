/*
 * Holds a shop's category and logo, nested inside Shop as Data.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

data class ShopData(
    /* 店铺类目 */
    private val category: String,
    /* 店铺 logo */
    private val shop_logo: String,
)
