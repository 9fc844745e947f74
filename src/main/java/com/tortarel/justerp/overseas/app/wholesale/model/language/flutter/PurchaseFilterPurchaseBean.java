/*
 * Holds six string entries and reports PurchaseFilterWordModel, whose purchase field is of this
 * type, as its module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseFilterPurchaseBean extends AbsWordBean {

  /**
   * A plain literal, so a rename of PurchaseFilterWordModel does not change it.
   */
  @Override
  public String getModuleName() {
    return "PurchaseFilterWordModel";
  }

  private String purchaseConfirmed;

  private String purchaseConfirmedPartial;

  private String purchaseDate;

  private String purchaseFilter;

  private String purchaseId;

  private String selectSupplier;
}
