/*
 * Declares sixteen private String fields for the addGoods group and names GoodsManagementWordModel
 * as its module. That model holds an instance in its addGoods field, alongside three other beans
 * that name the same module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 *
 * 国际化key值的命名，必须严格按照『适用场景＋功能描述』的形式命名。例：pspBindFailed，dsBackTips
 * 功能描述key值，必须用驼峰命名；不能以数字开头；不能使用缩写，专有名词除外，如：CEO，CTO
 *
 * -------------变量：#{}，标签：@{}-------------
 */
public class GoodsManagementAddGoodsBean extends AbsWordBean {
    private String addGoods;
    private String editGoods;
    private String nameLength;
    private String itemLength;
    private String unitHint;
    private String brand;
    private String exist;
    private String inputSku;
    private String inputItemId;
    private String selectColor;
    private String multiSpecMultiPrice;
    private String inputPrice;
    private String noBrand;
    private String itemIdExist;
    private String skuIdWithSpace;
    private String itemIdWithSpace;

    /**
     * Returns "GoodsManagementWordModel" through getSimpleName, matching the classify, goods and
     * home beans of that model.
     */
    @Override
    public String getModuleName() {
        return GoodsManagementWordModel.class.getSimpleName();
    }
}
