/*
 * Holds the settlement text entries kept in HomeWordModel's settlement field, and reports that
 * model through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class HomeSettlementBean extends AbsWordBean {

    private String selectOrderType;
    /**
     * floor and ceil are plain String entries like the rest; nothing in this class rounds or
     * computes any value.
     */
    private String floor;
    private String ceil;
    private String containTax;
    private String noDiscardChange;
    private String paid;
    private String discardChange;
    private String discardHint;

    @Override
    public String getModuleName() {
        return "HomeWordModel";
    }
}
