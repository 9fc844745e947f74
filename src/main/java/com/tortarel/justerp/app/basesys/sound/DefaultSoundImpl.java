/*
 * Loads tip sounds into a single-stream SoundControl. The constructor uses the preferences file
 * named by the optional string resource "tipConfigFile", or "tipConfig" if that resource is
 * absent. For each key, loadSound prefers a sound stored as JSON in those preferences. Otherwise
 * it uses the first ";"-separated part of the matching value entry, read as a raw resource name
 * unless it contains "/". playCacheId plays by load-completion position.
 */
package com.tortarel.justerp.app.basesys.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.models.TipSoundModel;

public class DefaultSoundImpl implements ISoundPlay {

    public String configFile;
    public SharedPreferences shared;
    public SoundControl soundControl;

    public DefaultSoundImpl() {
        int resID = BaseContext.getInstance().getResources().getIdentifier("tipConfigFile", "string",
                BaseContext.getInstance().getPackageName());
        // getIdentifier returns 0 when the resource is absent; configFile then stays null and gets
        // the default below.
        if(resID != 0){
            configFile = BaseContext.getInstance().getString(resID);
        }

        if (TextUtils.isEmpty(configFile)) {
            configFile = "tipConfig";
        }

        shared = BaseContext.getInstance().getSharedPreferences(configFile, Context.MODE_PRIVATE);
        soundControl = new SoundControl(1);
    }

    public final DefaultSoundImpl loadSound(String[] keyArrays, String[] valueArrays) {
        return loadSound(keyArrays, valueArrays, shared);
    }

    public DefaultSoundImpl loadSound(String[] keyArrays, String[] valueArrays, SharedPreferences shared) {
        int index;
        for (index = 0; index < keyArrays.length; index++) {
            String key = keyArrays[index];
            TipSoundModel tipSoundModel = null;
            if (shared != null) {
                String json = shared.getString(key, "");
                tipSoundModel = TipSoundModel.getSound4Json(json);
            }

            String defaultName = null;
            if (tipSoundModel == null) {
                String[] soundStrings = null;
                if (valueArrays.length > 0) {
                    try {
                        // If there are fewer values than keys, this throws and is caught, so a
                        // later key without a stored sound loads nothing.
                        soundStrings = valueArrays[index].split(";");
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                if (soundStrings != null && soundStrings.length > 0) {
                    defaultName = soundStrings[0];
                }

                if (defaultName != null) {
                    tipSoundModel = new TipSoundModel(!defaultName.contains("/"), defaultName, "");
                }
            }


            if (tipSoundModel != null) {
                String file = tipSoundModel.isLocal() ? tipSoundModel.getName() : tipSoundModel.getPath();
                soundControl.load(file);
            }

        }
        return this;
    }

    /**
     * 播放
     */
    public int play(int soundId) {
        return soundControl.play(soundId, 0);
    }

    public int playCacheId(int position) {
        //位置来获取 当前使用的 资源
        int soundId = soundControl.getCacheSoundId(position);
        // An unknown position yields -1, which play turns into a no-op returning 0.
        return play(soundId);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        soundControl.release();
    }
}
