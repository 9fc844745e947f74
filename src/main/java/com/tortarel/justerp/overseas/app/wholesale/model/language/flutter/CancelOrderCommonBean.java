/*
 * Single shared entry, orderId, used as the common part of CancelOrderWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class CancelOrderCommonBean extends EmptyCommon {

    private String orderId;

}
