/*
 * An immutable holder: the constructor fixes the three values, and they are exposed as public
 * final fields for the sign-in request.
 */
package com.tortarel.justerp.app.basesys.models;

/**
 * The sign-in request: the chosen language, the account and its RSA-encrypted password.
 */
public class AcceptTokenRequest {
    public final String languageId;
    public final String account;
    public final String password;

    public AcceptTokenRequest(String languageId, String account, String password) {
        this.languageId = languageId;
        this.account = account;
        this.password = password;
    }
}
