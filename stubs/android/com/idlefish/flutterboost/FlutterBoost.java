/*
 * Stand-in for FlutterBoost (not served by any registry here). setup creates the one cached
 * engine, hands it to the app's callback at once, and tracks the activity in front. Dart's pushes
 * arrive on the engine's channel ROUTER (methods pushNativeRoute and pushFlutterRoute, arguments
 * a map of pageName and arguments) and go to the app's delegate.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterBoost {

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static final String ROUTER = "flutter_boost/router";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;
    private Activity topActivity;
    private Application application;
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    };

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.application = application;
        // Unlike FlutterBoost, which puts its engine in FlutterEngineCache and starts the Dart
        // entrypoint during setup, this stub only keeps the engine in a field and runs no Dart
        // code.
        this.engine = new FlutterEngine(application);
        this.delegate = delegate;
        new MethodChannel(engine.getDartExecutor(), ROUTER).setMethodCallHandler(this::push);
        application.registerActivityLifecycleCallbacks(tracker);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    @SuppressWarnings("unchecked")
    private void push(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> push = (Map<String, Object>) call.arguments;
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions((String) push.get("pageName"),
                (Map<String, Object>) push.get("arguments"));
        if ("pushNativeRoute".equals(call.method)) {
            delegate.pushNativeRoute(options);
        } else if ("pushFlutterRoute".equals(call.method)) {
            delegate.pushFlutterRoute(options);
        } else {
            result.notImplemented();
            return;
        }
        result.success(null);
    }

    public void tearDown() {
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(tracker);
            application = null;
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public Activity currentActivity() {
        return topActivity;
    }
}
