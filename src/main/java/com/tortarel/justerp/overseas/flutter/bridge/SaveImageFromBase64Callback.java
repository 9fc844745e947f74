/*
 * Saves an image given as a Base64 string, replies through the result, and may throw
 * FileNotFoundException.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.io.FileNotFoundException;

/**
 * 保存图片
 */

public interface SaveImageFromBase64Callback {
    void save(String base64Str, MethodChannel.Result result)throws FileNotFoundException;
}
