/*
 * Single entry, coverBase, for the goods section of the add-goods page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 goods对象
 */
public class AddGoodsGoodsBean extends AbsWordBean {

    private String coverBase;

    /**
     * Names AddGoodsWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "AddGoodsWordModel";
    }
}
