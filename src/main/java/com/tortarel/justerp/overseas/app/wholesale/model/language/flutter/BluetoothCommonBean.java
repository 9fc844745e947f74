/*
 * Shared entries for print outcome, printSuccess and printFail, used by BluetoothWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common对象
 */
public class BluetoothCommonBean extends EmptyCommon {

    private String printSuccess;
    private String printFail;

}
