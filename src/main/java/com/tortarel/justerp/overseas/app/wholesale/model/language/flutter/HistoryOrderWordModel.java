/*
 * Binds HistoryOrderCommonBean as the type argument and holds three beans, order, statistics and
 * paymentMethod, each naming this class's simple name as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class HistoryOrderWordModel extends InternationalWordModel<HistoryOrderCommonBean> {
    private HistoryOrderOrderBean order;
    private HistoryOrderStatisticsBean statistics;
    private HistoryOrderPaymentMethodBean paymentMethod;
}
