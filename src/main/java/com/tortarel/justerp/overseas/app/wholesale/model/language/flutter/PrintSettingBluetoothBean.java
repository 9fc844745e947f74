/*
 * Holds three string entries and reports PrintSettingWordModel, whose bluetooth field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PrintSettingBluetoothBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PrintSettingWordModel";
  }

  
  private String fontScale;
  private String printerCommand;
  private String scale;
}
