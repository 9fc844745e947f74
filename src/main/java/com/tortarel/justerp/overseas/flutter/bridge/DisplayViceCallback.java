/*
 * Receives an untyped HashMap for the secondary display, with no reply to the caller.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

import java.util.HashMap;

/**
 * 打开副屏展示
 */

public interface DisplayViceCallback {
   void displayVice(HashMap map);
}
