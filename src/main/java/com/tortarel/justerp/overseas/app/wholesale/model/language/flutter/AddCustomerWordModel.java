/*
 * Groups add-customer text: AddCustomerCommonBean comes through the type argument, and two page
 * beans, customer and addCustomer, are fields.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 AddCustomer 对象
 */
public class AddCustomerWordModel extends InternationalWordModel<AddCustomerCommonBean> {

    private AddCustomerCustomerBean customer;

    private AddCustomerAddCustomerBean addCustomer;

}
