/*
 * Holds the order detail text entries stored in OrderDetailWordModel's orderDetail field, and
 * reports that model's name through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderDetailOrderDetailBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderDetailWordModel";
    }

    private String orderDetail;
    private String cancelOrder;
    private String customerInfo;
    private String buyerNote;
    private String paymentInfo;
    private String subtotal;
    private String onCredit;
    private String unpaid;
    private String cancelReason;
    private String waitPay;
    private String paidSuccess;
    private String confirmToCancelOrder;
    private String qrcodeInvalidate;
    private String waitConfirm;
    private String viewOrder;
    /**
     * authorized also exists in HomeHomeBean and PadHomeHomeBean; editing it here does not affect
     * those classes.
     */
    private String authorized;
    private String qrcodeValidHint;

}
