/*
 * Holds seven string entries on top of EmptyCommon for PurchaseInListWordModel; number and amount
 * are the two that PurchaseInDetailCommonBean does not have.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PurchaseInListCommonBean extends EmptyCommon {

  private String note;

  private String save;

  private String saved;

  private String warehouse;

  private String supplierName;

  private String number;

  private String amount;
}
