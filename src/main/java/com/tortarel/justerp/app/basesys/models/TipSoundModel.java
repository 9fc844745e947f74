/*
 * Describes a tip sound and rebuilds one from saved JSON. Gson fills the three fields by name, and
 * getSound4Json turns any parse failure into null instead of an exception, so callers only need to
 * check for null.
 */
package com.tortarel.justerp.app.basesys.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One tip sound: a raw resource by name when local, otherwise a file path.
 */
public class TipSoundModel {
    private boolean isLocal;
    private String name;
    private String path;

    public TipSoundModel(boolean isLocal, String name, String path) {
        this.isLocal = isLocal;
        this.name = name;
        this.path = path;
    }

    /**
     * The sound saved as JSON, or null when the text is empty or not such JSON.
     */
    public static TipSoundModel getSound4Json(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TipSoundModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
