/*
 * Holds baseInfo and selectGoodsFirst under the module PurchaseInDetailWordModel;
 * PurchaseInListHomeBean declares the same two fields under its own module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInDetailHomeBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInDetailWordModel";
  }

  private String baseInfo;

  private String selectGoodsFirst;
}
