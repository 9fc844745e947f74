/*
 * Text entries for the customer section of customer management, covering search prompts by code,
 * name, phone and inner order id, and review states.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 customer对象
 */
public class CustomerManagementCustomerBean extends AbsWordBean {

    private String innerOrderId;
    private String searchCustomerCode;
    private String refused;
    private String searchCustomerName;
    private String searchCustomerTel;
    private String reviewPass;
    private String terminated;
    private String customerTel;
    private String searchInnerOrderId;

    /**
     * Same literal as CustomerManagementOrderDetailBean, since both are fields of one word model.
     */
    @Override
    public String getModuleName() {
        return "CustomerManagementWordModel";
    }
}
