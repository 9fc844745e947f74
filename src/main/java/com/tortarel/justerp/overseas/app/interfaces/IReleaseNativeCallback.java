package com.tortarel.justerp.overseas.app.interfaces;

/**
 * 释放
 *
 */
public interface IReleaseNativeCallback {
}
