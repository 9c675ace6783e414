/*
 * Plays one audio file at a time. Each play first releases any current player, then prepares a new
 * one synchronously and starts it.
 */
package mtc.android.drill.utils;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class AudioPlayer {
    private MediaPlayer mediaPlayer;

    @Inject
    public AudioPlayer() {
    }

    public void play(File file) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // A file that cannot be opened is only logged. The new player is still held, so the
            // next stop releases it.
            Timber.e(e, "cannot play %s", file);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
