/*
 * Starts a card payment from an untyped map and replies through the MethodChannel result.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 刷卡支付
 */

public interface UsbCardPaymentCallback {
    void payment(HashMap data, MethodChannel.Result result);
}
