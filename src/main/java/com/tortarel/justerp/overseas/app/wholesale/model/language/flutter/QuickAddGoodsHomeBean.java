/*
 * Holds two string entries and reports QuickAddGoodsWordModel as its module, the same name
 * QuickAddGoodsAddGoodsBean returns.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class QuickAddGoodsHomeBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "QuickAddGoodsWordModel";
  }

  private String goodsGreater0;
  private String returnLess0;

}
