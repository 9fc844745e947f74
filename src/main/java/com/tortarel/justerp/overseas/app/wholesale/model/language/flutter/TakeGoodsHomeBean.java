/*
 * Holds the prompt to select goods first, for the home field of TakeGoodsWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class TakeGoodsHomeBean extends AbsWordBean {

    private String selectGoodsFirst;

    @Override
    public String getModuleName() {
        return "TakeGoodsWordModel";
    }
}
