/*
 * Holds the status text entries stored in OrderFilterWordModel's orderDetail field, and reports
 * that model through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderFilterOrderDetailBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderFilterWordModel";
    }

    /**
     * unpaid also appears in OrderDetailOrderDetailBean, which reports OrderDetailWordModel; the
     * two fields are unrelated.
     */
    private String unpaid;
    private String split;
    private String merged;
    private String delivered;
    private String delivering;
    private String payWaitConfirm;
    private String cancelled;
    private String waitOuterDeliver;
    private String question;
    private String outerDelivered;

}
