/*
 * Binds InternationalWordModel to PaymentTermCommonBean and adds a single bean, paymentTerm, whose
 * getModuleName returns this class's name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PaymentTermWordModel extends
    InternationalWordModel<PaymentTermCommonBean> {

  private PaymentTermPaymentTermBean paymentTerm;

}
