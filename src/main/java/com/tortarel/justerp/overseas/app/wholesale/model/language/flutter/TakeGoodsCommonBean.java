/*
 * Shared strings for the take-goods screen, used as the type argument of TakeGoodsWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class TakeGoodsCommonBean extends EmptyCommon {

    private String supplierName;
    private String warehouse;
    private String add;
    private String note;
}
