/*
 * Groups customer page text: CustomerCommonBean comes through the type argument, and the one field
 * holds the customer page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 Customer 对象
 */
public class CustomerWordModel extends InternationalWordModel<CustomerCommonBean> {

    private CustomerCustomerBean customer;

}
