/*
 * Answers every method call that Flutter sends on one MethodChannel. Some calls are answered
 * directly from package info, resources or a fresh UUID; the rest forward their arguments, and
 * usually the MethodChannel.Result, to a callback that the host stored in the companion object.
 * Those callbacks are static nullable fields shared by every instance, and they are installed
 * through the setters, in any order, before the matching calls arrive. Attaching to an engine
 * creates the channel, shares it with FlutterMethodUtil and builds the route schema, so attach
 * must come before routeSchema is read.
 */
package com.tortarel.justerp.overseas.flutter.bridge

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import com.idlefish.flutterboost.FlutterBoost
import com.tortarel.justerp.overseas.app.utils.FlutterMethodUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.FileNotFoundException
import java.util.UUID

/**
 * flutter 与native 通信
 */
class FlutterOverseasBridge : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Static state lives here so that host code can register callbacks before any plugin instance
     * is attached, and every attached instance sees the same callbacks.
     */
    companion object {
        /**
         * Set only by initRouteSchema, which runs on engine attach. Reading routeSchema before
         * that throws UninitializedPropertyAccessException.
         */
        private lateinit var ROUTE_SCHEMA: String


        /**
         * Serves openFile, getMediaData and addMedia; while it is null those calls are skipped
         * without a reply.
         */
        private var localFileCallback: LocalFileCallback? = null
        /**
         * Source for LanguageId, JstreamHost, ErpHost and EcsHost; those branches cast its answer
         * with as String, so it must be set and return a String before those calls arrive.
         */
        private var localGetConfigCallback: LocalGetConfigCallback? = null

        /**
         * 扫码回调
         */
        private var localScanCallback: LocalScanCallback? = null
        /**
         * Used only by getIntlWords; the reply is sent only when it is set.
         */
        private var localIntlCallback: LocalIntlCallback? = null
        /**
         * Used by playSound, which takes the sound as a string holding an integer.
         */
        private var localSoundCallback: LocalSoundCallback? = null
        /**
         * Receives a copy of each logcat call after FlutterMethodUtil has logged it and the reply
         * is sent.
         */
        private var logCallback: LocalLogCallback? = null
        /**
         * Given the Result of getDeviceTotalMemory, so replying is left entirely to it.
         */
        private var memoryCallback: DeviceMemoryCallback? = null

        /**
         * 保存 base64 图片
         */
        private var saveImageFromBase64Callback: SaveImageFromBase64Callback? = null
        /**
         * Gets the getNetwork argument map together with the Result and must answer it.
         */
        private var localNetworkCallbck: LocalNetworkCallbck? = null

        /**
         * 副屏方法
         */
        private var displayViceCallback: DisplayViceCallback? = null

        /**
         * usb刷卡方法
         */
        private var usbCardPaymentCallback: UsbCardPaymentCallback? = null


        /**
         * Delegates wholly to FlutterMethodUtil; nothing in this class changes.
         */
        fun changeLanguage() {
            FlutterMethodUtil.changeLanguage()
        }
        /**
         * 通过反射移除 flutter/keyboard 的消息处理器
         */
        fun clearFlutterKeyboardHandler() {
            // Uses reflection to reach the private dartMessenger field of the engine's
            // DartExecutor, then that messenger's messageHandlers map, and removes the entry keyed
            // flutter/keyboard, so the engine stops dispatching that channel to its handler. With
            // no engine nothing happens. Any reflection failure is caught and ignored, and a map
            // that is not a HashMap makes the safe cast yield null, so nothing is removed.
            try {
                FlutterBoost.instance().engine?.apply {
                    val dartExecutor = dartExecutor
                    val dartMessengerField = dartExecutor?.javaClass?.getDeclaredField("dartMessenger")
                    dartMessengerField?.isAccessible = true
                    val dartMessenger = dartMessengerField?.get(dartExecutor)
                    dartMessenger?.let {
                        val handlerField = it.javaClass.getDeclaredField("messageHandlers")
                        handlerField?.isAccessible = true
                        (handlerField?.get(it) as? HashMap<Any?, Any?>)?.remove("flutter/keyboard")
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Reads the lateinit backing field, so it throws until initRouteSchema has run.
         */
        val routeSchema: String
            get() = ROUTE_SCHEMA

        fun initRouteSchema(context: Context) {
            // The schema is a fixed prefix, then the route_dir string resource, then a slash; for
            // example, a route_dir of shop gives a schema ending in shop/. It is rebuilt on every
            // attach.
            ROUTE_SCHEMA = "justerp://" + context.resources.getString(R.string.route_dir) + "/"
        }

        /**
         * Each setter replaces the single shared callback. Passing null unregisters it, and a
         * later registration overwrites the earlier one instead of adding to it.
         */
        fun setDisplayViceCallback(callback: DisplayViceCallback?) {
            displayViceCallback = callback
        }

        fun setLocalFileCallback(callback: LocalFileCallback?) {
            localFileCallback = callback
        }

        fun setLocalGetConfigCallback(callback: LocalGetConfigCallback?) {
            localGetConfigCallback = callback
        }

        fun setLocalIntlCallback(callback: LocalIntlCallback?) {
            localIntlCallback = callback
        }

        fun setLocalNetworkCallback(callbck: LocalNetworkCallbck?) {
            localNetworkCallbck = callbck
        }

        fun setLocalScanCallback(callback: LocalScanCallback?) {
            localScanCallback = callback
        }

        fun setLocalSoundCallback(callback: LocalSoundCallback?) {
            localSoundCallback = callback
        }

        fun setLogCallback(callback: LocalLogCallback?) {
            logCallback = callback
        }

        fun setMemoryCallback(callback: DeviceMemoryCallback?) {
            memoryCallback = callback
        }

        fun setSaveImageFromBase64Callback(callback: SaveImageFromBase64Callback?) {
            saveImageFromBase64Callback = callback
        }

        fun setUsbCardPaymentCallback(callback: UsbCardPaymentCallback?) {
            usbCardPaymentCallback = callback
        }
    }

    /**
     * Assigned only in onAttachedToEngine, so onDetachedFromEngine must not run before an attach.
     */
    private lateinit var channel: MethodChannel


    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        // The channel name must match the one used on the Dart side, or no calls reach this
        // handler.
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "beldetra.overseas/flutter_bridge")
        channel.setMethodCallHandler(this)
        // A plain assignment, so the most recently attached instance's channel is the one
        // FlutterMethodUtil holds.
        FlutterMethodUtil.channel = channel
        initRouteSchema(flutterPluginBinding.applicationContext)
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; FlutterMethodUtil keeps its reference to the channel.
        channel.setMethodCallHandler(null)
    }

    @Throws(PackageManager.NameNotFoundException::class, FileNotFoundException::class)
    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        // Branches that read package info or resources depend on FlutterMethodUtil having an app
        // context before the first call.
        val context = FlutterMethodUtil.appContext
        Log.i(
            "FlutterOverseasBridge",
            "接收到Flutter调用的方法 ${call.method}，参数 ${call.arguments}，当前线程 ${Thread.currentThread()} Looper ${Looper.myLooper()}"
        )
        // Dispatches on the method name; names with no branch are answered with notImplemented.
        when (call.method) {
            "getPlatformVersion" -> {
                // For example, version 1.2.0, code 12 and Android 13 produce "version
                // 1.2.0+12;hostapp <app name>;Android 13-<brand>;".
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val version = packageInfo?.versionName ?: "0.0.1"
                val versionCode = packageInfo?.versionCode ?: 0
                result.success("version " + version + "+" + versionCode + ";hostapp " + context.getResources().getString(R.string.app_name) + ";" + "Android " + Build.VERSION.RELEASE + "-" + Build.BRAND + ";")
            }
            "getColor" -> {
                // Only a non-empty String argument gets a reply; any other argument leaves the
                // call unanswered.
                val name = call.arguments
                when (name) {
                    is String -> {
                        if (!TextUtils.isEmpty(name)) {
                            val color = FlutterMethodUtil.getColor(name)
                            result.success(color)

                        }

                    }
                }
            }
            "getIntlString" -> {
                val str = call.arguments
                when (str) {
                    is String -> {
                        if (!TextUtils.isEmpty(str)) {
                            val intlString = FlutterMethodUtil.getIntlString(str)
                            result.success(intlString)
                        }
                    }
                }
            }
            "getLanguageId" -> {
                // If the callback is null, the null result fails the cast and throws inside
                // onMethodCall, and the same happens for the three host lookups below.
                val languageId = localGetConfigCallback?.getConfig("LanguageId") as String
                result.success(languageId)
            }
            "getDeviceUuid" -> {
                // A new random UUID is created on every call, so the value is not stable across
                // calls or launches.
                val uuid = UUID.randomUUID().toString()
                result.success(uuid)
            }
            "downloadFile" -> {
                val listdata = call.arguments
                when (listdata) {
                    is ArrayList<*> -> {
                    }
                }

                result.success(null)
            }
            "getJstreamHost" -> {
                val host = localGetConfigCallback?.getConfig("JstreamHost") as String
                result.success(host)
            }
            "getErpHost" -> {
                val host = localGetConfigCallback?.getConfig("ErpHost") as String
                result.success(host)
            }
            "getEcsHost" -> {
                val host = localGetConfigCallback?.getConfig("EcsHost") as String
                result.success(host)
            }
            "startRecording" -> {
                val listdata = call.arguments
                when (listdata) {
                    is HashMap<*, *> -> {
                    }
                }

                result.success(null)
            }
            "stopRecoding" -> {
                val listdata = call.arguments
                when (listdata) {
                    is HashMap<*, *> -> {

                    }
                }
            }
            "changeRecodingStatus" -> {
                val listdata = call.arguments
                when (listdata) {
                    is HashMap<*, *> -> {
                    }
                }
                result.success(null)
            }
            "getAudioTime",
            "getVideoFirstFrame" -> {
                val listdata = call.arguments
                when (listdata) {
                    is ArrayList<*> -> {
                    }
                }
            }
            "openFile",
            "getMediaData" -> {
                val listdata = call.arguments
                when (listdata) {
                    is ArrayList<*> -> {
                        localFileCallback?.apply {
                            val isImageVideo = call.method == "getMediaData"
                            val mimeType = StringBuilder(listdata[0]?.toString() ?: "*/*")
                            if (isImageVideo) {
                                // toBoolean accepts "true" in any letter case; any other text
                                // counts as false.
                                if (listdata[2]?.toString()?.toBoolean() == true) {
                                    mimeType.append(";video/*")
                                }
                            }
                            // For openFile, index 2 is a list of file types, and anything that is
                            // not a List becomes empty; getMediaData always passes an empty list.
                            val filetypes = if (isImageVideo) emptyList() else (listdata[2] as? List<String> ?: emptyList())
                            // Defaults for missing entries are 9 at index 1, false at 3, 0 at 4,
                            // 180 at 5 and 20 * 1024 * 1024 = 20971520 at 6. Numbers arrive as any
                            // type and are parsed through toString().toInt().
                            openFile(mimeType.toString(),
                                listdata[1]?.toString()?.toInt() ?: 9,
                                filetypes,
                                listdata[3]?.toString()?.toBoolean() ?: false,
                                listdata[4]?.toString()?.toInt() ?: 0,
                                listdata[5]?.toString()?.toInt() ?: 180,
                                listdata[6]?.toString()?.toInt() ?: 20 * 1024 * 1024,
                                result
                            )

                        }

                    }
                }

            }
            "scanBarcode" -> {
                // Arguments that are not a map are replaced by an empty map, so openScan always
                // receives a map.
                val listdata = call.arguments.let {
                    it as? HashMap<String, Any>
                } ?: hashMapOf()

                localScanCallback?.openScan(listdata, result)
            }
            "getImageTexture" -> {
                // Always answers -1 and never creates a texture.
                result.success(-1)
            }
            "forceOrientation" -> {
                (call.arguments as? ArrayList<*>)?.get(0)?.toString()?.toInt()

                result.success(null)
            }
            "addMedia" -> {
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                        // Reads three integers at indexes 0 to 2, each defaulting to 0 when null,
                        // and the callback is responsible for the reply.
                        localFileCallback?.addMedia(data[0]?.toString()?.toInt() ?: 0, data[1]?.toString()?.toInt() ?: 0, data[2]?.toString()?.toInt() ?: 0, result)
                    }
                }
            }
            "saveImageFromBase64" -> {
                val uri = call.arguments
                saveImageFromBase64Callback?.apply {
                    var path = ""
                    when (uri) {
                        is ArrayList<*> -> {
                            // Takes the first list entry as the path; a null entry or non-list
                            // arguments leave the path empty, and it is still passed to save.
                            path = uri[0] as String?
                                    ?: ""
                        }
                    }
                    save(path, result)
                }
            }
            "playSound" -> {
                when (val data = call.arguments) {
                    is String ->
                        if (localSoundCallback != null && !TextUtils.isEmpty(data)) {
                            // The string is parsed with toInt, so non-numeric text throws before
                            // the reply is sent.
                            localSoundCallback?.play(data.toInt())
                            result.success(null)
                        }
                }

            }
            "getAppVersion" -> {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Falls back to "0.00.01" only when versionName is null.
                val version = packageInfo?.versionName ?: "0.00.01"
                result.success(version)
            }
            "MarkReaded",
            "withdrawMessage" -> {
                when (val data = call.arguments) {
                    is ArrayList<*> -> {
                    }
                }
            }
            "customUploadFile" -> {
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                    }
                }
            }
            "getAppConfig" -> {//读取缓存信息
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                        // Expects five entries: the key at 0 and the raw value at 1, passed
                        // through even when null. notClear at 2 defaults to true, the app id at 3
                        // defaults to "String", and the type at 4 defaults to appConfig.
                        val tokenKey = data[0]?.toString() ?: ""
                        val tokenValue = data[1]
                        val notClear = data[2]?.toString()?.toBoolean() ?: true
                        val appId = data[3]?.toString() ?: "String"
                        val type = data[4]?.toString() ?: "appConfig"//默认appConfig
                        val appConfig = FlutterMethodUtil.getShared(tokenKey, tokenValue, notClear, appId, type)
                        result.success(appConfig)
                    }
                }
            }
            "chat" -> {
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                    }
                }
            }
            "resendMsg" -> {
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                        (data as ArrayList<Any?>).add(0, "ReceiveMessageAgainAsync")
                    }
                }

            }
            "logcat" -> {
                val data = call.arguments
                when (data) {
                    is ArrayList<*> -> {
                        // Type erasure lets this cast succeed for any ArrayList, so the fallback
                        // list is not used. Index 1 must be a numeric string, because toInt on it
                        // throws otherwise.
                        val arrayList = data as? ArrayList<String> ?: listOf("", "0", "")
                        FlutterMethodUtil.logcat(arrayList[0], arrayList[1].toInt(), arrayList[2])
                        // The reply goes out before logCallback is called, so the Dart side does
                        // not wait for the mirrored log.
                        result.success(null)
                        logCallback?.apply {
                            this.log(arrayList[0], arrayList[1].toInt(), arrayList[2])
                        }

                    }
                }
            }
            "getIntlWords" -> {
                val words = call.arguments
                when (words) {
                    is ArrayList<*> -> {
                        localIntlCallback?.apply {
                            this.getIntlWord(
                                words[0]?.toString() ?: "",
                                words[1]?.toString() ?: "",
                            )
                            // Answers null only when the callback exists; the looked-up word is
                            // not returned through this reply.
                            result.success(null)
                        }

                    }
                }
            }
            "getNetwork" -> {
                val words = call.arguments
                when (words) {
                    is HashMap<*, *> -> {
                        localNetworkCallbck?.apply {
                            // Arguments that do not cast to a mutable string map are replaced by
                            // an empty map before being passed on.
                            this.getNetworkData(words as? MutableMap<String, Any> ?: mutableMapOf(), result)
                        }


                    }
                }
            }
            "getDeviceTotalMemory" -> {
                // When no callback is set, the call is never answered.
                memoryCallback?.getMemory(result)
            }
            "displayVice" -> {
                // Arguments that are not a map become an empty map; displayVice receives no
                // Result, so it cannot answer the call.
                val words = (call.arguments as? HashMap<Any?, Any?>) ?: HashMap()
                displayViceCallback?.displayVice(words)
            }
            "swipeCardPayment" -> {
                val words = (call.arguments as? HashMap<Any?, Any?>) ?: HashMap()
                // Unlike displayVice, the payment callback receives the Result and owns the reply.
                usbCardPaymentCallback?.payment(words, result)
            }
            "sunmiCardPayment" -> {
                val words = (call.arguments as? HashMap<Any?, Any?>) ?: HashMap()
            }
            else -> result.notImplemented()
        }
    }
}
