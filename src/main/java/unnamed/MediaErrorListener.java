/*
 * MediaPlayer error listener that reports every error to the media manager with a null argument
 * and returns false, marking the error as not handled.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaManagerImpl mediaManager;

    public MediaErrorListener(MediaManagerImpl mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        this.mediaManager.notifyError(null);
        return false;
    }
}
