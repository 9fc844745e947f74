/*
 * Declares no fields of its own, so its content is InternationalWordModel plus PreviewCommonBean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class PreviewWordModel extends InternationalWordModel<PreviewCommonBean> {

}
