/*
 * Declares the same two entries as HomePurchaseBean but is held in PadHomeWordModel's purchase
 * field and reports PadHomeWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PadHomePurchaseBean extends AbsWordBean {

    private String purchaseInOrder;
    private String takeGoods;

    @Override
    public String getModuleName() {
        return "PadHomeWordModel";
    }
}
