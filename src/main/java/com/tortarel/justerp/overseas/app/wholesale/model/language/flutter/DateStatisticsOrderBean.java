/*
 * Single entry, noOrder, for the order section of the date statistics page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 订单 对象
 */
public class DateStatisticsOrderBean extends AbsWordBean {

    private String noOrder;

    /**
     * Names DateStatisticsWordModel, the class that holds this bean.
     */
    @Override
    public String getModuleName() {
        return "DateStatisticsWordModel";
    }
}
