/*
 * Groups add-goods text: AddGoodsCommonBean is the common part, and the classify, goods and
 * addGoods beans each report AddGoodsWordModel as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 AddGoods 对象
 */
public class AddGoodsWordModel extends InternationalWordModel<AddGoodsCommonBean> {

    private AddGoodsClassifyBean classify;
    private AddGoodsGoodsBean goods;
    private AddGoodsAddGoodsBean addGoods;

}
