/*
 * Single entry, salesman, for the home section of the date statistics page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 home 对象
 */
public class DateStatisticsHomeBean extends AbsWordBean {

    private String salesman;

    /**
     * Names DateStatisticsWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "DateStatisticsWordModel";
    }
}
