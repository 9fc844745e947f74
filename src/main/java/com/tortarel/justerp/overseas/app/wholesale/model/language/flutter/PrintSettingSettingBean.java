/*
 * Holds four string entries and reports PrintSettingWordModel, whose setting field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PrintSettingSettingBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PrintSettingWordModel";
  }

  
 
  private String newPrint;
  private String printerSetting;
  private String printerTemplateSetting;
  private String selectTemplate;
  
}
