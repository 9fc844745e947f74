/*
 * Reads app settings from private SharedPreferences files, mainly the "appConfig" file, and
 * decodes the stored JSON into model objects with Gson.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.models.AcceptTokenResponseModel;
import com.tortarel.justerp.app.basesys.models.Languages;

public abstract class SharedUtil {
    public static SharedPreferences getShared(String name) {
        return BaseContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return SharedUtil.getShared(name).edit();
    }

    public static Languages getLanguage() {
        SharedPreferences sp = SharedUtil.getShared("appConfig");
        // When nothing is saved, "{}" is parsed, giving a Languages whose fields keep the model's
        // defaults.
        String json = sp.getString("selectedLanguage", "{}");
        return new Gson().fromJson(json, Languages.class);
    }

    public static String getDefaultLanguage() {
        return getLanguage().getLanguageId();
    }

    public static AcceptTokenResponseModel getLoginInfo() {
        SharedPreferences shared = getShared("appConfig");

        String account = shared.getString("account", "");
        // The %1s sets a width of one, not a position. Account "ab" reads key "ab_profile", and an
        // empty account reads " _profile" with a leading space.
        String json = shared.getString(String.format("%1s_profile", account), "{}");
        return new Gson().fromJson(json, new TypeToken<AcceptTokenResponseModel>() {
        }.getType());
    }

}
