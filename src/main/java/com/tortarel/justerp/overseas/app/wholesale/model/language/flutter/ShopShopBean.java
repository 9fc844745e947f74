/*
 * Holds the shop list label for the shop field of ShopWordModel; getModuleName returns that holder
 * class's name as a fixed literal.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class ShopShopBean extends AbsWordBean {

    private String shopList;

    @Override
    public String getModuleName() {
        return "ShopWordModel";
    }
}
