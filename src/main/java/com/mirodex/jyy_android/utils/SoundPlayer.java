/*
 * Singleton that preloads two short sounds into a SoundPool and plays them on the music stream,
 * only while the ringer is in normal mode. play stops the stream this player last started, reads
 * the ringer mode again, and then plays the requested sound once.
 */
package com.mirodex.jyy_android.utils;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mirodex.jyy_android.R;

import java.util.HashMap;

/**
 * 声音播放器
 *
 */
public class SoundPlayer
{
    /**
     * Keys that play accepts; each one maps to the SoundPool sample id loaded in the constructor.
     */
    public static int SOUND_PHOTO     = 1;
    public static int SOUND_RECORD     = 2;

    private static SoundPlayer    instance         = null;
    private SoundPool             soundPool        = null;
    /**
     * Refreshed from the ringer mode on every play; a mode other than the three handled leaves the
     * previous value.
     */
    private boolean               soundEnabled     = true;
    /**
     * 0 means no stream, which is also what SoundPool.play returns when it fails.
     */
    private int                   currentStreamId  = 0;
    private Context               context          = null;
    private HashMap<Integer, Integer> soundIds       = null;

    public static SoundPlayer getInstance(Application context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }

        return instance;
    }

    private SoundPlayer(Application app) {
        context = app.getApplicationContext();
        soundIds = new HashMap<Integer, Integer>();
        // Allows up to 10 streams at once on STREAM_MUSIC. load works asynchronously, so a play
        // right after construction can return 0 until loading finishes.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundIds.put(SOUND_PHOTO, soundPool.load(context, R.raw.paizhao, 0));
        soundIds.put(SOUND_RECORD, soundPool.load(context, R.raw.record, 0));
    }

    public void play(int sound) {
        stop();
        updateRingerMode();

        if (soundEnabled) {
            // Full left and right volume, priority 0, no loop, normal playback rate.
            currentStreamId = soundPool.play(soundIds.get(sound), 1, 1, 0, 0, 1);

            if ((currentStreamId == 0) && (sound == 3 || sound == 4)) { //播放失败时改用编号加2的音效
                currentStreamId = soundPool.play(soundIds.get(sound + 2), 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * currentStreamId keeps its value after stopping; stopping a stream that has already ended has
     * no effect.
     */
    public void stop() {
        if (currentStreamId != 0) {
            soundPool.stop(currentStreamId);
        }
    }

    private void updateRingerMode() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        switch (am.getRingerMode()) {
            // Silent and vibrate modes both mute playback.
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                soundEnabled = false;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                soundEnabled = true;
                break;
            default:
                break;
        }
    }
}
