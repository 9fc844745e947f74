/*
 * Holds the shared entries PadHomeWordModel binds as its common type through
 * InternationalWordModel; each is a private String left null until assigned.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PadHomeCommonBean extends EmptyCommon {

    private String delete;
    private String hint;
    private String amount;
    private String color;
    private String imageLoadFailed;
    private String all;
    private String size;
    private String number;
    private String cancel;
    private String summary;
    private String dialogBtnYes;
    private String price;
    private String visitor;
    private String basePrice;
    private String inventory;
    private String inputName;
    private String shop;
    private String search;
    /**
     * The nine loading and refresh entries from loadingText to idleRefreshText repeat, by name, a
     * run in HomeCommonBean; the classes share nothing, so a change to one does not reach the
     * other.
     */
    private String loadingText;
    private String refreshingText;
    private String canLoadingText;
    private String canRefreshText;
    private String loadFailedText;
    private String refreshCompleteText;
    private String refreshFailedText;
    private String idleLoadingText;
    private String idleRefreshText;
    private String noPermission;

}
