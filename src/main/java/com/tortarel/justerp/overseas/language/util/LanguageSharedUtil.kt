/*
 * Keeps the language list and the selected language as JSON strings in the "appConfig" shared
 * store, using Gson.
 */
package com.tortarel.justerp.overseas.language.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortarel.justerp.app.basesys.models.Languages
import com.tortarel.justerp.app.basesys.utils.SharedUtil

object LanguageSharedUtil: SharedUtil() {

  @JvmStatic
  fun getMulitLanguage(): List<Languages> {
      // A missing key yields "[]", which parses to an empty list.
      return Gson().fromJson<List<Languages>>(
          getShared("appConfig").getString("multi_languages", "[]"),
          object : TypeToken<List<Languages>>() {}.type
      )
  }

  @JvmStatic
  fun saveMulitLanguages(multiLang: String) {
      // The string is stored as given and only parsed when getMulitLanguage reads it.
      getEditor("appConfig").putString("multi_languages", multiLang).apply()
  }

  //设置当前语言
    @JvmStatic
    fun setLanguage( language: Languages) {
        // The selected language is stored as Gson JSON under "selectedLanguage".
        getEditor("appConfig").putString("selectedLanguage",Gson().toJson(language)).apply()
    }
}
