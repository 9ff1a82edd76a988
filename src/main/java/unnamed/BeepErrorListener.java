/*
 * Handles a MediaPlayer error by logging both codes, stopping and releasing the player, and
 * returning true to mark it handled.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        Log.w("lx", "Failed to beep " + what + ", " + extra);
        player.stop();
        player.release();
        return true;
    }
}
