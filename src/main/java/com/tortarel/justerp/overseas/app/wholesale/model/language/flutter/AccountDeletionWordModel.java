/*
 * Groups the account deletion text: the type argument supplies the common bean, and the one field
 * holds the page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 AccountDeletion 对象
 */
public class AccountDeletionWordModel extends InternationalWordModel<AccountDeletionCommonBean> {

    private AccountDeletionAccountDeletionBean accountDeletion;

}
