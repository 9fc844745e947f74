/*
 * Uses EmptyCommon itself as the type argument, so no subclass of it adds entries here and the
 * purchase bean is its only addition.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PurchaseWordModel extends InternationalWordModel<EmptyCommon> {

  private PurchasePurchaseBean purchase;
  
  
}
