/*
 * Groups customer management text: CustomerManagementCommonBean is the common part, and the
 * customer and orderDetail beans both report this class name as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 CustomerManagement 对象
 */
public class CustomerManagementWordModel extends InternationalWordModel<CustomerManagementCommonBean> {

    private CustomerManagementCustomerBean customer;
    private CustomerManagementOrderDetailBean orderDetail;

}
