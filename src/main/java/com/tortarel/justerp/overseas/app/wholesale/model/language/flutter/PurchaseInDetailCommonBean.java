/*
 * Holds five string entries on top of EmptyCommon for PurchaseInDetailWordModel;
 * PurchaseInListCommonBean repeats them and adds number and amount.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PurchaseInDetailCommonBean extends EmptyCommon {
  private String saved;

  private String note;


  private String save;


  private String warehouse;


  private String supplierName;
}
