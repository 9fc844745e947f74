/*
 * Holds the single entry stored in OrderFilterWordModel's customer field and reports that model
 * through getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderFilterCustomerBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderFilterWordModel";
    }

    private String searchCustomerName;

}
