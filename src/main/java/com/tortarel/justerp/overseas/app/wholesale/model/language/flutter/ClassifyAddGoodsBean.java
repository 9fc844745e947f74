/*
 * Brand entries, brand and noBrand, used by the classify page under an addGoods section.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 addGoods对象
 */
public class ClassifyAddGoodsBean extends AbsWordBean {

    private String noBrand;
    private String brand;

    /**
     * Reports ClassifyWordModel even though the section is named addGoods.
     */
    @Override
    public String getModuleName() {
        return "ClassifyWordModel";
    }
}
