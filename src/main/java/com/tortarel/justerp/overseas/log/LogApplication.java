/*
 * Abstract Application base that stores itself in a static field during onCreate and then installs
 * the crash handler. It also holds a network log callback that by default only prints to Logcat.
 */
package com.tortarel.justerp.overseas.log;

import android.app.Application;

import com.tortarel.justerp.overseas.log.callback.NetWorkLogCallback;
import com.tortarel.justerp.overseas.log.utils.CrashUtil;

public abstract class LogApplication extends Application {

    public static LogApplication logApplication;

    public NetWorkLogCallback netWorkLogCallback = new NetWorkLogCallback.DefaultNetworkLogCallback(null);


    public final NetWorkLogCallback getNetWorkLogCallback() {
        return netWorkLogCallback;
    }

    public static LogApplication getLogContext() {
        return logApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler reaches its Context only through this field, via getLogContext, and
        // the field stays null until onCreate runs.
        logApplication = this;
        CrashUtil.init();
    }

}
