/*
 * Holds one goods or SKU line, possibly with nested SKU items of the same type, and works out its
 * current price from a stored override or a percentage discount. Only count can be changed through
 * this class. equals, hashCode and toString all cover every field, nested skus included.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

class GoodsItem {
    private var barcode: String? = null
    private var co_id: Int = 0
    private var item_id: String? = null
    val picture: String? = null
    private var platform: String? = null
    private var platform_category_name: String? = null
    val platform_item_id: String? = null
    private var platform_item_name: String? = null
    val platform_sku_name: String? = null
    val platform_sku_id: String? = null
    val price: Double = 0.0
    val property_values: String? = null
    private var sale_price = 0.0
    private var shop_id: Int = 0
    /**
     * Nested items are compared, hashed and printed recursively through their own equals, hashCode
     * and toString.
     */
    private var skus: List<GoodsItem>? = null
    private var stock: Int = 0
    /**
     * Count takes part in equals and hashCode, so changing it while the item sits in a HashSet or
     * serves as a HashMap key leaves it filed under the old hash.
     */
    var count = 0
    private var off_amount = 0.0
    private var off_percent_amount = 0.0

    //当前商品价格
    private var changed_price: Double? = null

    //是否赠品
    val is_gift: Boolean = false

    /**
     * 当前商品价格
     */
    fun getChangedPrice(): Double {
        // A non-null changed_price wins outright; otherwise off_percent_amount is read as a
        // percentage off price, so price 200 with 15 gives 200 * 85 / 100 = 170, and 0 gives the
        // full price; off_amount plays no part here.
        changed_price?.let { return it }
        return price * (100 - off_percent_amount) / 100
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoodsItem) return false
        if (barcode != other.barcode) return false
        if (co_id != other.co_id) return false
        if (item_id != other.item_id) return false
        if (picture != other.picture) return false
        if (platform != other.platform) return false
        if (platform_category_name != other.platform_category_name) return false
        if (platform_item_id != other.platform_item_id) return false
        if (platform_item_name != other.platform_item_name) return false
        if (platform_sku_name != other.platform_sku_name) return false
        if (platform_sku_id != other.platform_sku_id) return false
        if (price.compareTo(other.price) != 0) return false
        if (property_values != other.property_values) return false
        if (sale_price.compareTo(other.sale_price) != 0) return false
        if (shop_id != other.shop_id) return false
        if (skus != other.skus) return false
        if (stock != other.stock) return false
        if (count != other.count) return false
        if (off_amount.compareTo(other.off_amount) != 0) return false
        if (off_percent_amount.compareTo(other.off_percent_amount) != 0) return false
        // Equality compares stored fields, not the derived price: an item with price 100 and 10
        // percent off is unequal to one whose changed_price is 90, though getChangedPrice returns
        // 90 for both.
        if (changed_price != other.changed_price) return false
        if (is_gift != other.is_gift) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields equals compares, so equal items always hash alike; the running
        // 31-multiplier sum may overflow Int and wrap, which only changes the value.
        var result = barcode?.hashCode() ?: 0
        result = 31 * result + co_id
        result = 31 * result + (item_id?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (platform_category_name?.hashCode() ?: 0)
        result = 31 * result + (platform_item_id?.hashCode() ?: 0)
        result = 31 * result + (platform_item_name?.hashCode() ?: 0)
        result = 31 * result + (platform_sku_name?.hashCode() ?: 0)
        result = 31 * result + (platform_sku_id?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (property_values?.hashCode() ?: 0)
        result = 31 * result + sale_price.hashCode()
        result = 31 * result + shop_id
        result = 31 * result + (skus?.hashCode() ?: 0)
        result = 31 * result + stock
        result = 31 * result + count
        result = 31 * result + off_amount.hashCode()
        result = 31 * result + off_percent_amount.hashCode()
        result = 31 * result + (changed_price?.hashCode() ?: 0)
        result = 31 * result + (if (is_gift) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GoodsItem(barcode=$barcode, co_id=$co_id, item_id=$item_id, picture=$picture, platform=$platform, platform_category_name=$platform_category_name, platform_item_id=$platform_item_id, platform_item_name=$platform_item_name, platform_sku_name=$platform_sku_name, platform_sku_id=$platform_sku_id, price=$price, property_values=$property_values, sale_price=$sale_price, shop_id=$shop_id, skus=$skus, stock=$stock, count=$count, off_amount=$off_amount, off_percent_amount=$off_percent_amount, changed_price=$changed_price, is_gift=$is_gift)"
    }

}
