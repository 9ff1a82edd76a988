/*
 * Passes the result of an image load to an EnrichedCallFragment reached through the relay's
 * target. Both paths clear the fragment's loading flag and hide the upload progress wheel: success
 * sets hasPhoto, while failure clears it and also hides the avatar view. Each callback returns
 * false, so under Glide's RequestListener contract the target still handles the resource or error
 * itself.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CallComposerMapLoadListener extends BaseImageLoadListener {
    public final CallbackRelay callback;

    public CallComposerMapLoadListener(CallbackRelay callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(@NonNull Object obj, @NonNull Object obj2, @NonNull Target dataSource, @NonNull DataSource isFirstResource, boolean firstObject) {
        Drawable drawable = (Drawable) obj;
        CallbackRelay callback = this.callback;
        // With a null relay the fragment is left untouched, and Glide still gets false.
        if (callback != null) {
            // The relay must have been built with an EnrichedCallFragment as its target, or this
            // cast throws ClassCastException.
            EnrichedCallFragment controller = (EnrichedCallFragment) callback.target;
            controller.isLoading = false;
            controller.hasPhoto = true;
            // 8 is View.GONE; on success only the progress wheel is hidden.
            controller.binding.pwLocationUpload.setVisibility(8);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException loadException, @NonNull Object obj, @NonNull Target dataSource, boolean isFirstResource) {
        CallbackRelay callback = this.callback;
        if (callback != null) {
            EnrichedCallFragment controller = (EnrichedCallFragment) callback.target;
            controller.isLoading = false;
            controller.hasPhoto = false;
            // On failure the map view and the progress wheel are hidden, and hasPhoto is cleared.
            controller.binding.avatar.setVisibility(8);
            controller.binding.pwLocationUpload.setVisibility(8);
        }
        // The base listener's failure handling runs only after the fragment has been updated.
        super.onLoadFailed(loadException, obj, dataSource, isFirstResource);
        return false;
    }
}
