/*
 * Shared entries for the customer creation form, covering name, gender, contact, address, level
 * and invoice labels plus dialog button text. This class is the common type argument of
 * AddCustomerWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class AddCustomerCommonBean extends EmptyCommon {

    private String unknown;
    private String zipCode;
    private String maxAmountOwned;
    private String recognize;
    private String pleaseSelect;
    private String allAddress;
    /**
     * Five separate level keys, oneLevel to fiveLevel, each its own entry. The same five also
     * appear in CustomerManagementCommonBean.
     */
    private String fiveLevel;
    private String fourLevel;
    private String threeLevel;
    private String twoLevel;
    private String oneLevel;
    private String companyType;
    private String personal;
    /**
     * The invoice keys that start here cover invoice contact data. invoiceTaxNum and invoiceTitle
     * come further down.
     */
    private String invoiceEmail;
    private String invoiceContacts;
    private String invoicePhone;
    private String invoiceAddress;
    private String headerquarter;
    private String branchOffice;
    private String dialogBtnYes;
    private String telephone;
    private String cancel;
    private String female;
    private String male;
    private String pasteAddress;
    private String invoiceTaxNum;
    private String invoiceTitle;
    private String invoiceInfo;
    private String detailAddress;
    private String save;
    private String note;
    private String saved;
    private String name;
    private String pleaseInput;
    private String customerCode;
    private String custLevel;

}
