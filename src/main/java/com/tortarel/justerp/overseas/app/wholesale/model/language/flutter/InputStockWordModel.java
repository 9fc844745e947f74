/*
 * Binds InputStockCommonBean as the common type and adds no section fields of its own.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class InputStockWordModel extends InternationalWordModel<InputStockCommonBean> {

}
