/*
 * Adds one entry, saved, to EmptyCommon for use as the type argument of PrintSettingWordModel.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PrintSettingCommonBean extends EmptyCommon {
  private String saved;
}
