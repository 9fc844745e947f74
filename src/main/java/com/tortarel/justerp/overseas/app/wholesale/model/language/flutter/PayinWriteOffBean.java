/*
 * Holds the write-off entries of the Payin module and reports PayinWordModel as its module, the
 * same name PayinHomeBean returns.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PayinWriteOffBean extends AbsWordBean {

  /**
   * The compiler does not tie this literal to the PayinWordModel class, so renaming that class
   * leaves the returned string unchanged.
   */
  @Override
  public String getModuleName() {
    return "PayinWordModel";
  }


  private String discardAmount;
  private String discardGreater0;
  private String discardLess0;

  private String discardMore;
  private String inputNote;
  private String inputPayAmount;
  private String payAmount;
  private String payIn;
  private String selectPayInMethod;
  private String writeOffAmount;
  private String writeOffGreater0;

  private String writeOffLess0;
 
}
