/*
 * Text model for the take-goods screen: shared strings from TakeGoodsCommonBean, plus the home and
 * purchase beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class TakeGoodsWordModel extends InternationalWordModel<TakeGoodsCommonBean> {

    private TakeGoodsHomeBean home;
    private TakeGoodsPurchaseBean purchase;
}
