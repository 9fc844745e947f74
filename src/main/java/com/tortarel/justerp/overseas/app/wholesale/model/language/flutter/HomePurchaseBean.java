/*
 * Holds the purchase text entries stored in HomeWordModel's purchase field; PadHomePurchaseBean
 * declares the same two names but reports PadHomeWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class HomePurchaseBean extends AbsWordBean {

    private String purchaseInOrder;
    private String takeGoods;

    @Override
    public String getModuleName() {
        return "HomeWordModel";
    }
}
