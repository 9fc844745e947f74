package com.tortarel.justerp.overseas.language.model.word.base;

/**
 * The word model used when a screen names none.
 */
public class EmptyWordModel extends InternationalWordModel<EmptyCommon> {
}
