/*
 * Holds the shared text entries that OrderDetailWordModel binds as its common type through
 * InternationalWordModel. Each is a private String left null until assigned.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Extends EmptyCommon and declares no getModuleName override, unlike the three section beans held
 * by OrderDetailWordModel.
 */
public class OrderDetailCommonBean extends EmptyCommon {

    private String label;
    private String dialogBtnYes;
    private String branchOffice;
    private String headerquarter;
    private String personal;
    private String companyType;
    private String taxAmount;
    private String taxRate;
    private String telephone;
    private String creditServiceFee;
    private String note;
    private String freight;
    private String cancel;
    private String invoiceInfo;
    private String invoiceTitle;
    private String invoiceTaxNum;
    private String invoicePhone;
    private String invoiceEmail;
    private String invoiceAddress;
    private String invoiceContacts;
    private String summary;
    /**
     * printSuccess, printFail and saved repeat names from IpCommonBean, and imageLoadFailed from
     * HomeCommonBean; the fields are independent, so each class needs its own change.
     */
    private String printSuccess;
    private String printFail;
    private String saved;
    private String preview;
    private String onSale;
    private String warehouse;
    private String refresh;
    private String noTemplate;
    private String printOrder;
    private String previewImage;
    private String buyerName;
    private String deliveryInfo;
    private String editOrder;
    private String status;
    private String imageLoadFailed;
    private String previewInvoice;

}
