/*
 * Each play call creates a fresh MediaPlayer, starts it and lets it free itself. No reference is
 * kept, so a sound can't be stopped from here once it has started.
 */
package com.bradeno.common.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ixlaria.goodstaxi.R;

/** Plays a short sound from the app's raw resources. */
public class SoundPlayer {

    /** One of these plays, at random, when the driver goes on duty. */
    public static final int[] startWorkSounds = {R.raw.start_work_sound, R.raw.start_work_sound,
            R.raw.start_work_sound, R.raw.start_work_sound, R.raw.start_work_sound};

    /** Plays when the driver goes off duty. */
    public static final int stopWorkSound = R.raw.stop_work_sound;

    public static void play(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // MediaPlayer.create returns null when the resource can't be prepared, and then nothing
        // plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the native player as soon as the sound ends.
                    mp.release();
                }
            });
            player.start();
        }
    }
}
