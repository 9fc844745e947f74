/*
 * Lets word beans of different modules be told apart by the name each reports.
 */
package com.tortarel.justerp.overseas.language.model.word.base;

/**
 * Base of the per-module word beans. The module name tells which word model a bean belongs to.
 */
public abstract class AbsWordBean {
    public abstract String getModuleName();
}
