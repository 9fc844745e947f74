/*
 * Binds OrderFilterCommonBean as the common type and holds the order, orderDetail and customer
 * section beans, each reporting OrderFilterWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class OrderFilterWordModel extends InternationalWordModel<OrderFilterCommonBean> {

    private OrderFilterOrderBean order;
    private OrderFilterOrderDetailBean orderDetail;
    private OrderFilterCustomerBean customer;

}
