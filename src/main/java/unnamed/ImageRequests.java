package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide request options of the app.
 */
public final class ImageRequests {

    /**
     * Options of video preview thumbnails: the image is decoded untransformed, so the preview view's
     * own scale type decides how it fills the view. The instance is shared and clones itself when
     * changed.
     */
    @NonNull
    public static RequestOptions previewOptions() {
        return RequestOptions.noTransformation();
    }
}
