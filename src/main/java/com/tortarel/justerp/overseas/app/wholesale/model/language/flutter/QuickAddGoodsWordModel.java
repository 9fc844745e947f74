/*
 * Binds InternationalWordModel to QuickAddGoodsCommonBean and holds the addGoods and home beans,
 * both naming this class from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class QuickAddGoodsWordModel extends
    InternationalWordModel<QuickAddGoodsCommonBean> {

  private QuickAddGoodsAddGoodsBean addGoods;

  private QuickAddGoodsHomeBean home;
}
