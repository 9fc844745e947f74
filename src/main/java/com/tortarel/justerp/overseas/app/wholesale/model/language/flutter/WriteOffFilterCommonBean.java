/*
 * Shared customer-filter strings for WriteOffFilterWordModel, which takes this class as its type
 * argument.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class WriteOffFilterCommonBean extends EmptyCommon {

    private String selectCustomer;
    private String customer;
    private String filter;
    private String reset;
    private String dialogBtnYes;
}
