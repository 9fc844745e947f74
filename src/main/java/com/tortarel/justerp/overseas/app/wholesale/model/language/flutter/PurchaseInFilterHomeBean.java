/*
 * Holds one entry, selectGoods, and reports PurchaseInFilterWordModel, whose home field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInFilterHomeBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInFilterWordModel";
  }

  private String selectGoods;
}
