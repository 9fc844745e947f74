/*
 * Wraps a SoundPool. load takes either a file path (containing "/") or a raw resource name
 * resolved through BaseContext. Each successful load completion is appended to cacheSoundId under
 * the next position, so callers can play by position. release frees the pool and empties that
 * cache.
 */
package com.tortarel.justerp.app.basesys.sound;

import android.media.SoundPool;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.utils.LogUtil;

/**
 * 音频播放 管理器
 */
public final class SoundControl implements SoundPool.OnLoadCompleteListener {
    public final String TAG = "SoundControl";
    public final SparseIntArray cacheSoundId;
    /**
     * When false, completed loads are not recorded, and getCacheSoundId returns -1 for them.
     */
    public boolean isCache = true;

    public final SoundPool soundPool;
    public SoundPool.OnLoadCompleteListener onLoadCompleteListener;

    public SoundControl(int streams) {
        cacheSoundId = new SparseIntArray(streams);
        soundPool = new SoundPool.Builder().setMaxStreams(streams).build();
        soundPool.setOnLoadCompleteListener(this);
    }

    //音频资源
    public int getCacheSoundId(int position) {
        return cacheSoundId.get(position, -1);
    }

    /**
     * 音频加载
     *
     * @param name 加载路径
     */
    public void load(String name) {
        if (TextUtils.isEmpty(name)) return;

        if (name.contains("/")) {
            soundPool.load(name, 0);

        } else {
            int resId = BaseContext.getInstance().getResources()
                    .getIdentifier(name, "raw", BaseContext.getInstance().getPackageName());
            soundPool.load(BaseContext.getInstance(), resId, 0);
        }
    }

    /**
     * 播放
     *
     * @param soundId 当前需播放的音频资源
     * @param count   循环次数  0 播放一次, -1 无限循环, 小于 -1 按 -1 处理
     */
    public int play(int soundId, int count) {
        // For example, a count of -5 becomes -1, which loops forever.
        if (count < -1) {
            count = -1;
        }

        // 0 is returned when soundId is -1, the same value SoundPool returns when playback fails.
        int streamId = 0;
        if (soundId != -1)
            streamId = soundPool.play
                    (soundId,//音频文件id
                            1,//左声道音量
                            1,//右声道音量
                            0,//优先级
                            count,     //循环次数
                            1);//重放速度
        return streamId;
    }

    /**
     * 释放资源
     */
    public final void release() {
        LogUtil.i(TAG, "释放资源 " + cacheSoundId.size() + " 是否缓存 " + isCache);

        if (soundPool != null)
            soundPool.release();

        if (cacheSoundId != null) {
            cacheSoundId.clear();
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int soundId, int status) {
        // 加载成功时按加载顺序缓存音频id
        if (status == 0 && isCache) {
            // The key is the current size, so three successful loads get positions 0, 1 and 2 in
            // completion order, which may differ from call order.
            cacheSoundId.put(cacheSoundId.size(), soundId);
        }

        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.onLoadComplete(pool, soundId, status);
        }
    }
}
