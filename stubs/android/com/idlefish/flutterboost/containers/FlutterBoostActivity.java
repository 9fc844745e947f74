/*
 * Stand-in for FlutterBoost: the activity that shows a Flutter page. With no Flutter engine here,
 * it shows the page's url, so a run can tell which page opened.
 */
package com.idlefish.flutterboost.containers;

import com.idlefish.flutterboost.FlutterBoost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends plain Activity, not FlutterActivity as FlutterBoost's activity does, so no Flutter view
 * or engine lifecycle runs in it.
 */
public class FlutterBoostActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the page url as text where FlutterBoost renders the Flutter page.
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra(EXTRA_URL));
        setContentView(page);
        if (FlutterBoost.instance().getEngine() != null) {
            FlutterBoost.instance().getEngine().getPlugins().attachToActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (FlutterBoost.instance().getEngine() != null && FlutterBoost.instance().getEngine().getPlugins().getActivity() == this) {
            FlutterBoost.instance().getEngine().getPlugins().detachFromActivity();
        }
        super.onDestroy();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String uniqueId;
        private String url;
        private Map<String, Object> params;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * No cached engine id is put in the intent, since this activity attaches to no engine
         * through it.
         */
        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params == null ? null : (Serializable) new HashMap<>(params));
        }
    }
}
