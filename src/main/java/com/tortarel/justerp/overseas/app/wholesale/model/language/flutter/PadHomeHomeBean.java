/*
 * Groups the home section text entries stored in PadHomeWordModel's home field. Every entry is a
 * private String left null until assigned, and getModuleName returns PadHomeWordModel as a fixed
 * literal, matching the containing model's simple name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PadHomeHomeBean extends AbsWordBean {

    /**
     * Most names here also appear in HomeHomeBean, which reports HomeWordModel; the fields are
     * declared separately, so changing one class leaves the other as it is.
     */
    private String changeShopHint;
    private String editOrderHint;
    private String noWarehouseHint;
    private String selectedGoods;
    private String selectGoods;
    private String settlement;
    private String suspend;
    private String selectShopFirst;
    private String noWarehousePermission;
    private String noCancelOrderPermission;
    private String cantEditOrder;
    private String accountDeletion;
    private String salesReturn;
    private String merchandiseManagement;
    private String customerManagement;
    private String orderStatitics;
    private String returnLess0;
    private String exitOrderCreate;
    private String gift;
    private String saveLastData;
    private String discount;
    private String fundBalanceCantChangeCustomer;
    private String historyOrderCantChangeCustomer;
    private String changeLanguage;
    private String authorize;
    private String authorizeInfo;
    private String authorized;
    private String goodsGreater0;
    private String goodsNegative;
    private String skuInfo;
    private String noGoods;
    private String paymentTerm;
    private String noScanInfo;
    private String invalidPic;
    private String staffManagement;
    private String printSetting;
    private String findGoods;
    private String loadSuspend;
    private String reorder;
    /**
     * addSkuByPicture, scanFailed, quickAddGoods, searchCustomerInfo, selectShop, selectWarehouse
     * and createOrder, together with noGoods and returnLess0, have no counterpart in HomeHomeBean.
     */
    private String addSkuByPicture;
    private String recalcPromotion;
    private String other;
    private String scanFailed;
    private String quickAddGoods;
    private String searchCustomerInfo;
    private String selectShop;
    private String selectWarehouse;
    private String changeOrderHint;
    private String changeBuyerHint;
    private String createOrder;
    private String openCashBox;

    @Override
    public String getModuleName() {
        return "PadHomeWordModel";
    }
}
