/*
 * Payment voucher, amount and time labels for the writeOff field of WriteOffOrderWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class WriteOffOrderWriteOffBean extends AbsWordBean {

    private String paymentVoucher;
    private String writeOffAmount;
    private String writeOffTime;

    @Override
    public String getModuleName() {
        return "WriteOffOrderWordModel";
    }
}
