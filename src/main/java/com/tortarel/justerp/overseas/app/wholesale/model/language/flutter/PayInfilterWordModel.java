/*
 * Binds InternationalWordModel to PayInfilterCommonBean and adds the order and orderDetail beans;
 * PayInfilterOrderDetailBean returns this class's name from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PayInfilterWordModel extends
    InternationalWordModel<PayInfilterCommonBean> {
  
  private PayInfilterOrderBean order;
  private PayInfilterOrderDetailBean orderDetail;

}
