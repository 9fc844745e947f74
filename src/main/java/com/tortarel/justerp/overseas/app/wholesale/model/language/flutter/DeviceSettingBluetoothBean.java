/*
 * Text entries for printer setup: airPrinter, starPrinter, ipPrinter and bluetoothPrinter labels
 * plus a selectBluetooth prompt.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 bluetooth对象
 */
public class DeviceSettingBluetoothBean extends AbsWordBean {

    private String airPrinter;
    private String starPrinter;
    private String ipPrinter;
    private String bluetoothPrinter;
    private String selectBluetooth;

    /**
     * Names DeviceSettingWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "DeviceSettingWordModel";
    }
}
