/*
 * Declares a one-method callback that is handed an int command value.
 */
package com.prideza.sdk2;

public interface RecognizeCmdSetCallback {
    void recognize(int cmd);
}
