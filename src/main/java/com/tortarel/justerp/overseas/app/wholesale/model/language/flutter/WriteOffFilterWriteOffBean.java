/*
 * Reference-number label and input hint for the writeOff field of WriteOffFilterWordModel;
 * getModuleName names that holder class.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class WriteOffFilterWriteOffBean extends AbsWordBean {

    private String referenceNo;
    private String inputReferenceNo;

    @Override
    public String getModuleName() {
        return "WriteOffFilterWordModel";
    }
}
