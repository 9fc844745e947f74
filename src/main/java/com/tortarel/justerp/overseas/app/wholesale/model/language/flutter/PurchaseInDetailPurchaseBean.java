/*
 * Holds fifteen string entries for the purchase field of PurchaseInDetailWordModel and names that
 * model from getModuleName.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class PurchaseInDetailPurchaseBean extends AbsWordBean {
  @Override
  public String getModuleName() {
    return "PurchaseInDetailWordModel";
  }

  private String creator;

  private String purchaseId;

  private String purchaseIn;

  private String purchaseInAmount;

  /**
   * Present only here and not in PurchaseInListPurchaseBean, which otherwise repeats these fields
   * and adds clickToView and selectWarehouse.
   */
  private String purchaseInDetail;

  private String purchaseInGoods;

  private String purchaseInId;

  private String purchaseInPrice;

  private String purchaseInQty;

  private String purchaseInQtyWrong;

  private String purchaseInSuccess;

  private String purchaseInTime;

  private String purchaseQty;

  private String warehouseType;

  private String withoutPurchaseIn;
}
