/*
 * Groups date statistics text: DateStatisticsCommonBean is the common part, and the statistics,
 * order and home beans each name this class as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 DateStatistics 对象
 */
public class DateStatisticsWordModel extends InternationalWordModel<DateStatisticsCommonBean> {

    private DateStatisticsStatisticsBean statistics;
    private DateStatisticsOrderBean order;
    private DateStatisticsHomeBean home;

}
