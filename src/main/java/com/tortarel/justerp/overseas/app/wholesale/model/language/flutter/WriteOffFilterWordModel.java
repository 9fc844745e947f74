/*
 * Text model for the write-off filter: shared filter strings, plus the reference-number bean in
 * the writeOff field.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class WriteOffFilterWordModel extends InternationalWordModel<WriteOffFilterCommonBean> {

    private WriteOffFilterWriteOffBean writeOff;
}
