/*
 * Holds ten string entries and reports RegisterWordModel, whose register field is of this type, as
 * its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class RegisterRegisterBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "RegisterWordModel";
  }

  private String confirmPwd;

  private String country;

  private String loginName;

  private String loginNameHint;

  private String loginPwd;

  /**
   * Has the same name as the register field of RegisterWordModel, but here it is a String entry,
   * not a bean.
   */
  private String register;

  private String selectCountryHint;

  private String toRegister;

  private String userName;

  private String userNameHint;
}
