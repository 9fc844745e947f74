/*
 * Text model for the shop screen: ShopCommonBean supplies the shared strings and the shop field
 * holds the list label.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class ShopWordModel extends InternationalWordModel<ShopCommonBean> {

    private ShopShopBean shop;
}
