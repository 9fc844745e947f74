/*
 * Callback that hands an int value, together with its string key, to the implementer.
 */
package com.tortarel.justerp.overseas.app.utils;

/**
 * 额外类型判断
 */
public interface IExtraCallback {
    void extraAction(String key, int value);
}
