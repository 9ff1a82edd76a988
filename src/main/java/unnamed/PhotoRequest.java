package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * A picture for PhotoSaveManager to store under a file id. The save task calls prepare(), which
 * composes the picture (a camera photo is saved as captured; SketchBitmapComposer layers a sketch)
 * and then writes bitmap to the file.
 */
public class PhotoRequest {
    public final String requestId;
    public final String fileId;
    @Nullable
    public Bitmap bitmap;
    /** The composed picture, set by compose(). */
    @Nullable
    protected Bitmap _bitmap;

    public PhotoRequest(String requestId, String fileId, @Nullable Bitmap bitmap) {
        this.requestId = requestId;
        this.fileId = fileId;
        this.bitmap = bitmap;
    }

    /**
     * Sets _bitmap to the picture to save; here the given bitmap itself.
     */
    public void compose() {
        _bitmap = bitmap;
    }

    public final void prepare() {
        compose();
        bitmap = _bitmap;
    }
}
