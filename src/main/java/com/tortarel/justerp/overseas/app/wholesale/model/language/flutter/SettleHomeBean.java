/*
 * Holds string entries under the module name SettleWordModel, which SettleMediaBean and
 * SettleSettlementBean also return, so that module's entries are split over three beans.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class SettleHomeBean extends AbsWordBean {
  /**
   * A plain literal shared with two other classes, so a rename of SettleWordModel leaves all three
   * unchanged.
   */
  @Override
  public String getModuleName() {
    return "SettleWordModel";
  }

  /**
   * The fields are not grouped by topic; check the whole list before adding an entry, since a
   * repeated field name will not compile.
   */
  private String goodsNegative;

  private String excessPayment;

  private String ifClosePaymentMethod;
  private String snCode;
  private String salesman;
  private String consignee;

  private String amountImposed;

  private String overBalance;
  private String orderOnly;

  private String wrongAmount;

  private String onlineNoNegative;
  private String returnAmountWrong;

  private String orderAndAudit;

  private String availableBalance;

  private String inputConsigneeName;
  private String paymentNoNegative;

  private String serviceFeeRate;

  private String returnExcessPayment;

  private String waitPayOrOnCredit;

  private String closePaymentMethod;

  private String unpaidAmount;

  private String goodsAmount;

  private String inputDeliveryPhone;

  private String inputShippingAddress;
  private String needExpress;

  private String orderAndShip;

  private String selectOther;
  private String orderNotPaidInFull;

  private String inputInvoiceNo;

  private String takeGoodsInSite;
  private String selectProvince;

  private String returnUnpaid;

  private String selectTypeOne;

  private String selectPaymentMethod;

  private String selectShopFirst;

  /**
   * Also declared in PurchaseInDetailHomeBean and PurchaseInListHomeBean, each under its own
   * module name, so the copies are independent.
   */
  private String selectGoodsFirst;


  private String expressCompany;
  private String expressInfo;
  private String express;
  private String settlement;

  private String printReceipt;

  private String inputInvoiceTitle;

  private String inputInvoiceAddress;


 
}
