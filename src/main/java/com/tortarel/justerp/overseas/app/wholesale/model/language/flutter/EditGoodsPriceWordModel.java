/*
 * Binds EditGoodsPriceCommonBean as the type argument and holds two beans, home and editPrice,
 * which both return this class's simple name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditGoodsPriceWordModel extends InternationalWordModel<EditGoodsPriceCommonBean> {
    private EditGoodsPriceHomeBean home;
    private EditGoodsPriceEditPriceBean editPrice;
}
