/*
 * Order-type labels, for sales and for returns, used by the order field of
 * StatisticsFilterWordModel; the module name matches that of its sibling beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class StatisticsFilterOrderBean extends AbsWordBean {

    private String orderType;
    private String orderOfSales;
    private String orderOfReturn;

    @Override
    public String getModuleName() {
        return "StatisticsFilterWordModel";
    }
}
