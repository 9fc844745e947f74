/*
 * Holds sixteen string entries for the purchase field of PurchaseInListWordModel and returns that
 * model's class name as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInListPurchaseBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInListWordModel";
  }

  /**
   * clickToView and selectWarehouse are the entries this class has that
   * PurchaseInDetailPurchaseBean lacks, and purchaseInDetail is the one it lacks in turn.
   */
  private String clickToView;

  private String creator;

  private String purchaseId;

  private String purchaseIn;

  private String purchaseInAmount;

  private String purchaseInGoods;

  private String purchaseInId;

  private String purchaseInPrice;

  private String purchaseInQty;

  private String purchaseInQtyWrong;

  private String purchaseInSuccess;

  private String purchaseInTime;

  private String purchaseQty;

  private String selectWarehouse;

  private String warehouseType;

  private String withoutPurchaseIn;
}
