/*
 * Holds the two media text entries stored in HomeWordModel's media field; getModuleName names that
 * model.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class HomeMediaBean extends AbsWordBean {

    private String takePhoto;
    private String album;

    @Override
    public String getModuleName() {
        return "HomeWordModel";
    }
}
