package unnamed;

import android.view.View;

/**
 * Play/pause button of an audio message: pauses the audio while it plays, otherwise plays the
 * file of the message.
 */
public final class SeekClickListener implements View.OnClickListener {
    public final AudioSeekHelper helper;
    public final String filePath;
    public final int id;

    public SeekClickListener(AudioSeekHelper helper, String filePath, int id) {
        this.helper = helper;
        this.filePath = filePath;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        MediaManagerImpl audio = (MediaManagerImpl) ServiceLocator4.get();
        if (helper.isPlaying()) {
            audio.pauseAudio();
        } else {
            audio.playAudio(id, filePath);
        }
    }
}
