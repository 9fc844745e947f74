package com.tortarel.justerp.overseas.network;

import com.tortarel.justerp.overseas.log.LogApplication;
import com.tortarel.justerp.overseas.log.utils.LogUtil;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggerControl implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // Debug mode prints HTTP log lines through OkHttp's platform logger at level INFO. Otherwise
        // they are written to the app log through LogUtil.
        if (RetrofitServer.isDebug) {
            Platform.get().log(Platform.INFO, message, null);
        } else {
            LogUtil.writeLog(LogApplication.getLogContext(), LogUtil.TYPE_LOG, "LoggerControl", message, true);
        }
    }
}
