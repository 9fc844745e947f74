/*
 * Shared entries for the customer page, covering edit, level, name, phone, delivery address, buyer
 * name, customer code and zip code.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class CustomerCommonBean extends EmptyCommon {

    private String edit;
    private String custLevel;
    private String editCustomer;
    private String name;
    private String telephone;
    private String deliveryAddress;
    private String buyerName;
    private String customerCode;
    private String zipCode;

}
