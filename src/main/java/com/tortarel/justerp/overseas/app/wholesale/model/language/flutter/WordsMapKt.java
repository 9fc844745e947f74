/*
 * Maps each Flutter screen's word-file key to the class of that screen's text model. Keys follow
 * the pattern of a screen name plus ":words". Values are Class objects such as
 * ShopWordModel.class, not instances, so the map holds no text itself. Each model class shown here
 * extends InternationalWordModel with a screen-specific common bean, or with EmptyCommon where the
 * screen has no shared strings.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Flutter各个界面文案封装类
 * fileName:words
 */
public final class WordsMapKt {

    /**
     * Builds a new map on every call from 55 key-class pairs using Kotlin's mapOf, which keeps the
     * listed order. The return type is a raw Map, so callers receive Object values and must cast
     * them, for example to Class<?>, before use. Lookups compare keys with String equality, so
     * case matters: "PayInfilter:words" is found only with that capital P.
     */
    public static final Map genFlutterWordMap() {
        // Each pair comes from TuplesKt.to(key, class). If two pairs share a key, mapOf keeps the
        // later class, so a new entry needs an unused key. Example: get("takeGoods:words") returns
        // TakeGoodsWordModel.class, whose text comes from TakeGoodsCommonBean plus its home and
        // purchase beans.
        return MapsKt.mapOf(
                TuplesKt.to("address:words", AddressWordModel.class),
                TuplesKt.to("goodsManagement:words", GoodsManagementWordModel.class),
                TuplesKt.to("shop:words", ShopWordModel.class),
                TuplesKt.to("addCustomer:words", AddCustomerWordModel.class),
                TuplesKt.to("writeOffFilter:words", WriteOffFilterWordModel.class),
                TuplesKt.to("cancelOrder:words", CancelOrderWordModel.class),
                TuplesKt.to("orderDraft:words", OrderDraftWordModel.class),
                TuplesKt.to("historyWriteOff:words", HistoryWriteOffWordModel.class),
                TuplesKt.to("payin:words", PayinWordModel.class),
                TuplesKt.to("statisticsFilter:words", StatisticsFilterWordModel.class),
                TuplesKt.to("editGoodsPrice:words", EditGoodsPriceWordModel.class),
                TuplesKt.to("purchaseInFilter:words", PurchaseInFilterWordModel.class),
                TuplesKt.to("historyOrder:words", HistoryOrderWordModel.class),
                TuplesKt.to("PayInfilter:words", PayInfilterWordModel.class),
                TuplesKt.to("deviceSetting:words", DeviceSettingWordModel.class),
                TuplesKt.to("classify:words", ClassifyWordModel.class),
                TuplesKt.to("bluetooth:words", BluetoothWordModel.class),
                TuplesKt.to("editShop:words", EditShopWordModel.class),
                TuplesKt.to("label:words", LabelWordModel.class),
                TuplesKt.to("editSku:words", EditSkuWordModel.class),
                TuplesKt.to("home:words", HomeWordModel.class),
                TuplesKt.to("padHistoryOrder:words", PadHistoryOrderWordModel.class),
                TuplesKt.to("purchaseFilter:words", PurchaseFilterWordModel.class),
                TuplesKt.to("purchase:words", PurchaseWordModel.class),
                TuplesKt.to("purchaseInDetail:words", PurchaseInDetailWordModel.class),
                TuplesKt.to("goodsLabel:words", GoodsLabelWordModel.class),
                TuplesKt.to("dateStatistics:words", DateStatisticsWordModel.class),
                TuplesKt.to("customerDetail:words", CustomerDetailWordModel.class),
                TuplesKt.to("writeOffOrder:words", WriteOffOrderWordModel.class),
                TuplesKt.to("editTerm:words", EditTermWordModel.class),
                TuplesKt.to("customerManagement:words", CustomerManagementWordModel.class),
                TuplesKt.to("editStaff:words", EditStaffWordModel.class),
                TuplesKt.to("accountDeletion:words", AccountDeletionWordModel.class),
                TuplesKt.to("padHome:words", PadHomeWordModel.class),
                TuplesKt.to("editPrice:words", EditPriceWordModel.class),
                TuplesKt.to("customer:words", CustomerWordModel.class),
                TuplesKt.to("addGoods:words", AddGoodsWordModel.class),
                TuplesKt.to("takeGoods:words", TakeGoodsWordModel.class),
                TuplesKt.to("ip:words", IpWordModel.class),
                TuplesKt.to("purchaseInList:words", PurchaseInListWordModel.class),
                TuplesKt.to("printSetting:words", PrintSettingWordModel.class),
                TuplesKt.to("preview:words", PreviewWordModel.class),
                TuplesKt.to("orderFilter:words", OrderFilterWordModel.class),
                TuplesKt.to("settle:words", SettleWordModel.class),
                TuplesKt.to("editColor:words", EditColorWordModel.class),
                TuplesKt.to("goodsHistory:words", GoodsHistoryWordModel.class),
                TuplesKt.to("paymentTerm:words", PaymentTermWordModel.class),
                TuplesKt.to("doneSettlement:words", DoneSettlementWordModel.class),
                TuplesKt.to("register:words", RegisterWordModel.class),
                TuplesKt.to("editSize:words", EditSizeWordModel.class),
                TuplesKt.to("staffList:words", StaffListWordModel.class),
                TuplesKt.to("goods:words", GoodsWordModel.class),
                TuplesKt.to("orderDetail:words", OrderDetailWordModel.class),
                TuplesKt.to("inputStock:words", InputStockWordModel.class),
                TuplesKt.to("quickAddGoods:words", QuickAddGoodsWordModel.class)
        );
    }
}
