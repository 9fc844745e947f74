/*
 * Single entry, paymentMethod, for the statistics section of the date statistics page.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Describe: 国际化 页面 statistics 对象
 */
public class DateStatisticsStatisticsBean extends AbsWordBean {

    private String paymentMethod;

    /**
     * This literal is shared with the home and order beans of DateStatisticsWordModel.
     */
    @Override
    public String getModuleName() {
        return "DateStatisticsWordModel";
    }
}
