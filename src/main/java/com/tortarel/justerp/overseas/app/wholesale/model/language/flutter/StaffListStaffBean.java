/*
 * Holds the staff-name search label for the staff field of StaffListWordModel; getModuleName
 * returns that holder class's name as a literal.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class StaffListStaffBean extends AbsWordBean {

    private String searchStaffName;

    @Override
    public String getModuleName() {
        return "StaffListWordModel";
    }
}
