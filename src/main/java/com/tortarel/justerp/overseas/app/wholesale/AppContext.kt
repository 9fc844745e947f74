/*
 * Sets up app-wide services when onCreate runs. It hands this context to the Flutter method
 * helper, routes logger output into Crashlytics, starts the Flutter boost helper and SystemConfig,
 * then calls SystemConfig.getRetrofit for COMMON_HOST and WMS_HOST with OkHttp builders that share
 * one Dispatcher. onTerminate releases the Flutter helper, sound player and deduplication
 * interceptor before the base class. splash2Intent sends a user with a saved token straight to the
 * Flutter home page.
 */
package com.tortarel.justerp.overseas.app.wholesale

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.reflect.TypeToken
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.Constants
import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.app.basesys.sound.DefaultSoundImpl
import com.tortarel.justerp.app.basesys.sound.ISoundPlay
import com.tortarel.justerp.app.basesys.utils.AppUtil
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.overseas.app.BuildConfig
import com.tortarel.justerp.overseas.app.R
import com.tortarel.justerp.overseas.app.utils.FlutterBoostUtil
import com.tortarel.justerp.overseas.app.utils.FlutterMethodUtil
import com.tortarel.justerp.overseas.app.utils.LoggerImpl
import com.tortarel.justerp.overseas.app.wholesale.model.ServerHost
import com.tortarel.justerp.overseas.app.wholesale.network.AddHeaderInterceptor
import com.tortarel.justerp.overseas.app.wholesale.network.DeduplicationInterceptor
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean

import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class AppContext : BaseContext() {
    /**
     * okhttp dispatcher
     */
    val dispatcher = Dispatcher(getExecutorsUtil().coroutineExecutorService)
    /**
     * Kept as a field so onTerminate can shut down the same instance that the COMMON_HOST builder
     * uses.
     */
    val interceptor = DeduplicationInterceptor()
    override fun getSoundImpl(): ISoundPlay {
        val tipKeys: Array<String> = resources.getStringArray(R.array.tip_sound_key)
        val tipValues: Array<String> = resources.getStringArray(R.array.tip_sound_value)
        // The cast throws ClassCastException if the base class returns any other ISoundPlay; both
        // resource arrays are passed to loadSound on the result.
        return (super.getSoundImpl() as DefaultSoundImpl).loadSound(tipKeys, tipValues)
    }

    override fun onCreate() {
        super.onCreate()
        FlutterMethodUtil.setContext(this)
        //WARN 及以上记录为异常，其余写入 Crashlytics 日志
        LoggerImpl.setExtraCallback { content, level ->
            if (level >= android.util.Log.WARN) {
                // Wrapping the text in an exception makes WARN and above show up as non-fatal
                // issues, while lower levels only go into the Crashlytics log.
                Firebase.crashlytics.recordException(IllegalStateException(content))
            } else {
                Firebase.crashlytics.log(content)
            }
        }
        FlutterBoostUtil.INSTANCE.init(this, null)

        SystemConfig.init(
            this, "com.tortarel.justerp.overseas.app.wholesale",false,"produce",
            BuildConfig.COMMON_HOST, BuildConfig.ERP_HOST,
            BuildConfig.WMS_HOST, BuildConfig.ACTION_FLUTTER_BOOST_WHOLESALE,
            BuildConfig.IS_PRODUCE_KEY, true
        )
        // The anonymous TypeToken subclass keeps ServerHost available as a runtime generic type
        // for Gson.
        SystemConfig.parseHost(object : TypeToken<ServerHost>() {}.type)
        // OkHttp runs interceptors in the order they are added, so AddHeaderInterceptor has
        // already changed the request by the time the deduplication interceptor sees it.
        SystemConfig.getRetrofit(
            BuildConfig.COMMON_HOST,
            0,
            false,
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(AddHeaderInterceptor())
                .addInterceptor(interceptor)
                .dispatcher(dispatcher)
        )
        // Same timeouts as the COMMON_HOST builder but no interceptors, so WMS requests get
        // neither the added headers nor deduplication.
        SystemConfig.getRetrofit(
            BuildConfig.WMS_HOST,
            0,
            false,
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
        )
    }

    override fun onTerminate() {
        FlutterBoostUtil.INSTANCE.release()
        getSoundPlay()?.release()
        interceptor.shutdown()
        super.onTerminate()
    }

    override fun splash2Intent(activity: Activity, savedInstanceState: Bundle?): Intent {
        val shared = SharedUtil.getShared("appConfig")
        val account = shared.getString("account", "")
        val pad = AppUtil.isDeviceTablet(activity)
        // The token key is the account followed by _token, so account A01 reads key A01_token; a
        // null or empty token falls back to the base class.
        val token = shared.getString(String.format("%1s_token", account), "")
        val intent = if (!token.isNullOrEmpty()) {
            // Tablets open the padHome page and phones open home; NEW_TASK plus CLEAR_TASK removes
            // the splash activity and everything below it from the task.
            Intent(Constants.Component.ACTION_MAIN)
                .putExtra(
                    "pageBean",
                    FlutterPageBean(if (pad) "padHome" else "home", LinkedHashMap())
                )
                .setPackage(activity.packageName)
                .putExtra("isLoad", false)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else super.splash2Intent(activity, savedInstanceState)
        return intent
    }

}
