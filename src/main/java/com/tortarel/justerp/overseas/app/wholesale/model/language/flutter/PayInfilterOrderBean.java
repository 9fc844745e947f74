/*
 * Holds two order entries and returns PayInfilterWordModel as a fixed literal from getModuleName,
 * following the pattern of the other section beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PayInfilterOrderBean extends AbsWordBean {

    private String orderStatus;
    private String orderTime;

    @Override
    public String getModuleName() {
        return "PayInfilterWordModel";
    }
}
