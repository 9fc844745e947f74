/*
 * Holds ten string entries on top of EmptyCommon for PurchaseFilterWordModel; they are the set in
 * PurchaseInFilterCommonBean plus productCode and skuCode.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PurchaseFilterCommonBean extends EmptyCommon {
  private String dialogBtnYes;

  private String endTime;

  private String productCode;

  private String reset;

  private String startTime;

  private String pleaseInput;

  private String goods;

  private String skuCode;

  private String supplierName;

  private String status;

}
