/*
 * Holds four string entries on top of EmptyCommon, and is all that PreviewWordModel adds, through
 * its type argument.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class PreviewCommonBean extends EmptyCommon {

  private String imageLoadFailed;

  private String printFail;

  private String printSuccess;

  private String saved;
}
