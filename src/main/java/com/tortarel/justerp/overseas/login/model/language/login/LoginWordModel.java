/*
 * Pairs the login module's bean with LoginCommonBean as the common-words type.
 */
package com.tortarel.justerp.overseas.login.model.language.login;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Words of the login screen: the "login" module and the common words.
 */
public class LoginWordModel extends InternationalWordModel<LoginCommonBean> {
    /**
     * This field has no initializer, so getLogin gives null until the field is filled.
     */
    private LoginWordBean login;

    public LoginWordBean getLogin() {
        return login;
    }
}
