package com.tortarel.justerp.overseas.app.wholesale.model

/**
 * 获取 店铺列表 接口 返回结果 item
 */

data class Shop(
    /* 店铺数据 */
    private val Data: ShopData,
    /* 组织ID */
    private val co_id: Int,
    /* 国家ID */
    private val country_id: String,
    /* 币种ID */
    private val default_currency_id: String,
    /* 币种简称 */
    val default_currency_symbol: String,
    /* 是否启用 */
    private val enabled: Boolean,
    /* 店铺平台ID */
    private val platform_id: String,
    /* 店铺平台数据 */
    private val platform_shop_data: String,
    /* 平台店铺ID */
    private val platform_shop_id: String,
    /* 店铺平台名称 */
    private val platform_shop_nick: String,
    /* 店铺平台类型 */
    private val platform_shop_type: String,
    /* 店铺简称 */
    private val shop_brief_name: String,
    /* 店铺ID */
    private val shop_id: Int,
    /* 店铺名 */
    private val shop_name: String
)
