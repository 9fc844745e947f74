/*
 * Shared entries for the add-goods page, such as goods name, item and SKU codes, prices, unit,
 * size, color, inventory and dialog buttons. This class fills the type argument of
 * AddGoodsWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common对象
 */
public class AddGoodsCommonBean extends EmptyCommon {

    private String label;
    private String cancel;
    private String inputName;
    private String size;
    private String inventory;
    private String itemId;
    private String costPrice;
    private String saved;
    private String uploadImage;
    private String pleaseSelect;
    private String dialogBtnYes;
    private String unit;
    private String pleaseInput;
    private String goodsName;
    private String basePrice;
    private String skuCode;
    private String color;

}
