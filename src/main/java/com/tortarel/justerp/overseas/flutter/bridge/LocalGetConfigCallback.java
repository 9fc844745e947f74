/*
 * Looks up a configuration value by name and returns it as a plain Object.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

public interface LocalGetConfigCallback {
    Object getConfig(String confName);
}
