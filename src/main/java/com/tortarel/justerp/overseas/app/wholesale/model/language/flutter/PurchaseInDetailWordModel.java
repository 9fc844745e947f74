/*
 * Binds InternationalWordModel to PurchaseInDetailCommonBean and holds the home and purchase
 * beans, both of which return this class's name as their module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PurchaseInDetailWordModel extends
    InternationalWordModel<PurchaseInDetailCommonBean> {

  private PurchaseInDetailHomeBean home;

  private PurchaseInDetailPurchaseBean purchase;

}
