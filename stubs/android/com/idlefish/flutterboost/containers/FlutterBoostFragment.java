/*
 * Stand-in for FlutterBoost: the fragment that shows a Flutter page inside a native screen. With
 * no Flutter engine here, it shows the page's url and its params, so a run can tell which page
 * opened with what.
 */
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {

    private String url;
    private Map<String, Object> urlParams;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getUrlParams() {
        return urlParams;
    }

    /** Like the real container, attaches the cached engine's plugins to the host activity. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine != null) {
            engine.getPlugins().attachToActivity(requireActivity());
        }
    }

    @Override
    public void onDetach() {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine != null && engine.getPlugins().getActivity() == getActivity()) {
            engine.getPlugins().detachFromActivity();
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(url + "\n" + urlParams);
        return page;
    }

    /**
     * Finishes the host activity at once; in FlutterBoost, back goes to the Flutter side first,
     * which may pop its own page instead.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public static class CachedEngineFragmentBuilder {
        private String url;
        private Map<String, Object> params;

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            fragment.url = url;
            // Like FlutterBoost, the params are copied.
            fragment.urlParams = new HashMap<>(params);
            return (T) fragment;
        }
    }
}
