/*
 * Holds the shared text entries for HomeWordModel, which binds this class as its common type
 * through the InternationalWordModel type argument. Every member is a private String with no
 * initializer, so each entry stays null until something assigns it.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Extends EmptyCommon rather than AbsWordBean, so unlike the section beans held by HomeWordModel
 * it declares no getModuleName override.
 */
public class HomeCommonBean extends EmptyCommon {

    /**
     * Several names here, such as dialogBtnYes, cancel and label, are also declared in other
     * common beans; each class keeps its own field, so a change to one does not reach the others.
     */
    private String delete;
    private String label;
    private String hint;
    private String branchOffice;
    private String headerquarter;
    private String personal;
    private String freight;
    private String exemption;
    private String dialogBtnYes;
    private String inputName;
    private String telephone;
    private String note;
    private String number;
    private String cancel;
    private String taxAmount;
    private String taxRate;
    private String creditServiceFee;
    private String warehouse;
    private String size;
    private String color;
    private String inventory;
    private String imageLoadFailed;
    private String all;
    private String pleaseInput;
    private String pleaseSelect;
    private String search;
    private String invoiceTitle;
    private String invoiceTaxNum;
    private String invoicePhone;
    private String invoiceEmail;
    private String invoiceAddress;
    private String invoiceContacts;
    private String giveChange;
    private String invoiceInfo;
    private String totalNum;
    private String shop;
    private String visitor;
    private String currency;
    private String paidAmount;
    private String allAddress;
    private String detailAddress;
    private String zipCode;
    private String noPermission;
    private String loadingText;
    private String refreshingText;
    private String canLoadingText;
    private String canRefreshText;
    private String loadFailedText;
    private String refreshCompleteText;
    private String refreshFailedText;
    private String idleLoadingText;
    private String idleRefreshText;
    private String companyType;
    private String price;
    private String uploadPaymentVoucher;
    private String officialReceipts;
}
