/*
 * Binds EmptyCommon itself as the common type, adding no shared entries, and holds one order
 * section bean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class OrderDraftWordModel extends InternationalWordModel<EmptyCommon> {

    private OrderDraftOrderBean order;

}
