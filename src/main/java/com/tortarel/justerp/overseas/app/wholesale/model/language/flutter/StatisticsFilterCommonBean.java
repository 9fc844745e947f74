/*
 * Shared filter-dialog strings for StatisticsFilterWordModel, which takes this class as its type
 * argument.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class StatisticsFilterCommonBean extends EmptyCommon {

    private String all;
    private String cancel;
    private String reset;
    private String dialogBtnYes;
}
