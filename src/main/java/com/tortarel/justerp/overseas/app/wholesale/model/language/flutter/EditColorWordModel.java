/*
 * Binds EditColorCommonBean as the InternationalWordModel type argument and adds one
 * EditColorEditColorBean field named editColor.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditColorWordModel extends InternationalWordModel<EditColorCommonBean> {
    private EditColorEditColorBean editColor;
}
