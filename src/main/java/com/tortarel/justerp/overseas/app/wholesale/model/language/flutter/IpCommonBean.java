/*
 * Supplies the shared save and print-result entries that IpWordModel binds as its common type.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class IpCommonBean extends EmptyCommon {

    private String save;
    private String saved;
    private String printSuccess;
    private String printFail;

}
