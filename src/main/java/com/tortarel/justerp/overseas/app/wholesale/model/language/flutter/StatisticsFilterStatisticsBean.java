/*
 * Date-range labels for the statistics field of StatisticsFilterWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class StatisticsFilterStatisticsBean extends AbsWordBean {

    private String max31;
    private String startOverEnd;
    private String byDay;
    private String userDefine;

    @Override
    public String getModuleName() {
        return "StatisticsFilterWordModel";
    }
}
