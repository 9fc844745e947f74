/*
 * Shared entries for the page shown after settlement, covering print outcome and order printing,
 * invoice preview, and amounts such as freight, tax, credit service fee and change. It also holds
 * customer and visitor labels and fills the type argument of DoneSettlementWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class DoneSettlementCommonBean extends EmptyCommon {

    private String printFail;
    private String freight;
    private String noTemplate;
    private String creditServiceFee;
    private String imageLoadFailed;
    private String visitor;
    private String customer;
    private String giveChange;
    private String officialReceipts;
    private String printOrder;
    private String amount;
    private String number;
    private String shop;
    private String taxAmount;
    private String saved;
    private String note;
    private String previewInvoice;
    private String orderId;
    private String printSuccess;
    private String preview;
    private String status;
    private String exemption;

}
