/*
 * Answers a memory query through the Flutter MethodChannel result rather than a return value.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

/**
 * 获取内存
 */

public interface DeviceMemoryCallback {
    void getMemory(MethodChannel.Result result);
}
