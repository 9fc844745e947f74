/*
 * Shared strings for the shop screen, used as the type argument of ShopWordModel; each String
 * field holds one label.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class ShopCommonBean extends EmptyCommon {

    private String editShop;
    private String shopName;
    private String inputShopName;
    private String dialogBtnYes;
    private String newShop;
    private String saved;
    private String note;
}
