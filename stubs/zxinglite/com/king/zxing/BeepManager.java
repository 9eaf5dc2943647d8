// Stand-in for ZXingLite's BeepManager: a tone and a vibration on each result, as set.
package com.king.zxing;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {

    private boolean playBeep;
    private boolean vibrate;
    private ToneGenerator tone;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    void playBeepSoundAndVibrate(Context context) {
        if (playBeep) {
            if (tone == null) {
                // This stub beeps with a ToneGenerator, while ZXingLite's BeepManager plays a
                // bundled sound file.
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
    }

    void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
