/*
 * Holds the three shared text entries that InputStockWordModel binds as its common type; each
 * stays null until assigned.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class InputStockCommonBean extends EmptyCommon {

    private String specification;
    private String inventory;
    private String dialogBtnYes;

}
