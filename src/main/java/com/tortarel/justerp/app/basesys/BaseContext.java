/*
 * An Application base class that publishes itself and a sound player through static fields.
 * MultiDex is installed before anything else runs, and the sound player is released on
 * termination. resetBaseUrl stores a relay host and a debug flag in static fields, calls parseHost
 * and the Retrofit log interceptor, then saves both values to the "appConfig" preferences.
 */
package com.tortarel.justerp.app.basesys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.tortarel.justerp.app.basesys.sound.DefaultSoundImpl;
import com.tortarel.justerp.app.basesys.sound.ISoundPlay;
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.log.LogApplication;
import com.tortarel.justerp.overseas.network.RetrofitServer;

public abstract class BaseContext extends LogApplication {

    /**
     * 是否debug
     */
    public static boolean logDebug;

    /**
     * 当前活动的 中转域名
     */
    public static String mTempUrl = "";

    /**
     * Set in onCreate and null before it, so getInstance and DefaultSoundImpl's constructor only
     * work after onCreate.
     */
    public static BaseContext mAppContext;

    public static ISoundPlay soundPlay;

    public static final ExecutorsUtil executorsUtil = new ExecutorsUtil();

    public static ExecutorsUtil getExecutorsUtil() {
        return executorsUtil;
    }


    public static BaseContext getInstance() {
        return mAppContext;
    }

    public static ISoundPlay getSoundPlay() {
        return soundPlay;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 创建提示音
     */
    public ISoundPlay getSoundImpl() {
        // The arrays pair by index: key i names a stored setting, and value i supplies its default
        // sound.
        String[] keyArrays = getResources().getStringArray(R.array.tip_sound_key);
        String[] valueArrays = getResources().getStringArray(R.array.tip_sound_value);
        return new DefaultSoundImpl().loadSound(keyArrays, valueArrays);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before getSoundImpl, because DefaultSoundImpl reads resources and
        // preferences through getInstance.
        mAppContext = this;
        soundPlay = getSoundImpl();
    }


    @Override
    public void onTerminate() {
        if (soundPlay != null) {
            soundPlay.release();
        }
        super.onTerminate();
    }

    //解析Host
    public void parseHost() {

    }

    /**
     * 设置中转域名并保存配置
     *
     * @param baseUrl 中转域名
     * @param debug   是否debug
     */
    public void resetBaseUrl(String baseUrl, boolean debug) {
        BaseContext.mTempUrl = baseUrl;
        BaseContext.logDebug = debug;

        parseHost();
        RetrofitServer.getInstance().getLogInterceptor(logDebug);

        // Saved under the keys "tmpUrl" and "logDebug"; apply writes asynchronously.
        SharedUtil.getEditor("appConfig").putString("tmpUrl", mTempUrl).putBoolean("logDebug", logDebug).apply();
    }

    public Intent splash2Intent(Activity activity, Bundle bundle) {
        // The implicit action is the package name plus ".ACTION_LOGIN", limited to this package,
        // with the bundle under the "bundle" extra.
        return new Intent(getPackageName() + ".ACTION_LOGIN").addCategory(Intent.CATEGORY_DEFAULT).putExtra("bundle", bundle).setPackage(getPackageName());
    }

}
