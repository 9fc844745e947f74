package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 本地网络请求
 */

public interface LocalNetworkCallbck {
    /**
     * The request arrives as a map keyed by name; the reply goes through result.
     */
    void getNetworkData(Map<String, Object> data, MethodChannel.Result result);
}
