/*
 * Models one wholesale order as a mutable record, with nested Finout, Item and ExtendData types
 * for its money-movement rows, its line items and the JSON text kept in extend_data. Most fields
 * are private, and the rest have private setters, so values are set only inside the class or by
 * reflection, and callers read the few fields that have public getters. giveChange parses
 * extend_data with Gson into ExtendData on every read and returns its ChangeAmount. goodNumber
 * totals qty over ItemList. Equality, hashing and toString work field by field, and OrderDetail's
 * versions reach into the item and finout lists through the nested types' own overrides.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

import com.google.gson.Gson

/**
 * Holds the order state. Kotlin classes are final unless marked open, so the is-check in equals
 * accepts exactly this type. Every property has a default, so the class gets a no-argument
 * constructor. A fresh instance has empty strings, zero numbers, false flags and empty lists.
 */
class OrderDetail {
    /**
     * One of the few order fields readable from outside. The getter is public, but the private
     * setter keeps writes inside this class or reflective population. It defaults to empty text
     * rather than null.
     */
    var buyer_message: String = ""
        private set
    /**
     * Typed Any, so it holds whatever value it is given. equals and hashCode below use that
     * value's own equals and hashCode. Like the other Any fields here, it starts as a plain Any()
     * instance rather than null.
     */
    private var chat_account_id: Any = Any()
    /**
     * Publicly readable freight amount. As a Double it is compared with Double.compare in equals
     * and hashed through its bit pattern.
     */
    var freight_income: Double = 0.0
        private set
    private var is_cod: Boolean = false
    /**
     * Private logistics text. Item declares fields with the same names, but nothing in this class
     * copies values between the two levels or compares them with each other.
     */
    private var logistics_company_code: String = ""
    private var logistics_company_name: String = ""
    private var logistics_tracking_number: String = ""
    /**
     * Publicly readable order identifier, compared as plain text. Two records with the same
     * order_id are still unequal if any other field differs.
     */
    var order_id: String = ""
        private set
    var outer_user_name: String = ""
        private set
    var status_display: String = ""
        private set
    private var ts: String = ""
    private var after_sale_id: String = ""
    /**
     * Publicly readable order amount. Like every Double field here, it enters equality through
     * Double.compare, so 0.0 and -0.0 make two records unequal while two NaN values match.
     */
    var amount: Double = 0.0
        private set
    private var buyer_id: String = ""
    private var calc_weight: Double = 0.0
    private var cancel_type: String = ""
    private var cod_amount: Any = Any()
    private var country_id: String = ""
    /**
     * Text fields such as created and modified are compared character by character. Nothing in
     * this class parses them, so two strings that differ in any way, spacing included, count as
     * different.
     */
    private var created: String = ""
    private var creator: String = ""
    private var currency: String = ""
    private var delivery_way: String = ""
    private var discount_rate: Double = 0.0
    private var distributor_id: String = ""
    private var drp_amount: Double = 0.0
    private var drp_type: String = ""
    /**
     * Raw text that giveChange parses as JSON into ExtendData on every access. It must be empty or
     * a JSON object whose keys match ExtendData field names, because text Gson cannot read makes
     * the getter throw. equals compares the raw text, so the same JSON with different spacing or
     * key order counts as different.
     */
    private var extend_data: String = ""
    private var final_pay_time: String = ""
    /**
     * Nested money-movement rows, an empty list by default. equals uses List equality, which pairs
     * rows by position through Finout.equals, so the order of the rows matters.
     */
    private var finouts: List<Finout> = listOf()
    private var freight_fee: Double = 0.0
    private var invoice_data: String = ""
    private var invoice_tax_no: String = ""
    private var invoice_title: String = ""
    private var invoice_type: String = ""
    private var is_buyer_rate: Boolean = false
    private var is_merge: Boolean = false
    private var is_presend: Boolean = false
    private var is_question: Boolean = false
    private var is_seller_rate: Boolean = false
    private var is_split: Boolean = false
    private var label_str: Any = Any()
    private var logistic_provider: String = ""
    private var logistics_bill_type: String = ""
    private var logistics_status: String = ""
    private var mailing_method: String = ""
    private var merge_platform_order_id: String = ""
    private var modified: String = ""
    private var modifier: String = ""
    private var mop_id: Any = Any()
    private var notice_logistics_company_collect_status: Any = Any()
    private var offline_note: String = ""
    private var order_from: String = ""
    private var order_time: String = ""
    private var order_type: String = ""
    /**
     * Publicly readable. The name appears exactly this way in equals, hashCode and toString, so
     * renaming it means updating all three.
     */
    var orther_amount: Double = 0.0
        private set
    /**
     * Publicly readable paid amount. pay_amount further down is a separate private field that is
     * compared and hashed on its own.
     */
    var paid_amount: Double = 0.0
        private set
    private var pay_amount: Double = 0.0
    private var pay_time: String = ""
    private var plan_delivery_date: Any = Any()
    private var platform_buyer_id_en: String = ""
    private var platform_free_amount: Double = 0.0
    private var platform_id: String = ""
    private var platform_modified: Any = Any()
    private var platform_order_id: String = ""
    private var platform_pay_id: String = ""
    private var platform_return_message: String = ""
    private var platform_send_status: String = ""
    private var platform_status: String = ""
    private var presale_time: Any = Any()
    private var presend_send_time: Any = Any()
    private var question_desc: String = ""
    private var question_type_id: String = ""
    /**
     * Receiver details are private strings with empty defaults. Neither derived property reads
     * them; they take part only in equals, hashCode and toString.
     */
    private var receiver_address: String = ""
    private var receiver_city: String = ""
    private var receiver_country: String = ""
    private var receiver_district: String = ""
    private var receiver_first_name_en: String = ""
    private var receiver_id_card_type: String = ""
    private var receiver_last_name_en: String = ""
    private var receiver_mobile_en: String = ""
    private var receiver_phone_en: String = ""
    private var receiver_province: String = ""
    private var receiver_town: String = ""
    private var receiver_zip: String = ""
    private var reiceiver_id_card: String = ""
    private var salesman: String = ""
    /**
     * An Int folded straight into hashCode with no transformation and compared with != in equals.
     * It is an ordinary stored field, and hashCode never writes to it.
     */
    private var save_hash_code: Int = 0
    private var save_type: String = ""
    private var seller_remark: String = ""
    private var send_time: Any = Any()
    private var settlement_method: String = ""
    /**
     * Publicly readable. platform_free_amount is a separate private field, and the two are
     * compared and hashed independently.
     */
    var shop_free_amount: Double = 0.0
        private set
    /**
     * Int ids such as shop_id, co_id and wms_co_id enter the hash as their raw values, with no
     * hashCode call.
     */
    private var shop_id: Int = 0
    private var sign_time: Any = Any()
    private var sku_id_str: String = ""
    private var split_before_order_id: String = ""
    private var split_before_platform_order_id: Any = Any()
    private var status: String = ""
    private var supplier_co_id: Any = Any()
    private var supply_amount: Any = Any()
    private var warehouse_id: String = ""
    private var warehouse_name: String = ""
    private var weight: Double = 0.0
    private var wms_api_status: Any = Any()
    private var wms_co_id: Int = 0
    private var wms_warehouse_id: String = ""
    /**
     * First field in the order used by equals, hashCode and toString. In hashCode, its bit pattern
     * seeds the result before any multiplication by 31.
     */
    private var CreditCardCharge: Double = 0.0
    private var co_id: Int = 0
    private var cps_id: Any = Any()
    private var diff_id: Any = Any()
    private var drp_co_id_from: Int = 0
    private var drp_co_id_to: Int = 0
    private var drp_order_id_from: String = ""
    private var drp_order_id_to: String = ""
    private var drp_shop_id_from: Int = 0
    private var drp_shop_id_to: Int = 0
    private var is_invoice: Boolean = false
    private var is_paid: Boolean = false
    private var is_platform_provide_logistic: Boolean = false
    private var is_print_express: Boolean = false
    private var is_print_ship: Boolean = false
    private var TaxAmount: Double = 0.0

    private var cancel_desc: String = ""
    private var card_info: String = ""
    /**
     * Line items of the order, empty by default, and the only input goodNumber reads. It is
     * compared with List equality, so two orders holding the same items in a different order are
     * unequal. It is hashed through List.hashCode, which folds in each Item.hashCode in sequence.
     */
    private var ItemList :List<Item> = listOf()

    // 找零金额，取自 extend_data 中的 ChangeAmount
    val giveChange: Double
        get() {
            // A new Gson instance is built on each read, and nothing is cached. Every access
            // parses extend_data again, so reading this property inside a loop repeats the parse
            // each time.
            val gson = Gson()
            // Gson binds JSON keys to ExtendData fields by exact field name, so the key must be
            // spelled ChangeAmount. If extend_data is a JSON object without that key, the field
            // keeps its default and the result is 0.0. For example, {"ChangeAmount":12.5} yields
            // 12.5. Malformed text makes Gson throw a JsonSyntaxException, which escapes this
            // getter.
            val extendData = gson.fromJson(extend_data, ExtendData::class.java)
            // Empty extend_data, or the JSON literal null, parses to null: no change.
            return extendData?.ChangeAmount ?: 0.0
        }

    /**
     * Total quantity of goods across all line items. It is recomputed from ItemList on every read
     * and never stored.
     */
    val goodNumber: Int
        get() {
            // Starting at 0 means an empty ItemList yields 0.
            var num = 0
            // Walks the list by index and reads only qty, so fields such as is_gift have no effect
            // and gift lines count too. For items with qty 2, 3 and 1, the result is 6.
            for (i in ItemList.indices) {
                val item = ItemList[i]
                // Plain Int addition. A sum past Int.MAX_VALUE wraps to a negative number rather
                // than throwing, and a negative qty lowers the total.
                num += item.qty
            }
            return num
        }


    /**
     * Field-by-field equality over every stored property, checked in a fixed order and returning
     * false at the first mismatch. giveChange and goodNumber are not compared directly, but their
     * inputs extend_data and ItemList are, so equal orders also agree on both. hashCode below must
     * keep folding the same fields, or equal orders could hash differently.
     */
    override fun equals(o: Any?): Boolean {
        // Identity shortcut: the same instance is equal to itself without walking the fields.
        if (this === o) return true
        // Also rejects null, since null is not an OrderDetail. After this check the compiler
        // treats o as OrderDetail, which lets the code read its private fields.
        if (o !is OrderDetail) return false

        // Alias so that reads of the other order's private fields, allowed within the same class,
        // appear as that.field.
        val that = o

        // Doubles go through java.lang.Double.compare instead of ==. It treats NaN as equal to NaN
        // and 0.0 as different from -0.0, matching the doubleToLongBits values hashCode uses, so
        // equal orders keep equal hashes.
        if (java.lang.Double.compare(that.CreditCardCharge, CreditCardCharge) != 0) return false
        // Delegates to List equality: sizes must match, and each pair of items is compared with
        // Item.equals in position order.
        if (ItemList != that.ItemList) return false
        if (java.lang.Double.compare(that.TaxAmount, TaxAmount) != 0) return false
        if (after_sale_id != that.after_sale_id) return false
        if (java.lang.Double.compare(that.amount, amount) != 0) return false
        if (buyer_id != that.buyer_id) return false
        if (buyer_message != that.buyer_message) return false
        if (java.lang.Double.compare(that.calc_weight, calc_weight) != 0) return false
        if (cancel_desc != that.cancel_desc) return false
        if (cancel_type != that.cancel_type) return false
        if (card_info != that.card_info) return false
        // Any-typed fields compare through their own equals, so the outcome depends on the runtime
        // type of the value stored in the field.
        if (chat_account_id != that.chat_account_id) return false
        if (co_id != that.co_id) return false
        if (cod_amount != that.cod_amount) return false
        if (country_id != that.country_id) return false
        if (cps_id != that.cps_id) return false
        if (created != that.created) return false
        if (creator != that.creator) return false
        if (currency != that.currency) return false
        if (delivery_way != that.delivery_way) return false
        if (diff_id != that.diff_id) return false
        if (java.lang.Double.compare(that.discount_rate, discount_rate) != 0) return false
        if (distributor_id != that.distributor_id) return false
        if (java.lang.Double.compare(that.drp_amount, drp_amount) != 0) return false
        if (drp_co_id_from != that.drp_co_id_from) return false
        if (drp_co_id_to != that.drp_co_id_to) return false
        if (drp_order_id_from != that.drp_order_id_from) return false
        if (drp_order_id_to != that.drp_order_id_to) return false
        if (drp_shop_id_from != that.drp_shop_id_from) return false
        if (drp_shop_id_to != that.drp_shop_id_to) return false
        if (drp_type != that.drp_type) return false
        if (extend_data != that.extend_data) return false
        if (final_pay_time != that.final_pay_time) return false
        // Finout rows are compared by List equality, position by position through Finout.equals.
        if (finouts != that.finouts) return false
        if (java.lang.Double.compare(that.freight_fee, freight_fee) != 0) return false
        if (java.lang.Double.compare(that.freight_income, freight_income) != 0) return false
        if (invoice_data != that.invoice_data) return false
        if (invoice_tax_no != that.invoice_tax_no) return false
        if (invoice_title != that.invoice_title) return false
        if (invoice_type != that.invoice_type) return false
        if (is_buyer_rate != that.is_buyer_rate) return false
        if (is_cod != that.is_cod) return false
        if (is_invoice != that.is_invoice) return false
        if (is_merge != that.is_merge) return false
        if (is_paid != that.is_paid) return false
        if (is_platform_provide_logistic != that.is_platform_provide_logistic) return false
        if (is_presend != that.is_presend) return false
        if (is_print_express != that.is_print_express) return false
        if (is_print_ship != that.is_print_ship) return false
        if (is_question != that.is_question) return false
        if (is_seller_rate != that.is_seller_rate) return false
        if (is_split != that.is_split) return false
        if (label_str != that.label_str) return false
        if (logistic_provider != that.logistic_provider) return false
        if (logistics_bill_type != that.logistics_bill_type) return false
        if (logistics_company_code != that.logistics_company_code) return false
        if (logistics_company_name != that.logistics_company_name) return false
        if (logistics_status != that.logistics_status) return false
        if (logistics_tracking_number != that.logistics_tracking_number) return false
        if (mailing_method != that.mailing_method) return false
        if (merge_platform_order_id != that.merge_platform_order_id) return false
        if (modified != that.modified) return false
        if (modifier != that.modifier) return false
        if (mop_id != that.mop_id) return false
        if (notice_logistics_company_collect_status != that.notice_logistics_company_collect_status) return false
        if (offline_note != that.offline_note) return false
        if (order_from != that.order_from) return false
        if (order_id != that.order_id) return false
        if (order_time != that.order_time) return false
        if (order_type != that.order_type) return false
        if (java.lang.Double.compare(that.orther_amount, orther_amount) != 0) return false
        if (outer_user_name != that.outer_user_name) return false
        if (java.lang.Double.compare(that.paid_amount, paid_amount) != 0) return false
        if (java.lang.Double.compare(that.pay_amount, pay_amount) != 0) return false
        if (pay_time != that.pay_time) return false
        if (plan_delivery_date != that.plan_delivery_date) return false
        if (platform_buyer_id_en != that.platform_buyer_id_en) return false
        if (java.lang.Double.compare(
                that.platform_free_amount,
                platform_free_amount
            ) != 0
        ) return false
        if (platform_id != that.platform_id) return false
        if (platform_modified != that.platform_modified) return false
        if (platform_order_id != that.platform_order_id) return false
        if (platform_pay_id != that.platform_pay_id) return false
        if (platform_return_message != that.platform_return_message) return false
        if (platform_send_status != that.platform_send_status) return false
        if (platform_status != that.platform_status) return false
        if (presale_time != that.presale_time) return false
        if (presend_send_time != that.presend_send_time) return false
        if (question_desc != that.question_desc) return false
        if (question_type_id != that.question_type_id) return false
        if (receiver_address != that.receiver_address) return false
        if (receiver_city != that.receiver_city) return false
        if (receiver_country != that.receiver_country) return false
        if (receiver_district != that.receiver_district) return false
        if (receiver_first_name_en != that.receiver_first_name_en) return false
        if (receiver_id_card_type != that.receiver_id_card_type) return false
        if (receiver_last_name_en != that.receiver_last_name_en) return false
        if (receiver_mobile_en != that.receiver_mobile_en) return false
        if (receiver_phone_en != that.receiver_phone_en) return false
        if (receiver_province != that.receiver_province) return false
        if (receiver_town != that.receiver_town) return false
        if (receiver_zip != that.receiver_zip) return false
        if (reiceiver_id_card != that.reiceiver_id_card) return false
        if (salesman != that.salesman) return false
        if (save_hash_code != that.save_hash_code) return false
        if (save_type != that.save_type) return false
        if (seller_remark != that.seller_remark) return false
        if (send_time != that.send_time) return false
        if (settlement_method != that.settlement_method) return false
        if (java.lang.Double.compare(
                that.shop_free_amount,
                shop_free_amount
            ) != 0
        ) return false
        if (shop_id != that.shop_id) return false
        if (sign_time != that.sign_time) return false
        if (sku_id_str != that.sku_id_str) return false
        if (split_before_order_id != that.split_before_order_id) return false
        if (split_before_platform_order_id != that.split_before_platform_order_id) return false
        if (status != that.status) return false
        if (status_display != that.status_display) return false
        if (supplier_co_id != that.supplier_co_id) return false
        if (supply_amount != that.supply_amount) return false
        if (ts != that.ts) return false
        if (warehouse_id != that.warehouse_id) return false
        if (warehouse_name != that.warehouse_name) return false
        if (java.lang.Double.compare(that.weight, weight) != 0) return false
        if (wms_api_status != that.wms_api_status) return false
        if (wms_co_id != that.wms_co_id) return false
        // Last field compared. A true result here means every earlier check passed.
        return wms_warehouse_id == that.wms_warehouse_id
    }

    /**
     * A 31-multiplier hash over the same fields equals compares, in the same order. Each step
     * computes result = 31 * result + fieldHash. Doubles are reduced through doubleToLongBits,
     * Booleans become 1 or 0, Ints are added as they are, and objects use their hashCode. A field
     * added to equals needs a matching line here, or two equal orders may hash differently.
     */
    override fun hashCode(): Int {
        var result: Int
        // Scratch value reused to hold each Double's 64-bit pattern before it is folded to 32
        // bits.
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(CreditCardCharge)
        // Folds the 64-bit pattern into an Int by XORing the high half into the low half and
        // keeping the low 32 bits. For 1.0 the bits are 0x3FF0000000000000, the XOR gives
        // 0x3FF000003FF00000, and toInt keeps 0x3FF00000, which is 1072693248. 0.0 folds to 0.
        result = (temp xor temp.ushr(32)).toInt()
        // List.hashCode starts from 1 and applies 31 * h + Item.hashCode for each item in order.
        // An empty ItemList therefore contributes 1, and reordering items changes the result.
        result = 31 * result + ItemList.hashCode()
        temp = java.lang.Double.doubleToLongBits(TaxAmount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + after_sale_id.hashCode()
        temp = java.lang.Double.doubleToLongBits(amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + buyer_id.hashCode()
        result = 31 * result + buyer_message.hashCode()
        temp = java.lang.Double.doubleToLongBits(calc_weight)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + cancel_desc.hashCode()
        result = 31 * result + cancel_type.hashCode()
        result = 31 * result + card_info.hashCode()
        result = 31 * result + chat_account_id.hashCode()
        // Int fields enter the hash as their raw value; for example, co_id 7 adds exactly 7 after
        // the multiply.
        result = 31 * result + co_id
        result = 31 * result + cod_amount.hashCode()
        result = 31 * result + country_id.hashCode()
        result = 31 * result + cps_id.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + creator.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + delivery_way.hashCode()
        result = 31 * result + diff_id.hashCode()
        temp = java.lang.Double.doubleToLongBits(discount_rate)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + distributor_id.hashCode()
        temp = java.lang.Double.doubleToLongBits(drp_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + drp_co_id_from
        result = 31 * result + drp_co_id_to
        result = 31 * result + drp_order_id_from.hashCode()
        result = 31 * result + drp_order_id_to.hashCode()
        result = 31 * result + drp_shop_id_from
        result = 31 * result + drp_shop_id_to
        result = 31 * result + drp_type.hashCode()
        result = 31 * result + extend_data.hashCode()
        result = 31 * result + final_pay_time.hashCode()
        result = 31 * result + finouts.hashCode()
        temp = java.lang.Double.doubleToLongBits(freight_fee)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(freight_income)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + invoice_data.hashCode()
        result = 31 * result + invoice_tax_no.hashCode()
        result = 31 * result + invoice_title.hashCode()
        result = 31 * result + invoice_type.hashCode()
        // Each Boolean adds 1 when true and 0 when false, so flipping a single flag changes the
        // hash.
        result = 31 * result + if (is_buyer_rate) 1 else 0
        result = 31 * result + if (is_cod) 1 else 0
        result = 31 * result + if (is_invoice) 1 else 0
        result = 31 * result + if (is_merge) 1 else 0
        result = 31 * result + if (is_paid) 1 else 0
        result = 31 * result + if (is_platform_provide_logistic) 1 else 0
        result = 31 * result + if (is_presend) 1 else 0
        result = 31 * result + if (is_print_express) 1 else 0
        result = 31 * result + if (is_print_ship) 1 else 0
        result = 31 * result + if (is_question) 1 else 0
        result = 31 * result + if (is_seller_rate) 1 else 0
        result = 31 * result + if (is_split) 1 else 0
        result = 31 * result + label_str.hashCode()
        result = 31 * result + logistic_provider.hashCode()
        result = 31 * result + logistics_bill_type.hashCode()
        result = 31 * result + logistics_company_code.hashCode()
        result = 31 * result + logistics_company_name.hashCode()
        result = 31 * result + logistics_status.hashCode()
        result = 31 * result + logistics_tracking_number.hashCode()
        result = 31 * result + mailing_method.hashCode()
        result = 31 * result + merge_platform_order_id.hashCode()
        result = 31 * result + modified.hashCode()
        result = 31 * result + modifier.hashCode()
        result = 31 * result + mop_id.hashCode()
        result = 31 * result + notice_logistics_company_collect_status.hashCode()
        result = 31 * result + offline_note.hashCode()
        result = 31 * result + order_from.hashCode()
        result = 31 * result + order_id.hashCode()
        result = 31 * result + order_time.hashCode()
        result = 31 * result + order_type.hashCode()
        temp = java.lang.Double.doubleToLongBits(orther_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + outer_user_name.hashCode()
        temp = java.lang.Double.doubleToLongBits(paid_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(pay_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + pay_time.hashCode()
        result = 31 * result + plan_delivery_date.hashCode()
        result = 31 * result + platform_buyer_id_en.hashCode()
        temp = java.lang.Double.doubleToLongBits(platform_free_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + platform_id.hashCode()
        result = 31 * result + platform_modified.hashCode()
        result = 31 * result + platform_order_id.hashCode()
        result = 31 * result + platform_pay_id.hashCode()
        result = 31 * result + platform_return_message.hashCode()
        result = 31 * result + platform_send_status.hashCode()
        result = 31 * result + platform_status.hashCode()
        result = 31 * result + presale_time.hashCode()
        result = 31 * result + presend_send_time.hashCode()
        result = 31 * result + question_desc.hashCode()
        result = 31 * result + question_type_id.hashCode()
        result = 31 * result + receiver_address.hashCode()
        result = 31 * result + receiver_city.hashCode()
        result = 31 * result + receiver_country.hashCode()
        result = 31 * result + receiver_district.hashCode()
        result = 31 * result + receiver_first_name_en.hashCode()
        result = 31 * result + receiver_id_card_type.hashCode()
        result = 31 * result + receiver_last_name_en.hashCode()
        result = 31 * result + receiver_mobile_en.hashCode()
        result = 31 * result + receiver_phone_en.hashCode()
        result = 31 * result + receiver_province.hashCode()
        result = 31 * result + receiver_town.hashCode()
        result = 31 * result + receiver_zip.hashCode()
        result = 31 * result + reiceiver_id_card.hashCode()
        result = 31 * result + salesman.hashCode()
        result = 31 * result + save_hash_code
        result = 31 * result + save_type.hashCode()
        result = 31 * result + seller_remark.hashCode()
        result = 31 * result + send_time.hashCode()
        result = 31 * result + settlement_method.hashCode()
        temp = java.lang.Double.doubleToLongBits(shop_free_amount)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + shop_id
        result = 31 * result + sign_time.hashCode()
        result = 31 * result + sku_id_str.hashCode()
        result = 31 * result + split_before_order_id.hashCode()
        result = 31 * result + split_before_platform_order_id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + status_display.hashCode()
        result = 31 * result + supplier_co_id.hashCode()
        result = 31 * result + supply_amount.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + warehouse_id.hashCode()
        result = 31 * result + warehouse_name.hashCode()
        temp = java.lang.Double.doubleToLongBits(weight)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + wms_api_status.hashCode()
        result = 31 * result + wms_co_id
        result = 31 * result + wms_warehouse_id.hashCode()
        // Int multiplication wraps silently on overflow, so large or negative results are normal
        // and only serve to place the object in a hash bucket.
        return result
    }

    /**
     * Renders every stored field as name=value in the same order as equals. ItemList and finouts
     * are printed through Item.toString and Finout.toString. The derived giveChange and goodNumber
     * are left out, and extend_data appears as its raw text.
     */
    override fun toString(): String {
        return "OrderDetail(CreditCardCharge=$CreditCardCharge, ItemList=$ItemList, TaxAmount=$TaxAmount, after_sale_id=$after_sale_id, amount=$amount, buyer_id=$buyer_id, buyer_message=$buyer_message, calc_weight=$calc_weight, cancel_desc=$cancel_desc, cancel_type=$cancel_type, card_info=$card_info, chat_account_id=$chat_account_id, co_id=$co_id, cod_amount=$cod_amount, country_id=$country_id, cps_id=$cps_id, created=$created, creator=$creator, currency=$currency, delivery_way=$delivery_way, diff_id=$diff_id, discount_rate=$discount_rate, distributor_id=$distributor_id, drp_amount=$drp_amount, drp_co_id_from=$drp_co_id_from, drp_co_id_to=$drp_co_id_to, drp_order_id_from=$drp_order_id_from, drp_order_id_to=$drp_order_id_to, drp_shop_id_from=$drp_shop_id_from, drp_shop_id_to=$drp_shop_id_to, drp_type=$drp_type, extend_data=$extend_data, final_pay_time=$final_pay_time, finouts=$finouts, freight_fee=$freight_fee, freight_income=$freight_income, invoice_data=$invoice_data, invoice_tax_no=$invoice_tax_no, invoice_title=$invoice_title, invoice_type=$invoice_type, is_buyer_rate=$is_buyer_rate, is_cod=$is_cod, is_invoice=$is_invoice, is_merge=$is_merge, is_paid=$is_paid, is_platform_provide_logistic=$is_platform_provide_logistic, is_presend=$is_presend, is_print_express=$is_print_express, is_print_ship=$is_print_ship, is_question=$is_question, is_seller_rate=$is_seller_rate, is_split=$is_split, label_str=$label_str, logistic_provider=$logistic_provider, logistics_bill_type=$logistics_bill_type, logistics_company_code=$logistics_company_code, logistics_company_name=$logistics_company_name, logistics_status=$logistics_status, logistics_tracking_number=$logistics_tracking_number, mailing_method=$mailing_method, merge_platform_order_id=$merge_platform_order_id, modified=$modified, modifier=$modifier, mop_id=$mop_id, notice_logistics_company_collect_status=$notice_logistics_company_collect_status, offline_note=$offline_note, order_from=$order_from, order_id=$order_id, order_time=$order_time, order_type=$order_type, orther_amount=$orther_amount, outer_user_name=$outer_user_name, paid_amount=$paid_amount, pay_amount=$pay_amount, pay_time=$pay_time, plan_delivery_date=$plan_delivery_date, platform_buyer_id_en=$platform_buyer_id_en, platform_free_amount=$platform_free_amount, platform_id=$platform_id, platform_modified=$platform_modified, platform_order_id=$platform_order_id, platform_pay_id=$platform_pay_id, platform_return_message=$platform_return_message, platform_send_status=$platform_send_status, platform_status=$platform_status, presale_time=$presale_time, presend_send_time=$presend_send_time, question_desc=$question_desc, question_type_id=$question_type_id, receiver_address=$receiver_address, receiver_city=$receiver_city, receiver_country=$receiver_country, receiver_district=$receiver_district, receiver_first_name_en=$receiver_first_name_en, receiver_id_card_type=$receiver_id_card_type, receiver_last_name_en=$receiver_last_name_en, receiver_mobile_en=$receiver_mobile_en, receiver_phone_en=$receiver_phone_en, receiver_province=$receiver_province, receiver_town=$receiver_town, receiver_zip=$receiver_zip, reiceiver_id_card=$reiceiver_id_card, salesman=$salesman, save_hash_code=$save_hash_code, save_type=$save_type, seller_remark=$seller_remark, send_time=$send_time, settlement_method=$settlement_method, shop_free_amount=$shop_free_amount, shop_id=$shop_id, sign_time=$sign_time, sku_id_str=$sku_id_str, split_before_order_id=$split_before_order_id, split_before_platform_order_id=$split_before_platform_order_id, status=$status, status_display=$status_display, supplier_co_id=$supplier_co_id, supply_amount=$supply_amount, ts=$ts, warehouse_id=$warehouse_id, warehouse_name=$warehouse_name, weight=$weight, wms_api_status=$wms_api_status, wms_co_id=$wms_co_id, wms_warehouse_id=$wms_warehouse_id)"
    }


    /**
     * One money-movement row attached to an order. Every field is private with no public getter,
     * so outside code can only compare, hash or print a row. Object fields are nullable and start
     * as null, while numeric fields start at 0.
     */
    class Finout {
        private var amount: Double = 0.toDouble()
        /**
         * Nullable Any fields hold whatever value they are given. The methods below compare them
         * with null-safe equality and hash null as 0.
         */
        private var attach_file: Any? = null
        private var auditor: Any? = null
        private var bank_account: Any? = null
        private var biz_subtype: String? = null
        private var biz_type: String? = null
        private var co_id: Int = 0
        private var created: String? = null
        private var creator: String? = null
        private var data: String? = null
        private var expire_time: Any? = null
        private var fio_id: Int = 0
        private var from_source: Any? = null
        private var funder_account: Any? = null
        private var funder_fio_id: Any? = null
        private var funder_id: String? = null
        private var funder_name: String? = null
        private var io_time: String? = null
        private var io_type: Int = 0
        private var modified: String? = null
        private var modifier: String? = null
        private var outer_fio_id: String? = null
        private var outer_io_time: String? = null
        private var outer_ref_id: String? = null
        private var outer_ref_sub_id: Any? = null
        private var outer_status: Any? = null
        private var outer_type: Any? = null
        private var payment: String? = null
        private var ref_id: String? = null
        private var ref_sub_id: Any? = null
        private var ref_type: String? = null
        private var relative_fio_id: Any? = null
        private var remark: Any? = null
        private var service_provider_id: String? = null
        private var shop_id: Int = 0
        private var split_type: Any? = null
        private var status: String? = null
        private var ts: String? = null

        /**
         * Same scheme as OrderDetail.equals: an exact type check, then every field in order,
         * returning false at the first difference. Nullable fields use Kotlin's null-safe !=, so
         * two nulls match and null never matches a value.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Finout) return false

            val finout = o

            // Double.compare keeps this check in step with the bit-pattern hash of amount further
            // down.
            if (java.lang.Double.compare(finout.amount, amount) != 0) return false
            if (attach_file != finout.attach_file) return false
            if (auditor != finout.auditor) return false
            if (bank_account != finout.bank_account) return false
            if (biz_subtype != finout.biz_subtype) return false
            if (biz_type != finout.biz_type) return false
            if (co_id != finout.co_id) return false
            if (created != finout.created) return false
            if (creator != finout.creator) return false
            if (data != finout.data) return false
            if (expire_time != finout.expire_time) return false
            if (fio_id != finout.fio_id) return false
            if (from_source != finout.from_source) return false
            if (funder_account != finout.funder_account) return false
            if (funder_fio_id != finout.funder_fio_id) return false
            if (funder_id != finout.funder_id) return false
            if (funder_name != finout.funder_name) return false
            if (io_time != finout.io_time) return false
            if (io_type != finout.io_type) return false
            if (modified != finout.modified) return false
            if (modifier != finout.modifier) return false
            if (outer_fio_id != finout.outer_fio_id) return false
            if (outer_io_time != finout.outer_io_time) return false
            if (outer_ref_id != finout.outer_ref_id) return false
            if (outer_ref_sub_id != finout.outer_ref_sub_id) return false
            if (outer_status != finout.outer_status) return false
            if (outer_type != finout.outer_type) return false
            if (payment != finout.payment) return false
            if (ref_id != finout.ref_id) return false
            if (ref_sub_id != finout.ref_sub_id) return false
            if (ref_type != finout.ref_type) return false
            if (relative_fio_id != finout.relative_fio_id) return false
            if (remark != finout.remark) return false
            if (service_provider_id != finout.service_provider_id) return false
            if (shop_id != finout.shop_id) return false
            if (split_type != finout.split_type) return false
            if (status != finout.status) return false
            return ts == finout.ts
        }

        /**
         * Same 31-multiplier scheme as the outer hash, with null fields contributing 0 through the
         * elvis default. A Finout whose fields are all at their defaults hashes to 0, because
         * amount 0.0 folds to 0 and every later step adds 0 to 31 * 0.
         */
        override fun hashCode(): Int {
            var result: Int
            var temp: Long
            temp = java.lang.Double.doubleToLongBits(amount)
            result = (temp xor temp.ushr(32)).toInt()
            // A null attach_file adds 0; otherwise its own hashCode is folded in.
            result = 31 * result + (attach_file?.hashCode() ?: 0)
            result = 31 * result + (auditor?.hashCode() ?: 0)
            result = 31 * result + (bank_account?.hashCode() ?: 0)
            result = 31 * result + (biz_subtype?.hashCode() ?: 0)
            result = 31 * result + (biz_type?.hashCode() ?: 0)
            result = 31 * result + co_id
            result = 31 * result + (created?.hashCode() ?: 0)
            result = 31 * result + (creator?.hashCode() ?: 0)
            result = 31 * result + (data?.hashCode() ?: 0)
            result = 31 * result + (expire_time?.hashCode() ?: 0)
            result = 31 * result + fio_id
            result = 31 * result + (from_source?.hashCode() ?: 0)
            result = 31 * result + (funder_account?.hashCode() ?: 0)
            result = 31 * result + (funder_fio_id?.hashCode() ?: 0)
            result = 31 * result + (funder_id?.hashCode() ?: 0)
            result = 31 * result + (funder_name?.hashCode() ?: 0)
            result = 31 * result + (io_time?.hashCode() ?: 0)
            // Int fields such as io_type, co_id and fio_id are added as their raw values.
            result = 31 * result + io_type
            result = 31 * result + (modified?.hashCode() ?: 0)
            result = 31 * result + (modifier?.hashCode() ?: 0)
            result = 31 * result + (outer_fio_id?.hashCode() ?: 0)
            result = 31 * result + (outer_io_time?.hashCode() ?: 0)
            result = 31 * result + (outer_ref_id?.hashCode() ?: 0)
            result = 31 * result + (outer_ref_sub_id?.hashCode() ?: 0)
            result = 31 * result + (outer_status?.hashCode() ?: 0)
            result = 31 * result + (outer_type?.hashCode() ?: 0)
            result = 31 * result + (payment?.hashCode() ?: 0)
            result = 31 * result + (ref_id?.hashCode() ?: 0)
            result = 31 * result + (ref_sub_id?.hashCode() ?: 0)
            result = 31 * result + (ref_type?.hashCode() ?: 0)
            result = 31 * result + (relative_fio_id?.hashCode() ?: 0)
            result = 31 * result + (remark?.hashCode() ?: 0)
            result = 31 * result + (service_provider_id?.hashCode() ?: 0)
            result = 31 * result + shop_id
            result = 31 * result + (split_type?.hashCode() ?: 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (ts?.hashCode() ?: 0)
            return result
        }

        /**
         * String concatenation renders null fields as the text null, so printing a row with
         * missing values does not throw.
         */
        override fun toString(): String {
            return "Finout(" +
                    "amount=" + amount +
                    ", attach_file=" + attach_file +
                    ", auditor=" + auditor +
                    ", bank_account=" + bank_account +
                    ", biz_subtype=" + biz_subtype +
                    ", biz_type=" + biz_type +
                    ", co_id=" + co_id +
                    ", created=" + created +
                    ", creator=" + creator +
                    ", data=" + data +
                    ", expire_time=" + expire_time +
                    ", fio_id=" + fio_id +
                    ", from_source=" + from_source +
                    ", funder_account=" + funder_account +
                    ", funder_fio_id=" + funder_fio_id +
                    ", funder_id=" + funder_id +
                    ", funder_name=" + funder_name +
                    ", io_time=" + io_time +
                    ", io_type=" + io_type +
                    ", modified=" + modified +
                    ", modifier=" + modifier +
                    ", outer_fio_id=" + outer_fio_id +
                    ", outer_io_time=" + outer_io_time +
                    ", outer_ref_id=" + outer_ref_id +
                    ", outer_ref_sub_id=" + outer_ref_sub_id +
                    ", outer_status=" + outer_status +
                    ", outer_type=" + outer_type +
                    ", payment=" + payment +
                    ", ref_id=" + ref_id +
                    ", ref_sub_id=" + ref_sub_id +
                    ", ref_type=" + ref_type +
                    ", relative_fio_id=" + relative_fio_id +
                    ", remark=" + remark +
                    ", service_provider_id=" + service_provider_id +
                    ", shop_id=" + shop_id +
                    ", split_type=" + split_type +
                    ", status=" + status +
                    ", ts=" + ts +
                    ")"
        }
    }


    /**
     * One order line. Only qty has a public getter, and goodNumber reads it. Every other field is
     * private and visible only through equals, hashCode and toString.
     */
    class Item {
        private var amount: Double = 0.toDouble()
        private var base_price: Double = 0.toDouble()
        private var co_id: Int = 0
        private var cost_price: Double = 0.toDouble()
        private var country_id: String? = null
        private var created: String? = null
        private var creator: String? = null
        private var cube: Any? = null
        private var discount_rate: Double = 0.toDouble()
        private var drp_amount: Double = 0.toDouble()
        private var drp_co_id_to: Int = 0
        private var drp_price: Double = 0.toDouble()
        private var extend_data: String? = null
        private var freight_fee: Double = 0.toDouble()
        private var freight_income: Double = 0.toDouble()
        private var is_buyer_rate: Boolean = false
        private var is_gift: Boolean = false
        private var is_not_need_delivery: Boolean = false
        private var is_occupy_same_shop_inventory_lock: Boolean = false
        private var is_occupy_shop_inventory_lock: Boolean = false
        private var is_occupy_sku_inventory: Boolean = false
        private var is_oversold: Any? = null
        private var is_platform_create: Boolean = false
        private var is_platform_delivery: Boolean = false
        private var is_presale: Boolean = false
        private var is_seller_rate: Boolean = false
        private var item_id: String? = null
        private var item_send_date: Any? = null
        private var item_status: String? = null
        private var key_word: Any? = null
        private var keyword: Any? = null
        private var live_message_id: Any? = null
        private var live_message_time: Any? = null
        private var logistics_company_code: String? = null
        private var logistics_company_name: String? = null
        private var logistics_tracking_number: String? = null
        private var match_info: Any? = null
        private var modified: String? = null
        private var modifier: String? = null
        private var mop_id: Any? = null
        private var ms_id: Any? = null
        private var msg_content: Any? = null
        private var msg_id: Any? = null
        private var name: String? = null
        private var order_id: String? = null
        private var order_item_id: String? = null
        private var ori_platform_order_id: Any? = null
        private var ori_shop_id: Any? = null
        /**
         * Typed Any? here, unlike OrderDetail.orther_amount, which is a Double. The two are
         * separate fields, and this one is compared and hashed as a plain object.
         */
        private var orther_amount: Any? = null
        private var oversoid_price: Any? = null
        private var paid_amount: Double = 0.toDouble()
        private var pay_amount: Double = 0.toDouble()
        private var pic: String? = null
        private var platform_free_amount: Double = 0.toDouble()
        private var platform_item_id: String? = null
        private var platform_order_item_id: String? = null
        private var platform_package_id: Any? = null
        private var platform_refund_id: String? = null
        private var platform_refund_qty: Int = 0
        private var platform_refund_status: String? = null
        private var platform_sku_code: String? = null
        private var platform_sku_id: String? = null
        private var presale_time: Any? = null
        private var price: Double = 0.toDouble()
        private var properties_value: String? = null
        /**
         * Publicly readable line quantity, summed by OrderDetail.goodNumber. It defaults to 0, so
         * an item created without a value adds nothing to the total.
         */
        var qty: Int = 0
            private set
        private var remark: String? = null
        private var shop_free_amount: Double = 0.toDouble()
        private var sku_id: String? = null
        private var sku_labels: String? = null
        private var sku_type: String? = null
        private var supply_amount: Any? = null
        private var supply_price: Any? = null
        private var ts: String? = null
        private var warehouse_id: String? = null
        private var weight: Double = 0.toDouble()
        private var wms_co_id: Int = 0
        private var wms_warehouse_id: String? = null

        /**
         * Same early-return, field-by-field scheme as the outer equals, and it runs whenever
         * OrderDetail.equals compares ItemList. Doubles go through Double.compare, while nullable
         * strings and objects go through null-safe !=.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Item) return false

            val item = o

            if (java.lang.Double.compare(item.amount, amount) != 0) return false
            if (java.lang.Double.compare(item.base_price, base_price) != 0) return false
            if (co_id != item.co_id) return false
            if (java.lang.Double.compare(item.cost_price, cost_price) != 0) return false
            if (country_id != item.country_id) return false
            if (created != item.created) return false
            if (creator != item.creator) return false
            if (cube != item.cube) return false
            if (java.lang.Double.compare(item.discount_rate, discount_rate) != 0) return false
            if (java.lang.Double.compare(item.drp_amount, drp_amount) != 0) return false
            if (drp_co_id_to != item.drp_co_id_to) return false
            if (java.lang.Double.compare(item.drp_price, drp_price) != 0) return false
            if (extend_data != item.extend_data) return false
            if (java.lang.Double.compare(
                    item.freight_fee,
                    freight_fee
                ) != 0
            ) return false
            if (java.lang.Double.compare(item.freight_income, freight_income) != 0) return false
            if (is_buyer_rate != item.is_buyer_rate) return false
            if (is_gift != item.is_gift) return false
            if (is_not_need_delivery != item.is_not_need_delivery) return false
            if (is_occupy_same_shop_inventory_lock != item.is_occupy_same_shop_inventory_lock) return false
            if (is_occupy_shop_inventory_lock != item.is_occupy_shop_inventory_lock) return false
            if (is_occupy_sku_inventory != item.is_occupy_sku_inventory) return false
            if (is_oversold != item.is_oversold) return false
            if (is_platform_create != item.is_platform_create) return false
            if (is_platform_delivery != item.is_platform_delivery) return false
            if (is_presale != item.is_presale) return false
            if (is_seller_rate != item.is_seller_rate) return false
            if (item_id != item.item_id) return false
            if (item_send_date != item.item_send_date) return false
            if (item_status != item.item_status) return false
            if (key_word != item.key_word) return false
            if (keyword != item.keyword) return false
            if (live_message_id != item.live_message_id) return false
            if (live_message_time != item.live_message_time) return false
            if (logistics_company_code != item.logistics_company_code) return false
            if (logistics_company_name != item.logistics_company_name) return false
            if (logistics_tracking_number != item.logistics_tracking_number) return false
            if (match_info != item.match_info) return false
            if (modified != item.modified) return false
            if (modifier != item.modifier) return false
            if (mop_id != item.mop_id) return false
            if (ms_id != item.ms_id) return false
            if (msg_content != item.msg_content) return false
            if (msg_id != item.msg_id) return false
            if (name != item.name) return false
            if (order_id != item.order_id) return false
            if (order_item_id != item.order_item_id) return false
            if (ori_platform_order_id != item.ori_platform_order_id) return false
            if (ori_shop_id != item.ori_shop_id) return false
            if (orther_amount != item.orther_amount) return false
            if (oversoid_price != item.oversoid_price) return false
            if (java.lang.Double.compare(
                    item.paid_amount,
                    paid_amount
                ) != 0
            ) return false
            if (java.lang.Double.compare(
                    item.pay_amount,
                    pay_amount
                ) != 0
            ) return false
            if (pic != item.pic) return false
            if (java.lang.Double.compare(
                    item.platform_free_amount,
                    platform_free_amount
                ) != 0
            ) return false
            if (platform_item_id != item.platform_item_id) return false
            if (platform_order_item_id != item.platform_order_item_id) return false
            if (platform_package_id != item.platform_package_id) return false
            if (platform_refund_id != item.platform_refund_id) return false
            if (platform_refund_qty != item.platform_refund_qty) return false
            if (platform_refund_status != item.platform_refund_status) return false
            if (platform_sku_code != item.platform_sku_code) return false
            if (platform_sku_id != item.platform_sku_id) return false
            if (presale_time != item.presale_time) return false
            if (java.lang.Double.compare(item.price, price) != 0) return false
            if (properties_value != item.properties_value) return false
            // qty takes part in equality, so two lines that differ only in quantity are unequal,
            // and so are the orders that hold them.
            if (qty != item.qty) return false
            if (remark != item.remark) return false
            if (java.lang.Double.compare(
                    item.shop_free_amount,
                    shop_free_amount
                ) != 0
            ) return false
            if (sku_id != item.sku_id) return false
            if (sku_labels != item.sku_labels) return false
            if (sku_type != item.sku_type) return false
            if (supply_amount != item.supply_amount) return false
            if (supply_price != item.supply_price) return false
            if (ts != item.ts) return false
            if (warehouse_id != item.warehouse_id) return false
            if (java.lang.Double.compare(item.weight, weight) != 0) return false
            if (wms_co_id != item.wms_co_id) return false
            return wms_warehouse_id == item.wms_warehouse_id
        }

        /**
         * Follows the equals field order with the usual 31-multiplier fold. An Item whose fields
         * are all at their defaults hashes to 0, since each 0.0 folds to 0, each false adds 0 and
         * each null adds 0. OrderDetail.hashCode reaches this method through ItemList.hashCode.
         */
        override fun hashCode(): Int {
            var result: Int
            var temp: Long
            temp = java.lang.Double.doubleToLongBits(amount)
            // The first field seeds the result directly; every later field is added after
            // multiplying by 31.
            result = (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(base_price)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + co_id
            temp = java.lang.Double.doubleToLongBits(cost_price)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (country_id?.hashCode() ?: 0)
            result = 31 * result + (created?.hashCode() ?: 0)
            result = 31 * result + (creator?.hashCode() ?: 0)
            result = 31 * result + (cube?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(discount_rate)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(drp_amount)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + drp_co_id_to
            temp = java.lang.Double.doubleToLongBits(drp_price)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (extend_data?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(freight_fee)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(freight_income)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            // Booleans contribute 1 or 0, so toggling is_gift alone changes the hash.
            result = 31 * result + if (is_buyer_rate) 1 else 0
            result = 31 * result + if (is_gift) 1 else 0
            result = 31 * result + if (is_not_need_delivery) 1 else 0
            result = 31 * result + if (is_occupy_same_shop_inventory_lock) 1 else 0
            result = 31 * result + if (is_occupy_shop_inventory_lock) 1 else 0
            result = 31 * result + if (is_occupy_sku_inventory) 1 else 0
            result = 31 * result + (is_oversold?.hashCode() ?: 0)
            result = 31 * result + if (is_platform_create) 1 else 0
            result = 31 * result + if (is_platform_delivery) 1 else 0
            result = 31 * result + if (is_presale) 1 else 0
            result = 31 * result + if (is_seller_rate) 1 else 0
            result = 31 * result + (item_id?.hashCode() ?: 0)
            result = 31 * result + (item_send_date?.hashCode() ?: 0)
            result = 31 * result + (item_status?.hashCode() ?: 0)
            result = 31 * result + (key_word?.hashCode() ?: 0)
            result = 31 * result + (keyword?.hashCode() ?: 0)
            result = 31 * result + (live_message_id?.hashCode() ?: 0)
            result = 31 * result + (live_message_time?.hashCode() ?: 0)
            result = 31 * result + (logistics_company_code?.hashCode() ?: 0)
            result = 31 * result + (logistics_company_name?.hashCode() ?: 0)
            result = 31 * result + (logistics_tracking_number?.hashCode() ?: 0)
            result = 31 * result + (match_info?.hashCode() ?: 0)
            result = 31 * result + (modified?.hashCode() ?: 0)
            result = 31 * result + (modifier?.hashCode() ?: 0)
            result = 31 * result + (mop_id?.hashCode() ?: 0)
            result = 31 * result + (ms_id?.hashCode() ?: 0)
            result = 31 * result + (msg_content?.hashCode() ?: 0)
            result = 31 * result + (msg_id?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (order_id?.hashCode() ?: 0)
            result = 31 * result + (order_item_id?.hashCode() ?: 0)
            result = 31 * result + (ori_platform_order_id?.hashCode() ?: 0)
            result = 31 * result + (ori_shop_id?.hashCode() ?: 0)
            result = 31 * result + (orther_amount?.hashCode() ?: 0)
            result = 31 * result + (oversoid_price?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(paid_amount)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(pay_amount)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (pic?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(platform_free_amount)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (platform_item_id?.hashCode() ?: 0)
            result = 31 * result + (platform_order_item_id?.hashCode() ?: 0)
            result = 31 * result + (platform_package_id?.hashCode() ?: 0)
            result = 31 * result + (platform_refund_id?.hashCode() ?: 0)
            result = 31 * result + platform_refund_qty
            result = 31 * result + (platform_refund_status?.hashCode() ?: 0)
            result = 31 * result + (platform_sku_code?.hashCode() ?: 0)
            result = 31 * result + (platform_sku_id?.hashCode() ?: 0)
            result = 31 * result + (presale_time?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(price)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (properties_value?.hashCode() ?: 0)
            // qty is an Int and enters the hash unchanged.
            result = 31 * result + qty
            result = 31 * result + (remark?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(shop_free_amount)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + (sku_id?.hashCode() ?: 0)
            result = 31 * result + (sku_labels?.hashCode() ?: 0)
            result = 31 * result + (sku_type?.hashCode() ?: 0)
            result = 31 * result + (supply_amount?.hashCode() ?: 0)
            result = 31 * result + (supply_price?.hashCode() ?: 0)
            result = 31 * result + (ts?.hashCode() ?: 0)
            result = 31 * result + (warehouse_id?.hashCode() ?: 0)
            temp = java.lang.Double.doubleToLongBits(weight)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + wms_co_id
            result = 31 * result + (wms_warehouse_id?.hashCode() ?: 0)
            return result
        }

        /**
         * Called by OrderDetail.toString for each line when ItemList is printed. Null fields print
         * as the text null.
         */
        override fun toString(): String {
            return "Item(" +
                    "amount=" + amount +
                    ", base_price=" + base_price +
                    ", co_id=" + co_id +
                    ", cost_price=" + cost_price +
                    ", country_id=" + country_id +
                    ", created=" + created +
                    ", creator=" + creator +
                    ", cube=" + cube +
                    ", discount_rate=" + discount_rate +
                    ", drp_amount=" + drp_amount +
                    ", drp_co_id_to=" + drp_co_id_to +
                    ", drp_price=" + drp_price +
                    ", extend_data=" + extend_data +
                    ", freight_fee=" + freight_fee +
                    ", freight_income=" + freight_income +
                    ", is_buyer_rate=" + is_buyer_rate +
                    ", is_gift=" + is_gift +
                    ", is_not_need_delivery=" + is_not_need_delivery +
                    ", is_occupy_same_shop_inventory_lock=" + is_occupy_same_shop_inventory_lock +
                    ", is_occupy_shop_inventory_lock=" + is_occupy_shop_inventory_lock +
                    ", is_occupy_sku_inventory=" + is_occupy_sku_inventory +
                    ", is_oversold=" + is_oversold +
                    ", is_platform_create=" + is_platform_create +
                    ", is_platform_delivery=" + is_platform_delivery +
                    ", is_presale=" + is_presale +
                    ", is_seller_rate=" + is_seller_rate +
                    ", item_id=" + item_id +
                    ", item_send_date=" + item_send_date +
                    ", item_status=" + item_status +
                    ", key_word=" + key_word +
                    ", keyword=" + keyword +
                    ", live_message_id=" + live_message_id +
                    ", live_message_time=" + live_message_time +
                    ", logistics_company_code=" + logistics_company_code +
                    ", logistics_company_name=" + logistics_company_name +
                    ", logistics_tracking_number=" + logistics_tracking_number +
                    ", match_info=" + match_info +
                    ", modified=" + modified +
                    ", modifier=" + modifier +
                    ", mop_id=" + mop_id +
                    ", ms_id=" + ms_id +
                    ", msg_content=" + msg_content +
                    ", msg_id=" + msg_id +
                    ", name=" + name +
                    ", order_id=" + order_id +
                    ", order_item_id=" + order_item_id +
                    ", ori_platform_order_id=" + ori_platform_order_id +
                    ", ori_shop_id=" + ori_shop_id +
                    ", orther_amount=" + orther_amount +
                    ", oversoid_price=" + oversoid_price +
                    ", paid_amount=" + paid_amount +
                    ", pay_amount=" + pay_amount +
                    ", pic=" + pic +
                    ", platform_free_amount=" + platform_free_amount +
                    ", platform_item_id=" + platform_item_id +
                    ", platform_order_item_id=" + platform_order_item_id +
                    ", platform_package_id=" + platform_package_id +
                    ", platform_refund_id=" + platform_refund_id +
                    ", platform_refund_qty=" + platform_refund_qty +
                    ", platform_refund_status=" + platform_refund_status +
                    ", platform_sku_code=" + platform_sku_code +
                    ", platform_sku_id=" + platform_sku_id +
                    ", presale_time=" + presale_time +
                    ", price=" + price +
                    ", properties_value=" + properties_value +
                    ", qty=" + qty +
                    ", remark=" + remark +
                    ", shop_free_amount=" + shop_free_amount +
                    ", sku_id=" + sku_id +
                    ", sku_labels=" + sku_labels +
                    ", sku_type=" + sku_type +
                    ", supply_amount=" + supply_amount +
                    ", supply_price=" + supply_price +
                    ", ts=" + ts +
                    ", warehouse_id=" + warehouse_id +
                    ", weight=" + weight +
                    ", wms_co_id=" + wms_co_id +
                    ", wms_warehouse_id=" + wms_warehouse_id +
                    ")"
        }
    }


    /**
     * Shape of the JSON kept in OrderDetail.extend_data, built by Gson inside giveChange. Gson
     * fills the fields by reflection and matches JSON keys to field names exactly, so renaming any
     * field here, including the capitalised names, changes which key it reads. Keys absent from
     * the JSON leave the defaults in place, and only ChangeAmount has a public getter.
     */
    class ExtendData {
        /**
         * Gson reads this key into an Int. An integral JSON number fits, but a fractional one such
         * as 1.5 makes parsing throw, and that exception escapes giveChange along with the whole
         * parse.
         */
        private var CodCharge: Int = 0
        private var WmsOrderId: Any? = null
        private var DeliveryPhotoOssId: Any? = null
        private var DistributorId: Any? = null
        private var DrpLogisticCoId: Int = 0
        private var FirstSortCode: Any? = null
        /**
         * The name is matched to the JSON key exactly as it stands; renaming it stops Gson from
         * filling it.
         */
        private var IsCallbackPlatfrom: Boolean = false
        private var IsOnCredit: Boolean = false
        private var OrderCancelTotal: Int = 0
        private var PickupTimeId: Any? = null
        private var PlatformLogisticsCompanyCode: Any? = null
        private var PlatformWarehouseCode: Any? = null
        private var ReturnSortCode: Any? = null
        private var ShipmentId: Any? = null
        private var SubmitType: String? = null
        private var ThirdSortCode: Any? = null
        private var TxLogisticid: Any? = null

        /**
         * The value giveChange returns. It stays 0.0 when the JSON has no ChangeAmount key, and a
         * JSON number such as 3 or 3.50 is read into this Double.
         */
        var ChangeAmount: Double = 0.toDouble()
            private set

        /**
         * Field-by-field equality like the other nested types. giveChange does not use it, since
         * it reads only ChangeAmount.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ExtendData) return false

            val that = o

            // ChangeAmount is compared first, with Double.compare to match its bit-pattern hash.
            if (java.lang.Double.compare(that.ChangeAmount, ChangeAmount) != 0) return false
            if (CodCharge != that.CodCharge) return false
            if (DeliveryPhotoOssId != that.DeliveryPhotoOssId) return false
            if (DistributorId != that.DistributorId) return false
            if (DrpLogisticCoId != that.DrpLogisticCoId) return false
            if (FirstSortCode != that.FirstSortCode) return false
            if (IsCallbackPlatfrom != that.IsCallbackPlatfrom) return false
            if (IsOnCredit != that.IsOnCredit) return false
            if (OrderCancelTotal != that.OrderCancelTotal) return false
            if (PickupTimeId != that.PickupTimeId) return false
            if (PlatformLogisticsCompanyCode != that.PlatformLogisticsCompanyCode) return false
            if (PlatformWarehouseCode != that.PlatformWarehouseCode) return false
            if (ReturnSortCode != that.ReturnSortCode) return false
            if (ShipmentId != that.ShipmentId) return false
            if (SubmitType != that.SubmitType) return false
            if (ThirdSortCode != that.ThirdSortCode) return false
            // Merges the last two checks into one expression: a TxLogisticid mismatch yields
            // false, and otherwise the result comes down to WmsOrderId under null-safe ==.
            return if (TxLogisticid != that.TxLogisticid) false else WmsOrderId == that.WmsOrderId
        }

        /**
         * A 31-multiplier hash that matches equals. With every field at its default the result is
         * 0: ChangeAmount 0.0 folds to 0, CodCharge and the other Ints add 0, false flags add 0
         * and null objects add 0.
         */
        override fun hashCode(): Int {
            var result: Int
            // temp is inferred as Long from doubleToLongBits and is folded to an Int on the next
            // line, as in the outer hash.
            var temp = java.lang.Double.doubleToLongBits(ChangeAmount)
            result = (temp xor temp.ushr(32)).toInt()
            result = 31 * result + CodCharge
            result = 31 * result + (DeliveryPhotoOssId?.hashCode() ?: 0)
            result = 31 * result + (DistributorId?.hashCode() ?: 0)
            result = 31 * result + DrpLogisticCoId
            result = 31 * result + (FirstSortCode?.hashCode() ?: 0)
            result = 31 * result + if (IsCallbackPlatfrom) 1 else 0
            result = 31 * result + if (IsOnCredit) 1 else 0
            result = 31 * result + OrderCancelTotal
            result = 31 * result + (PickupTimeId?.hashCode() ?: 0)
            result = 31 * result + (PlatformLogisticsCompanyCode?.hashCode() ?: 0)
            result = 31 * result + (PlatformWarehouseCode?.hashCode() ?: 0)
            result = 31 * result + (ReturnSortCode?.hashCode() ?: 0)
            result = 31 * result + (ShipmentId?.hashCode() ?: 0)
            result = 31 * result + (SubmitType?.hashCode() ?: 0)
            result = 31 * result + (ThirdSortCode?.hashCode() ?: 0)
            result = 31 * result + (TxLogisticid?.hashCode() ?: 0)
            result = 31 * result + (WmsOrderId?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints ChangeAmount first, then the remaining fields in the same order equals checks
         * them, with null values printed as null.
         */
        override fun toString(): String {
            return "ExtendData(" +
                    "ChangeAmount=" + ChangeAmount +
                    ", CodCharge=" + CodCharge +
                    ", DeliveryPhotoOssId=" + DeliveryPhotoOssId +
                    ", DistributorId=" + DistributorId +
                    ", DrpLogisticCoId=" + DrpLogisticCoId +
                    ", FirstSortCode=" + FirstSortCode +
                    ", IsCallbackPlatfrom=" + IsCallbackPlatfrom +
                    ", IsOnCredit=" + IsOnCredit +
                    ", OrderCancelTotal=" + OrderCancelTotal +
                    ", PickupTimeId=" + PickupTimeId +
                    ", PlatformLogisticsCompanyCode=" + PlatformLogisticsCompanyCode +
                    ", PlatformWarehouseCode=" + PlatformWarehouseCode +
                    ", ReturnSortCode=" + ReturnSortCode +
                    ", ShipmentId=" + ShipmentId +
                    ", SubmitType=" + SubmitType +
                    ", ThirdSortCode=" + ThirdSortCode +
                    ", TxLogisticid=" + TxLogisticid +
                    ", WmsOrderId=" + WmsOrderId +
                    ")"
        }
    }
}
