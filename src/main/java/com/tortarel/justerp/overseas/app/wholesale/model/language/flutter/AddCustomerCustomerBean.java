/*
 * Text entries for the customer section of the add-customer page, including review status words.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 customer 对象
 */
public class AddCustomerCustomerBean extends AbsWordBean {

    private String birthDay;
    private String ethnicity;
    private String terminate;
    private String reviewRefuse;
    private String reviewPass;
    private String gender;
    private String bindUser;

    /**
     * Shares its module literal with AddCustomerAddCustomerBean, and both are fields of
     * AddCustomerWordModel.
     */
    @Override
    public String getModuleName() {
        return "AddCustomerWordModel";
    }
}
