/*
 * Holds the paymentTerm entry and reports PayinWordModel, which keeps this bean in its home field,
 * as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PayinHomeBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "PayinWordModel";
  }
  
  private String paymentTerm;
}
