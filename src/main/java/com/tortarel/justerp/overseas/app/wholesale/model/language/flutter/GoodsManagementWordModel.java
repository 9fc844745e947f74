/*
 * Binds GoodsManagementCommonBean as the type argument and holds four beans, addGoods, classify,
 * goods and home, each of whose getModuleName returns this class's simple name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class GoodsManagementWordModel extends InternationalWordModel<GoodsManagementCommonBean> {
    private GoodsManagementAddGoodsBean addGoods;
    private GoodsManagementClassifyBean classify;
    private GoodsManagementGoodsBean goods;
    private GoodsManagementHomeBean home;
}
