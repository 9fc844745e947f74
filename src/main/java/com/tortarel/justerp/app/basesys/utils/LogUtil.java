/*
 * Forwards info, error and debug messages to the overseas log library's LogUtil, supplying the
 * BaseContext instance so callers need no context. Debug calls also pass the BaseContext.logDebug
 * flag.
 */
package com.tortarel.justerp.app.basesys.utils;

import com.tortarel.justerp.app.basesys.BaseContext;

public abstract class LogUtil {
    public static final int TYPE_LOG = 4;
    public static final int TYPE_CRASH = 100;

    public static void i(String tag, String msg) {
        com.tortarel.justerp.overseas.log.utils.LogUtil.i(BaseContext.getInstance(), tag, msg);
    }

    public static void e(String tag, String msg) {
        com.tortarel.justerp.overseas.log.utils.LogUtil.e(BaseContext.getInstance(), tag, msg);
    }

    public static void d(String tag, String msg) {
        com.tortarel.justerp.overseas.log.utils.LogUtil.d(BaseContext.getInstance(), BaseContext.logDebug, tag, msg);
    }
}
