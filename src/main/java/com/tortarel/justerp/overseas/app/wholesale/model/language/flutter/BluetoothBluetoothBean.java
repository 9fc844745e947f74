/*
 * Text entries for the bluetooth section: a note on use with a printer and a print label.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 bluetooth对象
 */
public class BluetoothBluetoothBean extends AbsWordBean {

    private String useInSunmiPrinter;
    private String print;

    /**
     * Names BluetoothWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "BluetoothWordModel";
    }
}
