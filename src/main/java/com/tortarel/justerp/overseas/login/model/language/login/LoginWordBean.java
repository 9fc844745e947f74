/*
 * Holds the login screen's localized text, one string field per message, and exposes each through
 * a getter; getModuleName returns a fixed module label for the base class, and openPushPermission
 * is the only field with a setter here.
 */
package com.tortarel.justerp.overseas.login.model.language.login;

import com.tortarel.justerp.app.basesys.utils.MatcherUtil;
import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class LoginWordBean extends AbsWordBean{
    /**
     * Every text field starts as the empty string, so a getter returns "" rather than null while
     * its field is unassigned.
     */
    private String accountTitle="";
    private String accountHint="";
    private String accountPwdHint="";
    private String loginTitle="";
    private String languageHint="";
    private String updServerHint="";
    private String updNumHint="";
    private String findVersion="";
    private String secretHint="";
    private String registerTitle="";
    private String openPushPermission ="";
    private String grant="";
    private String grantHint="";
    private String downloadSuccess="";
    private String downloading="";
    private String serverErrorHint="";
    private String isConfirmDownload="";
    private String dialogBtnNo="";

    public String getAccountHint() {
        return accountHint;
    }

    public String getAccountPwdHint() {
        return accountPwdHint;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public String getDialogBtnNo() {
        return dialogBtnNo;
    }

    public String getDownloadSuccess() {
        return downloadSuccess;
    }

    public String getDownloading() {
        return downloading;
    }

    public String getFindVersion() {
        return findVersion;
    }

    public String getGrant() {
        return grant;
    }

    public String getGrantHint() {
        return grantHint;
    }

    public String getIsConfirmDownload() {
        return isConfirmDownload;
    }

    public String getLanguageHint() {
        return languageHint;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    /**
     * Overrides the base class to give this bean a fixed module label.
     */
    @Override
    public String getModuleName() { return "登录模块";}

    public String getOpenPushPermission() {
        return openPushPermission;
    }

    /**
     * Returns the same registerTitle value as getRegisterTitle.
     */
    public String getRegister() {
        return registerTitle;
    }

    public String getRegisterTitle() {
        return registerTitle;
    }

    public String getSecretHint() {
        return secretHint;
    }

    public String getServerErrorHint() {
        return serverErrorHint;
    }

    public String getUpdNumHint() {
        // The raw hint is passed through MatcherUtil.convertPlaceholders before it is returned;
        // TokenViewModel.updServer then uses the result as a String.format pattern with one int
        // argument.
        return MatcherUtil.convertPlaceholders(updNumHint);
    }
    public String getUpdServerHint() {
        return updServerHint;
    }

    public void setOpenPushPermission(String openPushPermission) {
        this.openPushPermission = openPushPermission;
    }
}
