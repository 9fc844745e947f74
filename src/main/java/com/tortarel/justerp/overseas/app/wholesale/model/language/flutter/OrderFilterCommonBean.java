/*
 * Holds the shared entries OrderFilterWordModel binds as its common type. Its String customer is
 * separate from that model's OrderFilterCustomerBean field of the same name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class OrderFilterCommonBean extends EmptyCommon {

    private String reset;
    private String label;
    private String customer;
    private String dialogBtnYes;
    private String selectLabel;
    private String selectCustomer;
    private String visitor;
    private String filter;
    private String filterTime;

}
