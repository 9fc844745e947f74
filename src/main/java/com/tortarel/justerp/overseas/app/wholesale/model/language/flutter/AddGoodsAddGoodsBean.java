/*
 * Text entries for the addGoods form, covering input prompts, length and existence messages, brand
 * and color choices, and the add and edit titles.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 addGoods对象
 */
public class AddGoodsAddGoodsBean extends AbsWordBean {

    private String multiSpecMultiPrice;
    private String selectColor;
    private String brand;
    private String unitHint;
    private String itemIdWithSpace;
    private String addGoods;
    private String skuIdWithSpace;
    private String inputSku;
    private String inputPrice;
    private String inputItemId;
    private String itemLength;
    private String nameLength;
    private String itemIdExist;
    private String noBrand;
    private String exist;
    private String editGoods;

    /**
     * Same literal as AddGoodsClassifyBean and AddGoodsGoodsBean, which are the other fields of
     * AddGoodsWordModel.
     */
    @Override
    public String getModuleName() {
        return "AddGoodsWordModel";
    }
}
