/*
 * Single entry, classifyName, for the classify section of the add-goods page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 classify对象
 */
public class AddGoodsClassifyBean extends AbsWordBean {

    private String classifyName;

    /**
     * Names AddGoodsWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "AddGoodsWordModel";
    }
}
