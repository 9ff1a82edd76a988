/*
 * Target that receives loaded images of type R. It holds the request bound to it, reports its size
 * to registered dimension listeners, and is given a drawable to clear with, a placeholder, an
 * error image, or the ready resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageTarget<R> extends LifecycleListener {
    void addSizeCallback(@NonNull DimensionListener dimensionListener);

    @Nullable
    ImageRequest getRequest();

    void removeSizeCallback(@NonNull DimensionListener dimensionListener);

    void setRequest(@Nullable ImageRequest imageRequest);

    void clearImage(@Nullable Drawable drawable);
    void showPlaceholder(@Nullable Drawable drawable);
    void showError(@Nullable Drawable drawable);
    void showResource(@NonNull R r, @Nullable ResourceReadyCallback<? super R> resourceReadyCallback);
}
