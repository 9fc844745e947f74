/*
 * Single shared entry, preview, used as the common part of DeviceSettingWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class DeviceSettingCommonBean extends EmptyCommon {

    private String preview;

}
