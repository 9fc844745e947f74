/*
 * Holds the single entry stored in PadHistoryOrderWordModel's paymentMethod field, reporting that
 * model through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PadHistoryOrderPaymentMethodBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "PadHistoryOrderWordModel";
    }

    private String allShop;

}
