/*
 * Holds eight string entries on top of EmptyCommon for PurchaseInFilterWordModel: the set in
 * PurchaseFilterCommonBean without productCode and skuCode.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PurchaseInFilterCommonBean extends EmptyCommon {
  private String dialogBtnYes;

  private String endTime;

  private String reset;

  private String startTime;


  private String goods;
  private String pleaseInput;
  private String supplierName;

  private String status;

}
