/*
 * Answers Flutter requests for localized word sets and delivers replies back to pending Flutter
 * calls. getIntlWord publishes the requested function on intlReqModule. When that function maps to
 * a word class, it points internationalWord at that class and the default JSON path; unknown
 * functions are logged and reported. send2Flutter completes and drops the cached
 * MethodChannel.Result for a key, keeps the key from a GetRsaPublicKey reply in rasKey, and
 * forwards ":words" replies to FlutterMethodUtil.
 */
package com.tortarel.justerp.overseas.app.wholesale.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.utils.LogUtil
import com.tortarel.justerp.overseas.app.utils.FlutterMethodUtil
import com.tortarel.justerp.overseas.app.wholesale.R
import com.tortarel.justerp.overseas.app.wholesale.model.language.flutter.WordsMapKt
import com.tortarel.justerp.overseas.flutter.bridge.LocalIntlCallback
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel
import com.tortarel.justerp.overseas.network.models.BaseResponse

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ConcurrentHashMap

abstract class AbsWordViewModel : ParseLanguageViewModel(), LocalIntlCallback {

    /**
     * Written only by send2Flutter and read by AbsNetViewModel when a request carries secParams.
     */
    internal var rasKey = ""
        private set

    /**
     * Holds pending Flutter results by request key; it is a concurrent map so entries can be added
     * and removed from different threads.
     */
    internal val flutterResultCache = ConcurrentHashMap<String, MethodChannel.Result>()

    val intlReqModule = MutableLiveData<Any>()

    /**
     * flutter 国际化 function 与词条类的对应关系
     */
    private val flutterWordsMap = WordsMapKt.genFlutterWordMap() as Map<String, Class<*>>

    override fun getIntlWord(module: String, function: String) {
        LogUtil.i(TAG, "需要${module}下的${function}国际话信息")
        intlReqModule.value = mapOf(
                "function" to function
        )
        FirebaseCrashlytics.getInstance().log("需要${module}下的${function}国际话信息")
        if (flutterWordsMap.containsKey(function)) {
            LogUtil.i(TAG, "混淆的对象${flutterWordsMap[function]}")
            internationalWord.setWordModelClass(flutterWordsMap[function] as Class<out IWordModel>, function)
            setPath("language/default_%1s_word.json")
        } else {
            LogUtil.e(TAG, "国际化数据不匹配 $module $function")
            FirebaseCrashlytics.getInstance().recordException(
                    IllegalStateException(
                            "国际化数据不匹配 $module $function $flutterWordsMap"
                    )
            )
            // Passes the function itself as the key, with an empty JSON object; a result is
            // completed only if one was cached under exactly that key.
            send2Flutter(function, "{}")
        }
    }

    fun loadWord(): LiveData<*> {
        return internationalWord.word
    }

    fun send2Flutter(function: String, json: String) {
        LogUtil.i(TAG, "flutter 网络回调个数 ${flutterResultCache.size} function = $function")
        val startTime = System.currentTimeMillis()
        // Using remove means each Result is answered at most once; an unknown key does nothing.
        flutterResultCache.remove(function)?.success(json)
        LogUtil.i("TEST", "time -> ${System.currentTimeMillis() - startTime}ms flutterResultCache[function]?.success(json)")
        if (function.contains("GetRsaPublicKey")) {
            rasKey = Gson().fromJson<BaseResponse<String>>(
                    json,
                    object : TypeToken<@JvmSuppressWildcards BaseResponse<String>>() {}.type
            ).data ?: ""
            // A missing or empty data field falls back to the key stored in the app resources.
            if (TextUtils.isEmpty(rasKey)) rasKey = BaseContext.getInstance().getString(R.string.key)
        }

        if (function.endsWith(":words")) {
            FlutterMethodUtil.setIntlWords(function, json)
        }
    }
}
