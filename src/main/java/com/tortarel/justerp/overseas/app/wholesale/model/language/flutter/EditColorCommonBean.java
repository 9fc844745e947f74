/*
 * Three shared entries, add, dialogBtnYes and cancel, for the color editing page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class EditColorCommonBean extends EmptyCommon {

    private String add;
    private String dialogBtnYes;
    private String cancel;

}
