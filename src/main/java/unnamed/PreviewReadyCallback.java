package unnamed;

import android.graphics.Bitmap;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

/**
 * Shows the thumbnail generated for a recorded clip in the camera video preview; nothing changes
 * when no thumbnail could be made or the view is gone.
 */
public final class PreviewReadyCallback implements BitmapCallback {

    public final CameraVideoFragment fragment;

    public PreviewReadyCallback(CameraVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBitmapReady(final Bitmap thumbnail) {
        if (thumbnail == null || fragment.previewImage == null) {
            UiLog.debug("CameraVideoFragment", "showPreview", "No preview available");
            return;
        }
        fragment.previewImage.setImageBitmap(thumbnail);
    }
}
