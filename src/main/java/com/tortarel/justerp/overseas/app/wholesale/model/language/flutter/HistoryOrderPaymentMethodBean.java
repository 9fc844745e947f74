/*
 * Declares one private String field; HistoryOrderWordModel keeps an instance in its paymentMethod
 * field.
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
public class HistoryOrderPaymentMethodBean extends AbsWordBean {
    private String allShop;

    /**
     * Returns "HistoryOrderWordModel", not "EditTermWordModel" as EditTermPaymentMethodBean does,
     * although both classes declare allShop.
     */
    @Override
    public String getModuleName() {
        return HistoryOrderWordModel.class.getSimpleName();
    }
}
