/*
 * Holds purchaseId and purchaseTotalAmount and reports PurchaseWordModel, whose purchase field is
 * of this type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchasePurchaseBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseWordModel";
  }

  private String purchaseId;
  

  private String purchaseTotalAmount;
}
