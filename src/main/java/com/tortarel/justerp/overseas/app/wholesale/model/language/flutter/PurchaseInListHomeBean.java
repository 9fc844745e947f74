/*
 * Declares the same two fields as PurchaseInDetailHomeBean, but getModuleName returns
 * PurchaseInListWordModel, so each copy belongs to a different model.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInListHomeBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInListWordModel";
  }

  private String baseInfo;

  private String selectGoodsFirst;
}
