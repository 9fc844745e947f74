package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 本地网络请求
 */

public interface LocalNetworkCallbck {
    /**
     * The request arrives as an untyped map; the reply goes through result.
     */
    void getNetworkData(Map data, MethodChannel.Result result);
}
