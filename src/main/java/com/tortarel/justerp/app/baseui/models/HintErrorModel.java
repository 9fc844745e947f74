/*
 * An immutable error code and message with one settable sound key; setPlayKey returns the model so
 * it can be chained after the constructor.
 */
package com.tortarel.justerp.app.baseui.models;

/**
 * A hint for the screen: error -1 is a plain toast, other codes are the screen's own (10 is the
 * server field). The play key names a tip sound; below 0 plays none.
 */
public class HintErrorModel {
    private final int error;
    private final String msg;
    private int playKey = -1;

    public HintErrorModel(String msg) {
        this(-1, msg);
    }

    public HintErrorModel(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public HintErrorModel setPlayKey(int playKey) {
        this.playKey = playKey;
        return this;
    }

    public int getPlayKey() {
        return playKey;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        // A null message reads as "", so callers never get null.
        return msg == null ? "" : msg;
    }
}
