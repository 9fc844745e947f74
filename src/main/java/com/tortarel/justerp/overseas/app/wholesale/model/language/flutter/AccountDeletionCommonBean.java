/*
 * Two shared entries, cancel and dialogBtnYes, used as the common part of
 * AccountDeletionWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class AccountDeletionCommonBean extends EmptyCommon {

    private String cancel;
    private String dialogBtnYes;

}
