/*
 * Holds the seven shared entries that PadHistoryOrderWordModel binds as its common type; each is a
 * String left null until assigned.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PadHistoryOrderCommonBean extends EmptyCommon {

    private String shop;
    private String visitor;
    private String paidAmount;
    private String payAmount;
    private String printSuccess;
    private String printFail;
    private String orderId;

}
