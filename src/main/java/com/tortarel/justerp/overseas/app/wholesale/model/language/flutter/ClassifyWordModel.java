/*
 * Groups classify text: ClassifyCommonBean is the common part, and the classify and addGoods page
 * beans are fields.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 Classify 对象
 */
public class ClassifyWordModel extends InternationalWordModel<ClassifyCommonBean> {

    private ClassifyClassifyBean classify;
    private ClassifyAddGoodsBean addGoods;

}
