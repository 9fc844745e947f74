/*
 * Binds InternationalWordModel to PrintSettingCommonBean and holds the setting and bluetooth
 * beans, both of which return this class's name as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PrintSettingWordModel extends
    InternationalWordModel<PrintSettingCommonBean> {

  private PrintSettingSettingBean setting;

  private PrintSettingBluetoothBean bluetooth;
}
