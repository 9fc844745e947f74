/*
 * Holds the entries stored in OrderDetailWordModel's settlement field; discardChange repeats a
 * name from HomeSettlementBean, which reports HomeWordModel instead.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderDetailSettlementBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderDetailWordModel";
    }

    private String previewOrder;
    private String discardChange;

}
