/*
 * Holds eleven string entries on top of EmptyCommon and is the type argument of RegisterWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class RegisterCommonBean extends EmptyCommon {

  private String emailError;

  private String inputPhone;

  private String inputPwd;

  private String pleaseConfirm;
  
  private String privacyPolicy;

  private String pwdFormatError;

  private String readAndAgree;

  private String serviceAgreement;

  private String success;

  private String telephone;

  /**
   * A legal Java identifier, since and is not a reserved word.
   */
  private String and;
}
