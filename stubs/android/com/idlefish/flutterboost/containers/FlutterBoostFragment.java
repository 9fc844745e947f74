/*
 * Stand-in for FlutterBoost: the fragment that shows a Flutter page inside a native screen. With
 * no Flutter engine here, it shows the page's url and its params, so a run can tell which page
 * opened with what.
 */
package com.idlefish.flutterboost.containers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(url + "\n" + urlParams);
        return page;
    }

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
