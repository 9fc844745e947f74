/*
 * Declares twelve private String fields for the staff group and names EditStaffWordModel as its
 * module; that model keeps an instance in its staff field.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 *
 * 国际化key值的命名，必须严格按照『适用场景＋功能描述』的形式命名。例：pspBindFailed，dsBackTips
 * 功能描述key值，必须用驼峰命名；不能以数字开头；不能使用缩写，专有名词除外，如：CEO，CTO
 *
 * -------------变量：#{}，标签：@{}-------------
 */
public class EditStaffStaffBean extends AbsWordBean {
    private String staffName;
    private String inputStaffName;
    private String staffNameRequire;
    private String require;
    private String notRequire;
    private String email;
    private String inputEmail;
    private String inputEmailRequire;
    private String inputPhoneRequire;
    private String originPwd;
    private String addStaff;
    private String editStaff;

    /**
     * Returns "EditStaffWordModel"; because it uses getSimpleName, the value tracks the class name
     * and carries no package prefix.
     */
    @Override
    public String getModuleName() {
        return EditStaffWordModel.class.getSimpleName();
    }
}
