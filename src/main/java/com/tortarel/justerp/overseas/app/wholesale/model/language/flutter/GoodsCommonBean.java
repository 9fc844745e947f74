/*
 * Declares four private String fields over EmptyCommon and is the type argument of GoodsWordModel,
 * which also holds home and goods beans.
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
public class GoodsCommonBean extends EmptyCommon {
    private String dialogBtnYes;
    private String skuCode;
    private String productCode;
    private String goodsName;
}
