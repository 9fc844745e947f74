/*
 * Bridges a Flutter MethodChannel and Android app resources. Outgoing calls push language changes,
 * translated words and picked media paths to Dart, and the getters read colors, strings and
 * SharedPreferences when asked. appContext and channel are process-wide shared state. setContext
 * must run before getShared, getColor or getIntlString, because reading the lateinit appContext
 * earlier throws. Methods that use channel do nothing while it is null.
 */
package com.tortarel.justerp.overseas.app.utils

import android.content.Context
import android.util.Base64

import androidx.core.content.ContextCompat

import com.tortarel.justerp.overseas.app.interfaces.IReleaseNativeCallback

import io.flutter.plugin.common.MethodChannel

object FlutterMethodUtil {
    public lateinit var appContext: Context
    @JvmField
    var channel: MethodChannel? = null

    //切换国际化语言
    @JvmStatic
    fun changeLanguage() {
        channel?.invokeMethod("changedLanguage", null)

    }

    //设置国际化语言
    @JvmStatic
    fun setIntlWords(function: String, json: String) {
        // Dart receives a two-element list, with the function name first and the JSON text second.
        channel?.invokeMethod("setIntlWords", listOf(function, json))
    }


    @JvmStatic
    fun getReleaseNativeCallback(): IReleaseNativeCallback? {
        return null
    }

    /**
     * Acts as both reader and writer. With isGet it returns the stored value, using default as the
     * fallback. Otherwise it stores default under key, or removes key when default is null, and
     * returns true. valueType picks the typed accessor: "Int" uses Long storage, and any unknown
     * type is handled as a String via toString. So getShared("n", 5, true, "Int", "cfg") returns
     * 5L when the key is absent.
     */
    @JvmStatic
    fun getShared(
        key: String, default: Any?,
        isGet: Boolean, valueType: String, configFileName: String
    ): Any? {
        val preferences =
            appContext.getSharedPreferences(configFileName, Context.MODE_PRIVATE)
        if (isGet) {
            when (valueType) {
                "Int" -> {
                    return preferences.getLong(key, default.toString().toLong())
                }
                "Float" -> {
                    return preferences.getFloat(key, default.toString().toFloat())
                }
                "Boolean" -> {
                    return preferences.getBoolean(key, default.toString().toBoolean())
                }
                "Set" -> {
                    return preferences.getStringSet(
                        key,
                        default as? HashSet<String>
                    )
                }
                "Long" -> {
                    return preferences.getLong(key, default.toString().toLong())
                }
                else -> {
                    // With a non-null fallback getString returns non-null; a null default becomes
                    // the text "null" through toString.
                    return preferences.getString(key, default.toString())!!
                }
            }
        }
        val editor = preferences.edit()
        if (default == null) {
            editor.remove(key)
        } else {
            when (valueType) {
                "Int" -> {
                    editor.putLong(key, default.toString().toLong())
                }
                "Boolean" -> {
                    editor.putBoolean(key, default.toString().toBoolean())
                }
                "Float" -> {
                    editor.putFloat(key, default.toString().toFloat())
                }
                "Set" -> {
                    editor.putStringSet(
                        key,
                        default as? HashSet<String>
                    )
                }
                "Long" -> {
                    editor.putLong(key, default.toString().toLong())
                }

                else -> {
                    editor.putString(key, default.toString())
                }

            }
        }
        // apply writes asynchronously, so the returned true only means the edit was queued.
        return editor.apply().let { true }
    }


    @JvmStatic
    fun getColor(name: String): String {
        // getIdentifier returns 0 when no color has that name; the failing lookup is caught and an
        // empty string is returned. On success the ARGB int is written in decimal, so opaque white
        // gives "-1".
        val identifier = appContext.getResources().getIdentifier(name, "color", appContext.packageName)
        var color: String = ""
        try {
            color = ContextCompat.getColor(appContext, identifier).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return color
    }

    @JvmStatic
    fun getIntlString(name: String): String {
        // An unknown name yields identifier 0, and the caught lookup failure leaves the empty
        // string as the result.
        val identifier = appContext.getResources().getIdentifier(name, "string", appContext.packageName)
        var value: String = ""
        try {
            value = appContext.getResources().getString(identifier)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }


    @JvmStatic
    fun setMediaResult(paths: List<*>, mime: String) {
        // The log records whether channel is null and the path list encoded as Base64.
        Logger.common.i("调用通道方法receiveFile," + (channel==null) +","+ paths.toString().toByteArray().let { Base64.encodeToString(it,Base64.DEFAULT) })
        // Dart receives a map with keys mime and paths.
        channel?.invokeMethod(
            "receiveFile",
            mapOf(
                Pair("mime", mime),
                Pair("paths", paths)
            )
        )
    }

    @JvmStatic
    fun logcat(page: String, ret: Int, msg: String) {
        // A ret of 100 drops the page name from the line; both cases log at error level on the
        // network logger.
        if (ret == 100) {
            Logger.network.e("flutter $msg")
        } else {
            Logger.network.e("flutter $page $msg")
        }
    }

    @JvmStatic
    public fun setContext(context: Context) {
        this.appContext = context
    }

    @JvmStatic
    public fun setChannel(channel: MethodChannel?) {
        this.channel = channel
    }

}
