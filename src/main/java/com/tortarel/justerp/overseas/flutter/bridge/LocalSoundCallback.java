/*
 * Plays the sound identified by an integer resource id.
 */
package com.tortarel.justerp.overseas.flutter.bridge;

/**
 * 播放语音
 */
public interface LocalSoundCallback {
    void play(int resId);
}
