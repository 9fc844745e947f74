/*
 * Groups the text entries of the home section inside HomeWordModel, which stores an instance in
 * its home field. Each entry is a private String that stays null until assigned, and getModuleName
 * ties the bean to its containing model by returning that model's simple name as a literal.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Extends AbsWordBean and overrides its getModuleName; the media, purchase and settlement beans
 * held by HomeWordModel return the identical string.
 */
public class HomeHomeBean extends AbsWordBean {

    /**
     * Many names here, such as selectGoods, reorder and openCashBox, recur in PadHomeHomeBean, yet
     * the two classes share no fields, so an edit to one leaves the other unchanged.
     */
    private String selectGoods;
    private String printSetting;
    private String reorder;
    private String orderOnly;
    private String orderAndShip;
    private String orderAndAudit;
    private String inputConsigneeName;
    private String inputDeliveryPhone;
    private String inputShippingAddress;
    private String express;
    private String expressCompany;
    private String snCode;
    private String discount;
    private String gift;
    private String recalcPromotion;
    private String openCashBox;
    private String authorize;
    private String skuInfo;
    private String needExpress;
    private String orderAmountLess0;
    private String onlineNoNegative;
    private String suspend;
    private String selectedGoods;
    private String takeGoodsInSite;
    private String loadSuspend;
    private String confirmModification;
    private String confirmSettlement;
    private String changeShopHint;
    private String changeOrderHint;
    private String changeBuyerHint;
    private String changeLanguage;
    private String exitOrderCreate;
    private String saveLastData;
    private String editOrderHint;
    private String cantEditOrder;
    private String noScanInfo;
    private String invalidPic;
    private String authorized;
    private String authorizeInfo;
    private String other;
    private String skuDetails;
    private String noWarehouseHint;
    private String selectShopFirst;
    private String consignee;
    private String noWarehousePermission;
    private String noCancelOrderPermission;
    private String accountDeletion;
    private String selectProvince;
    private String customerManagement;
    private String merchandiseManagement;
    private String staffManagement;
    private String selectPaymentMethod;
    private String selectGoodsFirst;
    private String fundBalanceCantChangeCustomer;
    private String historyOrderCantChangeCustomer;
    private String ifClosePaymentMethod;
    private String closePaymentMethod;
    private String orderStatitics;
    /**
     * This String named settlement is unrelated to the HomeSettlementBean field of the same name
     * in HomeWordModel; the two live in different classes.
     */
    private String settlement;
    private String availableBalance;
    private String returnExcessPayment;
    private String returnUnpaid;

    private String paymentTerm;
    private String balance;
    private String paymentNoNegative;
    private String amountImposed;
    private String overBalance;
    private String serviceFeeRate;
    private String returnAmountWrong;
    private String selectTypeOne;
    private String unpaidAmount;
    private String excessPayment;
    private String salesman;
    private String selectOther;
    private String waitPayOrOnCredit;
    private String printReceipt;
    private String goodsGreater0;
    private String goodsNegative;
    private String inputInvoiceTitle;
    private String inputInvoiceNo;
    private String inputInvoiceAddress;
    private String findGoods;
    private String goodsAmount;
    private String returnOrderOnlyNegative;
    private String salePrice;
    private String salesReturn;
    private String orderNotPaidInFull;
    private String returnOrderAmountLess0;

    /**
     * Returns a fixed literal rather than deriving the name from HomeWordModel, so renaming that
     * class would leave this string as it is.
     */
    @Override
    public String getModuleName() {
        return "HomeWordModel";
    }
}
