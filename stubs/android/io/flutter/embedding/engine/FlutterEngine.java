/*
 * Stand-in for the Flutter embedding: an engine with no Dart VM. It holds the messenger and the
 * plugins added to it; each added plugin is attached at once, as the real engine does, and to
 * the activity that shows the engine's pages (see attachToActivity), if any.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {

    public final class Plugins {
        private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
            }
        }

        /** A Flutter container (activity or fragment) now shows the engine's pages in activity. */
        public void attachToActivity(Activity activity) {
            if (FlutterEngine.this.activity != null) {
                detachFromActivity();
            }
            FlutterEngine.this.activity = activity;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
                }
            }
        }

        /**
         * This always calls onDetachedFromActivity, even when no activity is attached; the real
         * registry does nothing then.
         */
        public void detachFromActivity() {
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
            }
            FlutterEngine.this.activity = null;
        }

        public Activity getActivity() {
            return activity;
        }

        public void removeAll() {
            // Plugins get no onDetachedFromActivity first, and the activity stays set; the real
            // engine detaches each ActivityAware plugin from its activity before
            // onDetachedFromEngine.
            for (FlutterPlugin plugin : plugins.values()) {
                plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            }
            plugins.clear();
        }
    }

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private Activity activity;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
