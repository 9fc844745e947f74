/*
 * Text entries for the addCustomer section, one private String per key.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面  addCustomer对象
 */
public class AddCustomerAddCustomerBean extends AbsWordBean {

    private String inputName;
    private String paymentDay;
    private String addCustomer;
    private String customerTag;
    private String historyWriteOff;

    /**
     * Returns the same literal as AddCustomerCustomerBean, since both beans are fields of
     * AddCustomerWordModel.
     */
    @Override
    public String getModuleName() {
        return "AddCustomerWordModel";
    }
}
