/*
 * Every word model must answer two lookups: a field's value looked up by name, and its translation
 * data as nested maps. It also carries two flags outside the parsed data: the name of a Flutter
 * function and whether the words are defaults.
 */
package com.tortarel.justerp.overseas.language.model.word.base;

import java.util.Map;
import java.util.Set;

/**
 * Base of every word model parsed from a language file. Its own fields are transient, so neither
 * Gson nor the translation scan of InternationalWordModel sees them.
 */
public abstract class IWordModel {
    private transient String flutterFunction;
    private transient boolean defaultWord;

    public abstract Object getValue(String field);

    public abstract Map<String, Map<String, Set<String>>> getTranslateData();

    public String getFlutterFunction() {
        return flutterFunction;
    }

    public void setFlutterFunction(String flutterFunction) {
        this.flutterFunction = flutterFunction;
    }

    public boolean isDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(boolean defaultWord) {
        this.defaultWord = defaultWord;
    }
}
