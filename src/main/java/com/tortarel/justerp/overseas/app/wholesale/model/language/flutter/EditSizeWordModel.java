/*
 * Binds EditSizeCommonBean as the type argument and adds one EditSizeEditSizeBean field, editSize.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditSizeWordModel extends InternationalWordModel<EditSizeCommonBean> {
    private EditSizeEditSizeBean editSize;
}
