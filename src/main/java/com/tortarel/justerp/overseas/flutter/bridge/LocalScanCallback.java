/*
 * Starts a scan from an untyped map and replies through the MethodChannel result.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 扫码
 */

public interface LocalScanCallback {
    void openScan(HashMap data, MethodChannel.Result result);
}
