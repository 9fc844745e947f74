package com.tortarel.justerp.overseas.app.utils;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;

public final class FlutterBoostUtil {
    private FlutterBoostUtil() {
    }

    public static final FlutterBoostUtil INSTANCE = new FlutterBoostUtil();

    /**
     * Sets FlutterBoost up with the shared route callback. The engine callback is empty, so no
     * extra engine setup runs here.
     */
    public final void init(Application application, Object extra) {
        FlutterBoost.instance().setup(application,
                PageRouterUtil.BoostRouteCallback.INSTANCE, (engine) -> {
                });
    }


    /**
     * Pairs with init and tears down what init set up.
     */
    public final void release() {
        FlutterBoost.instance().tearDown();
    }
}
