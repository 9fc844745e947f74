/*
 * Binds HistoryWriteOffCommonBean as the type argument and adds one HistoryWriteOffWriteOffBean
 * field, writeOff.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class HistoryWriteOffWordModel extends InternationalWordModel<HistoryWriteOffCommonBean> {
    private HistoryWriteOffWriteOffBean writeOff;
}
