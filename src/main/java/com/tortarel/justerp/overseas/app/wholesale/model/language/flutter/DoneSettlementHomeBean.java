/*
 * Two entries, openCashBox and orderStatitics, for the home section of the settlement result page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 home对象
 */
public class DoneSettlementHomeBean extends AbsWordBean {

    private String openCashBox;
    private String orderStatitics;

    /**
     * Names DoneSettlementWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "DoneSettlementWordModel";
    }
}
