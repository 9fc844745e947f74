/*
 * Requests translated words for a module and version, with nothing returned.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

public interface LocalIntlCallback {
    void getIntlWord(String module,String version);

}
