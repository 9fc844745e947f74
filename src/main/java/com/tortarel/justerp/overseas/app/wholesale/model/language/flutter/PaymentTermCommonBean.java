/*
 * Holds four string entries on top of EmptyCommon and is the type argument of
 * PaymentTermWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PaymentTermCommonBean extends EmptyCommon {
  
  private String cancel;
  private String dialogBtnYes;
  private String hint;

  private String saved;
}
