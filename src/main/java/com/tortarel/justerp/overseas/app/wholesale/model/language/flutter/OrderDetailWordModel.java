/*
 * Binds OrderDetailCommonBean as the common type and holds three section beans, each returning
 * OrderDetailWordModel from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class OrderDetailWordModel extends InternationalWordModel<OrderDetailCommonBean> {

    private OrderDetailHomeBean home;
    private OrderDetailOrderDetailBean orderDetail;
    private OrderDetailSettlementBean settlement;

}
