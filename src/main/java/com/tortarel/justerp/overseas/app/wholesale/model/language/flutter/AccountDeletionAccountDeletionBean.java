/*
 * Text entries for the accountDeletion page, each kept as a private String field.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 accountDeletion 对象
 */
public class AccountDeletionAccountDeletionBean extends AbsWordBean {

    private String knowAndAgree;
    private String accountDeleteHint;
    private String noSureHint;
    private String sureToDelete;

    /**
     * Returns a fixed literal equal to the simple name of AccountDeletionWordModel, the class
     * whose field holds this bean.
     */
    @Override
    public String getModuleName() {
        return "AccountDeletionWordModel";
    }
}
