/*
 * Binds InternationalWordModel to PurchaseInListCommonBean and holds the home and purchase beans,
 * each of which returns this class's name as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PurchaseInListWordModel extends
    InternationalWordModel<PurchaseInListCommonBean> {
  private PurchaseInListHomeBean home;

  private PurchaseInListPurchaseBean purchase;
}
