/*
 * Text entries for the customerDetail section: balance, total owed, order selection, selected,
 * detail and total labels.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面  customerDetail对象
 */
public class CustomerDetailCustomerDetailBean extends AbsWordBean {

    private String accountBalance;
    private String selectOrder;
    private String totalAmountOwned;
    private String selected;
    private String detail;
    private String total;

    /**
     * Names CustomerDetailWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "CustomerDetailWordModel";
    }
}
