/*
 * Text model for the staff list, with no screen-specific shared strings, so plain EmptyCommon is
 * its type argument.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class StaffListWordModel extends InternationalWordModel<EmptyCommon> {

    private StaffListStaffBean staff;
}
