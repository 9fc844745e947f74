/*
 * Holds three shared entries, reset, done and filter, each a String left null until assigned.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PayInfilterCommonBean extends EmptyCommon {

    private String reset;
    private String done;
    private String filter;

}
