/*
 * Groups device setting text: DeviceSettingCommonBean comes through the type argument, and the one
 * field holds the bluetooth page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 DeviceSetting 对象
 */
public class DeviceSettingWordModel extends InternationalWordModel<DeviceSettingCommonBean> {

    private DeviceSettingBluetoothBean bluetooth;
}
