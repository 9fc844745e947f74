/*
 * Text entries for creating, editing, selecting and searching classifies, plus name and remark
 * labels.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 classify对象
 */
public class ClassifyClassifyBean extends AbsWordBean {

    private String newClassify;
    private String selectClassify;
    private String editClassify;
    private String classifyName;
    private String searchClassify;
    private String inputName;
    private String classifyRemark;

    /**
     * Names ClassifyWordModel, which also holds ClassifyAddGoodsBean.
     */
    @Override
    public String getModuleName() {
        return "ClassifyWordModel";
    }
}
