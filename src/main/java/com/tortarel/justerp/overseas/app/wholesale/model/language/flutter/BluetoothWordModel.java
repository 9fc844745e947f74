/*
 * Groups bluetooth text: BluetoothCommonBean is the common part, and the one field holds the
 * bluetooth page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 Bluetooth 对象
 */
public class BluetoothWordModel extends InternationalWordModel<BluetoothCommonBean> {

    private BluetoothBluetoothBean bluetooth;

}
