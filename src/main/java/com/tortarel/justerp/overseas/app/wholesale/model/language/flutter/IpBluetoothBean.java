/*
 * Holds the text entries stored in IpWordModel's bluetooth field; getModuleName returns that
 * model's simple name as a fixed literal.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class IpBluetoothBean extends AbsWordBean {

    private String inputIp;
    private String inputPort;
    private String print;
    private String historySetting;

    @Override
    public String getModuleName() {
        return "IpWordModel";
    }
}
