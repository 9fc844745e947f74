/*
 * Groups customer detail text: CustomerDetailCommonBean comes through the type argument, and the
 * one field holds the customerDetail page bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 CustomerDetail 对象
 */
public class CustomerDetailWordModel extends InternationalWordModel<CustomerDetailCommonBean> {

    private CustomerDetailCustomerDetailBean customerDetail;

}
