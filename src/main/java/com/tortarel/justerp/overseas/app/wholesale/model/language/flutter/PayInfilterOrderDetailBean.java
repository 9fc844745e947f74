/*
 * Holds two string entries and names PayInfilterWordModel, whose orderDetail field is of this
 * type, as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PayInfilterOrderDetailBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "PayInfilterWordModel";
  }


  
  private String delivered;
  private String notDelivered;
  
}
