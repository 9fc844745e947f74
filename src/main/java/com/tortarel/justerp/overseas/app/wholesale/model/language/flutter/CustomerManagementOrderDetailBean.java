/*
 * Single entry, waitConfirm, for the orderDetail section of customer management.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 orderDetail对象
 */
public class CustomerManagementOrderDetailBean extends AbsWordBean {

    private String waitConfirm;

    /**
     * Names CustomerManagementWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "CustomerManagementWordModel";
    }
}
