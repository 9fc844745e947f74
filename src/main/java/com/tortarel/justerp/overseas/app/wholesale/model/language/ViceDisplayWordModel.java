/*
 * Word model whose common texts are a HomeCommonBean and which adds the home module's texts,
 * returned by getHome.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class ViceDisplayWordModel extends InternationalWordModel<HomeCommonBean> {
    private HomeBean home;

    public final HomeBean getHome() {
        return home;
    }
}
