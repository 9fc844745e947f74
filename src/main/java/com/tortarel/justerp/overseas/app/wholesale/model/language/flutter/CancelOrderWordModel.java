/*
 * Groups cancel-order text: CancelOrderCommonBean comes through the type argument, and the one
 * field holds the order page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 CancelOrder 对象
 */
public class CancelOrderWordModel extends InternationalWordModel<CancelOrderCommonBean> {

    private CancelOrderOrderBean order;

}
