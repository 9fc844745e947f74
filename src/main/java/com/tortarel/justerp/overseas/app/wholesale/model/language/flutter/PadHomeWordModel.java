/*
 * Binds PadHomeCommonBean as the common type and holds the home and purchase section beans, both
 * reporting PadHomeWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PadHomeWordModel extends InternationalWordModel<PadHomeCommonBean> {

    private PadHomeHomeBean home;
    private PadHomePurchaseBean purchase;
}
