/*
 * Holds the one entry stored in OrderDetailWordModel's home field; declaring getModuleName before
 * the field changes nothing in Java.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class OrderDetailHomeBean extends AbsWordBean {

    @Override
    public String getModuleName() {
        return "OrderDetailWordModel";
    }

    private String goodsInfo;

}
