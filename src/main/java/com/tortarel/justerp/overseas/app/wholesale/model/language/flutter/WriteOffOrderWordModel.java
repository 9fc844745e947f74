/*
 * Text model for the write-off order: shared order strings, plus the payment voucher, amount and
 * time labels in the writeOff field.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class WriteOffOrderWordModel extends InternationalWordModel<WriteOffOrderCommonBean> {

    private WriteOffOrderWriteOffBean writeOff;
}
