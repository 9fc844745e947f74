/*
 * Entries for the settlement section: view and preview order, wait for the payment result, discard
 * change, open link, success and continue billing.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 settlement对象
 */
public class DoneSettlementSettlementBean extends AbsWordBean {

    private String viewOrder;
    private String previewOrder;
    private String waitPayResult;
    private String discardChange;
    private String openLink;
    private String success;
    private String continueBilling;

    /**
     * Names DoneSettlementWordModel.
     */
    @Override
    public String getModuleName() {
        return "DoneSettlementWordModel";
    }
}
