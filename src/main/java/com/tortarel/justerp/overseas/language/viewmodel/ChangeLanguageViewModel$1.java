/*
 * Captures the generic type Map<String, Object> as a Gson type token by subclassing TypeToken.
 */
package com.tortarel.justerp.overseas.language.viewmodel;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ChangeLanguageViewModel$1 extends TypeToken<Map<String, Object>> {}
