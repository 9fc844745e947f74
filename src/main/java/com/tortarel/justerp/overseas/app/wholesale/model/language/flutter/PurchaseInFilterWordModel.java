/*
 * Binds InternationalWordModel to PurchaseInFilterCommonBean and holds the home and purchase
 * beans, both returning this class's name as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PurchaseInFilterWordModel extends
    InternationalWordModel<PurchaseInFilterCommonBean> {
  private PurchaseInFilterHomeBean home;

  private PurchaseInFilterPurchaseBean purchase;
}
