/*
 * Gson fills the two fields from either camel-case or capitalised keys, and a key absent from the
 * JSON keeps the "" default. Equality and hashing use both fields, so two entries match only when
 * id and name are both equal.
 */
package com.tortarel.justerp.app.basesys.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A language the server offers: its id (such as "EN") and its display name.
 */
public class Languages {
    @SerializedName(value = "languageId", alternate = {"LanguageId"})
    private String languageId = "";

    @SerializedName(value = "languageName", alternate = {"LanguageName"})
    private String languageName = "";

    public String getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Languages)) return false;
        Languages that = (Languages) o;
        return Objects.equals(languageId, that.languageId) && Objects.equals(languageName, that.languageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(languageId, languageName);
    }
}
