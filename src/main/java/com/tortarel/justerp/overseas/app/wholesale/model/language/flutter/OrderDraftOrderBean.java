/*
 * Holds the single entry stored in OrderDraftWordModel's order field, and reports that model
 * through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderDraftOrderBean extends AbsWordBean {

    private String selectSuspendOrder;

    @Override
    public String getModuleName() {
        return "OrderDraftWordModel";
    }
}
