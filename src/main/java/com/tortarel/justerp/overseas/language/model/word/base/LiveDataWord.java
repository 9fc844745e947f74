/*
 * A MutableLiveData subclass with no added behavior; its raw supertype leaves values unchecked
 * against T.
 */
package com.tortarel.justerp.overseas.language.model.word.base;

import androidx.lifecycle.MutableLiveData;

public class LiveDataWord <T extends IWordModel> extends MutableLiveData {
}
