/*
 * Shared entries for customer management: the five level names, customer code and buyer name. This
 * class is the common part of CustomerManagementWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class CustomerManagementCommonBean extends EmptyCommon {

    private String oneLevel;
    private String twoLevel;
    private String threeLevel;
    private String fourLevel;
    private String fiveLevel;
    private String customerCode;
    private String buyerName;

}
