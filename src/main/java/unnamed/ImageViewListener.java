package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Listener of a WMCImageView: told of the image state, of loads starting and ending, and of the
 * preview bitmap once it is built.
 */
public interface ImageViewListener {

    /**
     * The image state changed (0 idle, 1 touched, 2 wrapped); actions are usable only in state 0.
     */
    void onProgressChanged(int state);

    /**
     * An image load started; visible is true when transformations will be applied to it, which
     * takes long enough to show a loading hint.
     */
    void setHintVisible(boolean visible);

    /**
     * An image load ended; visible is true when an image was set, false when it was cleared or
     * failed.
     */
    void setSpinnerVisible(boolean visible);

    /**
     * The transformed preview bitmap is ready.
     */
    void showPreview(@NonNull Bitmap bitmap);
}
