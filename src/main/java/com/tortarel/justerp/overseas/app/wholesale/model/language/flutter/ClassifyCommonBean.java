/*
 * Shared entries for the classify page: dialog and cancel buttons, input prompts, a saved notice
 * and a no-data label.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common对象
 */
public class ClassifyCommonBean extends EmptyCommon {

    private String dialogBtnYes;
    private String inputName;
    private String pleaseInput;
    private String saved;
    private String cancel;
    private String noData;

}
