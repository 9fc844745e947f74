/*
 * Shared strings for the write-off order screen, used as the type argument of
 * WriteOffOrderWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class WriteOffOrderCommonBean extends EmptyCommon {

    private String onSale;
    private String orderId;
    private String note;
    private String previewImage;
}
