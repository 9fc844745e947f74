/*
 * Holds three string entries on top of EmptyCommon and serves as the type argument of
 * PayinWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PayinCommonBean extends EmptyCommon {
  
  private String note;
  private String uploadPaymentVoucher;
  /**
   * A plain String, unlike PayinWordModel.writeOff, which is a PayinWriteOffBean.
   */
  private String writeOff;
  
}
