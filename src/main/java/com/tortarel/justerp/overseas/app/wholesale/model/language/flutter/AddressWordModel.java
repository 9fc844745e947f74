package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 地址对象
 */
public class AddressWordModel extends InternationalWordModel<AddressCommonBean> {

}
