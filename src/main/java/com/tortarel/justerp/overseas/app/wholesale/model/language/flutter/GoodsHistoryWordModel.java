/*
 * Binds GoodsHistoryCommonBean as the type argument and adds one GoodsHistoryGoodsBean field,
 * goods.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class GoodsHistoryWordModel extends InternationalWordModel<GoodsHistoryCommonBean> {
    private GoodsHistoryGoodsBean goods;
}
