/*
 * Holds thirteen string entries for the paymentTerm field of PaymentTermWordModel and returns that
 * model's class name from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PaymentTermPaymentTermBean extends AbsWordBean {
  
  /**
   * Matches the simple name of PaymentTermWordModel, but as a plain literal it is not updated if
   * that class is renamed.
   */
  @Override
  public String getModuleName() {
    return "PaymentTermWordModel";
  }

  private String addAccount;
  private String allowCOD;
  private String cod;
  private String deleteTerm;
  private String fundBalance;
  private String offlineTransfer;
  private String onCreditPay;
  private String onlinePay;
  private String openFundBalance;
  private String setupAccount;
  private String support2c2pOtherWaiting;
  private String supportMostBanksInSoutheastAsia;
  private String supportScbOtherWaiting;

}
