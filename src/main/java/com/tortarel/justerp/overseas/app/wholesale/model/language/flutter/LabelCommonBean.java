/*
 * Holds the three shared entries LabelWordModel binds as its common type; dialogBtnYes and cancel
 * also appear in other common beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class LabelCommonBean extends EmptyCommon {

    private String dialogBtnYes;
    private String selectLabel;
    private String cancel;

}
