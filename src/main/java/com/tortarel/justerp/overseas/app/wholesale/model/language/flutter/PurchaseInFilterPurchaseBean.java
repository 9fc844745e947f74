/*
 * Holds five string entries and reports PurchaseInFilterWordModel, whose purchase field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInFilterPurchaseBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInFilterWordModel";
  }

  private String inFinish;

  private String purchaseId;

  private String purchaseInTime;

  private String selectSupplier;

  private String waitIn;
}
