/*
 * Plays a short bundled beep sound on the music stream. Each call builds a new MediaPlayer, loads
 * the raw resource into it, sets a low volume, prepares it and starts it, and releases it if any
 * of those steps throws an IOException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class BeepPlayer {
    public static final int VOLUME_ZERO = 0;
    public final Context context;
    public boolean beepEnabled = true;

    /**
     * Points the activity's hardware volume keys at the music stream, the same stream the beep
     * uses, and keeps only the application context rather than the activity.
     */
    public BeepPlayer(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.context = activity.getApplicationContext();
    }

    public final void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(
                new OnBeepCompletionListener()
        );
        mediaPlayer.setOnErrorListener(
                new OnBeepErrorListener()
        );
        try {
            AssetFileDescriptor fd = this.context.getResources().openRawResourceFd(
                    RawResources.zxing_beep
            );
            try {
                mediaPlayer.setDataSource(
                        fd.getFileDescriptor(),
                        fd.getStartOffset(),
                        fd.getLength()
                );
            } finally {
                // The descriptor is closed in finally once setDataSource has taken its offset and
                // length, even if that call throws.
                fd.close();
            }
            mediaPlayer.setVolume(
                    0.1f,
                    0.1f
            );
            // prepare() is synchronous, so start() can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.w(
                    "lx",
                    e
            );
            // On an IOException from opening, loading or preparing, the player never started and
            // is released here.
            mediaPlayer.release();
        }
    }
}
