package unnamed;

import android.view.View;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;

/**
 * Play button of a media preview. On the audio preview page it pauses this page's audio while it
 * plays and plays it otherwise; on the camera video preview it opens the recorded clip.
 */
public final class PlayClickListener implements View.OnClickListener {

    public final ResultForwardingFragment owner;

    /**
     * Click kind of the binding code; 0 is the only one used.
     */
    public final int kind;

    public PlayClickListener(ResultForwardingFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (owner instanceof MediaExchangeAudioPreviewFragment) {
            MediaExchangeAudioPreviewFragment page = (MediaExchangeAudioPreviewFragment) owner;
            MediaManagerImpl player = (MediaManagerImpl) ServiceLocator4.get();
            if (page.isPlayingCurrent()) {
                player.pauseAudio();
            } else {
                player.playAudio(page.conversationId, page.getFilePath());
            }
        } else {
            CameraVideoFragment fragment = (CameraVideoFragment) owner;
            File video = FileLocatorHolder.getInstance().getFile(fragment.photoId);
            FileStorePath path = video == null ? null : new FileStorePath(video.getPath());
            FileUtilsKt.openFile(fragment, fragment.requireActivity(), path, MediaTypeUtils.getMimeType(video == null ? null : video.getPath()));
        }
    }
}
