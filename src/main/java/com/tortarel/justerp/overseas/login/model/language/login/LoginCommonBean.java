/*
 * Holds the login screen's shared words, each read only through its getter.
 */
package com.tortarel.justerp.overseas.login.model.language.login;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * The common words the login screen reads.
 */
public class LoginCommonBean extends EmptyCommon {
    /**
     * Every word starts as an empty string, so a getter gives "" rather than null for a word that
     * was never filled in.
     */
    private String readAndAgree = "";
    private String serviceAgreement = "";
    private String and = "";
    private String privacyPolicy = "";
    private String pleaseConfirm = "";
    private String dialogBtnYes = "";

    public String getReadAndAgree() {
        return readAndAgree;
    }

    public String getServiceAgreement() {
        return serviceAgreement;
    }

    public String getAnd() {
        return and;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPleaseConfirm() {
        return pleaseConfirm;
    }

    public String getDialogBtnYes() {
        return dialogBtnYes;
    }
}
