/*
 * Base for log upload handlers: a message is set through the chainable setMsg, then uploadLog
 * consumes it. The nested default writes that message to Logcat at error level under a chosen tag.
 */
package com.tortarel.justerp.overseas.log.callback;

import android.text.TextUtils;
import android.util.Log;

public abstract class NetWorkLogCallback {
    public String msg;

    public final String getMsg() {
        return msg;
    }

    public final NetWorkLogCallback setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public abstract void uploadLog();

    /**
     * 默认的Log表示方式, 打印Log
     * */
    public static class DefaultNetworkLogCallback extends NetWorkLogCallback{

        public final String mTAG;

        public DefaultNetworkLogCallback(String TAG) {
            // A null or empty tag falls back to the class name.
            this.mTAG = TextUtils.isEmpty(TAG)? "DefaultNetworkLogCallback" : TAG;
        }

        @Override
        public void uploadLog() {
            Log.e(mTAG, "调用默认日志输出方式 " + getMsg());
        }
    }

}
