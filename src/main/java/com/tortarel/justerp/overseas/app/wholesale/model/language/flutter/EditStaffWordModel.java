/*
 * Binds EditStaffCommonBean as the type argument and adds one EditStaffStaffBean field, staff.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class EditStaffWordModel extends InternationalWordModel<EditStaffCommonBean> {
    private EditStaffStaffBean staff;
}
