/*
 * Binds InternationalWordModel to PurchaseFilterCommonBean and adds one bean, purchase, which
 * names this class as its module.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PurchaseFilterWordModel extends
    InternationalWordModel<PurchaseFilterCommonBean> {

  private PurchaseFilterPurchaseBean purchase;

}
