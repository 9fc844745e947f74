/*
 * Two entries, orderOfCancel and noOrderOfCancel, for the order section of the cancel-order page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面  order对象
 */
public class CancelOrderOrderBean extends AbsWordBean {

    private String orderOfCancel;
    private String noOrderOfCancel;

    /**
     * Names CancelOrderWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "CancelOrderWordModel";
    }
}
