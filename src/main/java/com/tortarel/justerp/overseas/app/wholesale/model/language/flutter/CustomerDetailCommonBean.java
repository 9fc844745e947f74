/*
 * Shared entries for the customer detail page, including summary, order id, reset, done and
 * writeOff labels.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class CustomerDetailCommonBean extends EmptyCommon {

    private String summary;
    private String orderId;
    private String reset;
    private String done;
    private String writeOff;

}
