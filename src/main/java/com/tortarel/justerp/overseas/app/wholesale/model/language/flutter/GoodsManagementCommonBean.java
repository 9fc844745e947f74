/*
 * Declares twenty private String fields over EmptyCommon and is the type argument of
 * GoodsManagementWordModel, which also holds addGoods, classify, goods and home beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 *
 * 国际化key值的命名，必须严格按照『适用场景＋功能描述』的形式命名。例：pspBindFailed，dsBackTips
 * 功能描述key值，必须用驼峰命名；不能以数字开头；不能使用缩写，专有名词除外，如：CEO，CTO
 *
 * -------------变量：#{}，标签：@{}-------------
 */
public class GoodsManagementCommonBean extends EmptyCommon {
    private String pleaseSelect;
    private String selectAll;
    private String dialogBtnYes;
    private String cancel;
    /**
     * skuCode, productCode and goodsName also appear in GoodsCommonBean; the two are separate
     * types, so a change here does not reach that class.
     */
    private String skuCode;
    private String productCode;
    private String goodsName;
    private String unit;
    private String label;
    private String uploadImage;
    private String size;
    private String color;
    private String basePrice;
    private String costPrice;
    private String inventory;
    private String itemId;
    private String inputName;
    private String pleaseInput;
    private String hint;
    private String saved;
}
