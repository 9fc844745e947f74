/*
 * Holds eleven string entries and reports SettleWordModel as its module, the same name as
 * SettleHomeBean and SettleMediaBean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class SettleSettlementBean extends AbsWordBean {

  @Override
  public String getModuleName() {
    return "SettleWordModel";
  }
  
  private String cardPayment;
  /**
   * ceil and floor are String entries, not numeric helpers, and nothing in this class rounds a
   * value.
   */
  private String ceil;
  private String confirmPaid;
  private String containTax;

  private String discardChange;

  private String discardHint;


  private String floor;
  private String noDiscardChange;

  private String paid;
  private String selectOrderType;
  private String waitPaid;

}
