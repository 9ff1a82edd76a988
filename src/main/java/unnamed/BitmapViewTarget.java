package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target of a bitmap for an image view: the loaded bitmap is handed to
 * {@link #onBitmapReady}, which decides how the view shows it (for example rounded). Clearing the
 * target, or a load start, still empties the view so the placeholder can show.
 */
public abstract class BitmapViewTarget extends BitmapImageViewTarget {

    public BitmapViewTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    protected final void setResource(@Nullable Bitmap resource) {
        if (resource == null) {
            super.setResource(null);
            return;
        }
        onBitmapReady(resource);
    }

    public abstract void onBitmapReady(@NonNull Bitmap bitmap);
}
