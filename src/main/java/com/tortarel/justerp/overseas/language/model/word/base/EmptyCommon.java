package com.tortarel.justerp.overseas.language.model.word.base;

/**
 * The "common" module of a word model that reads no common words; the common beans extend it.
 */
public class EmptyCommon {
}
