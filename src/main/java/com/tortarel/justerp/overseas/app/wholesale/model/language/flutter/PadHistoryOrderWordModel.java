/*
 * Binds PadHistoryOrderCommonBean as the common type and holds four section beans; each returns
 * PadHistoryOrderWordModel from getModuleName, matching this class's simple name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PadHistoryOrderWordModel extends InternationalWordModel<PadHistoryOrderCommonBean> {

    private PadHistoryOrderStatisticsBean statistics;
    private PadHistoryOrderOrderBean order;
    private PadHistoryOrderOrderDetailBean orderDetail;
    private PadHistoryOrderPaymentMethodBean paymentMethod;
}
