/*
 * Holds the order filter entries stored in OrderFilterWordModel's order field; startAfterEnd is
 * text only, and no time comparison happens here.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderFilterOrderBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderFilterWordModel";
    }

    private String orderStatus;
    private String startTime;
    private String endTime;
    private String startAfterEnd;
}
