/*
 * Holds the salesman label for the home field of StatisticsFilterWordModel; getModuleName names
 * that holder class.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class StatisticsFilterHomeBean extends AbsWordBean {

    private String salesman;

    @Override
    public String getModuleName() {
        return "StatisticsFilterWordModel";
    }
}
