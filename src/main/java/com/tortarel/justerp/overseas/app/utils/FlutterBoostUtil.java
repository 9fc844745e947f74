/*
 * Sets up FlutterBoost through one shared instance and tears it down again; release undoes what
 * init did.
 */
package com.tortarel.justerp.overseas.app.utils;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.tortarel.justerp.overseas.bluetooth.BluetoothPrintPlugin;
import com.tortarel.justerp.overseas.flutter.bridge.FlutterOverseasBridge;

public final class FlutterBoostUtil {
    private FlutterBoostUtil() {
    }

    public static final FlutterBoostUtil INSTANCE = new FlutterBoostUtil();

    /**
     * Sets FlutterBoost up with the shared route callback, and adds the app's plugins to the
     * engine it starts.
     */
    public final void init(Application application, Object extra) {
        FlutterBoost.instance().setup(application,
                PageRouterUtil.BoostRouteCallback.INSTANCE, (engine) -> {
                    // Runs for the engine that FlutterBoost creates, so the bridge plugin and the
                    // Bluetooth print plugin are attached to that engine.
                    engine.getPlugins().add(new FlutterOverseasBridge());
                    engine.getPlugins().add(new BluetoothPrintPlugin());
                });
    }


    public final void release() {
        // Meant to be called after init; it ends the FlutterBoost setup that init made.
        FlutterBoost.instance().tearDown();
    }
}
