/*
 * Plays short cached tip sounds through the app-wide sound player taken from BaseContext; the
 * three constants are the cache ids passed to play.
 */
package com.tortarel.justerp.app.baseui.utils;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.sound.DefaultSoundImpl;

public class TipSoundUtil {
    public static final int KEY_SOUND_LOAD = 0;      //加载声音
    public static final int KEY_SOUND_TIP = 1;       //提示类型声音
    public static final int KEY_SOUND_AIR = 2;       //空音

    public final DefaultSoundImpl defaultSound;

    public TipSoundUtil() {
        // The cast requires BaseContext's player to be a DefaultSoundImpl, otherwise construction
        // throws ClassCastException.
        defaultSound = (DefaultSoundImpl) BaseContext.getSoundPlay();
    }

    public void play(int cacheId) {
        // Negative ids mean no sound; 0 and above are played from the cache.
        if (cacheId > -1) {
            defaultSound.playCacheId(cacheId);
        }
    }
}
