/*
 * Text entries for the customer section: the list title, search prompts by code, name and phone,
 * and quick creation.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 客户页
 */
public class CustomerCustomerBean extends AbsWordBean {

    private String customerList;
    private String ethnicity;
    private String customerTel;
    private String fastCreateCustomer;
    private String gender;
    private String searchCustomerCode;
    private String searchCustomerName;
    private String searchCustomerTel;

    /**
     * Names CustomerWordModel, whose customer field holds this bean.
     */
    @Override
    public String getModuleName() {
        return "CustomerWordModel";
    }
}
