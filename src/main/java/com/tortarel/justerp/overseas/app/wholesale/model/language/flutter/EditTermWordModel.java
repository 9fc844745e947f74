/*
 * Binds EditTermCommonBean as the type argument and holds two beans, paymentTerm and
 * paymentMethod, which both name this class's simple name as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditTermWordModel extends InternationalWordModel<EditTermCommonBean> {
    private EditTermPaymentTermBean paymentTerm;
    private EditTermPaymentMethodBean paymentMethod;
}
