/*
 * Holds eight string entries on top of EmptyCommon and is the type argument of
 * QuickAddGoodsWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class QuickAddGoodsCommonBean extends EmptyCommon {

  private String basePrice;
  private String cancel;
  private String dialogBtnYes;
  private String goodsName;
  private String inputName;
  private String itemId;
  private String number;
  private String pleaseInput;

}
