/*
 * Binds GoodsCommonBean as the type argument and holds two beans, home and goods, which both name
 * this module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class GoodsWordModel extends InternationalWordModel<GoodsCommonBean> {
    private GoodsHomeBean home;
    private GoodsGoodsBean goods;
}
