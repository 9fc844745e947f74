/*
 * Holds the statistics entries stored in PadHistoryOrderWordModel's statistics field. Its String
 * order is separate from the model's PadHistoryOrderOrderBean field also named order.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PadHistoryOrderStatisticsBean extends AbsWordBean {
    @Override
    public String getModuleName() {
        return "PadHistoryOrderWordModel";
    }

    private String printStatistics;
    private String searchOrderId;
    private String orderNum;
    private String order;
    private String salesStatitics;
}
