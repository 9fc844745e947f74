/*
 * Text model for the statistics filter: shared dialog strings come through the type argument, plus
 * order, statistics and home beans, each of which reports this class's name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class StatisticsFilterWordModel extends InternationalWordModel<StatisticsFilterCommonBean> {

    private StatisticsFilterOrderBean order;
    private StatisticsFilterStatisticsBean statistics;
    private StatisticsFilterHomeBean home;
}
