/*
 * Four shared entries for address selection, used as the type argument of AddressWordModel, which
 * adds no fields of its own.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * Describe: 国际化 页面 common 对象
 */
public class AddressCommonBean extends EmptyCommon {

    private String selectAddress;
    private String cancel;
    private String dialogBtnYes;
    private String pleaseSelect;

}
