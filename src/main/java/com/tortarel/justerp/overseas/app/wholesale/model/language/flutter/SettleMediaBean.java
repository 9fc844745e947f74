/*
 * Holds album and takePhoto and reports SettleWordModel as its module name, which SettleHomeBean
 * and SettleSettlementBean also return.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class SettleMediaBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "SettleWordModel";
  }

  private String album;
  private String takePhoto;
  
  
 
}
