package com.tortarel.justerp.overseas.login.model.language.launch;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Words of the splash screen, which reads none of its own.
 */
public class LaunchWordModel extends InternationalWordModel<EmptyCommon> {
}
