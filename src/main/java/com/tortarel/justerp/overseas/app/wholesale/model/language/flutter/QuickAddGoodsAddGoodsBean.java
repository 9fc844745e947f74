/*
 * Holds five string entries and reports QuickAddGoodsWordModel, whose addGoods field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class QuickAddGoodsAddGoodsBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "QuickAddGoodsWordModel";
  }

  private String idExist;
  private String inputItemId;
  private String inputPrice;
  private String itemLength;
  private String nameLength;

}
