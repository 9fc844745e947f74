/*
 * Binds InternationalWordModel to PayinCommonBean and holds the home and writeOff beans, both of
 * which return this class's name from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PayinWordModel extends InternationalWordModel<PayinCommonBean> {

  private PayinHomeBean home;
  private PayinWriteOffBean writeOff;

}
