/*
 * Binds InternationalWordModel to RegisterCommonBean and adds one bean, register, which names this
 * class as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class RegisterWordModel extends InternationalWordModel<RegisterCommonBean> {

  private RegisterRegisterBean register;
}
