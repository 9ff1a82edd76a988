/*
 * Wraps a decoded Bitmap resource in a BitmapDrawable resource tied to the given Resources, so a
 * Bitmap load can be handed on as a drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableTranscoder implements ResourceTransformer<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Override
    @Nullable
    public final Resource<BitmapDrawable> transform(@NonNull final Resource<Bitmap> resource, @NonNull final LoadOptions options) {
        // A null input resource yields null instead of a wrapper around nothing.
        return resource == null ? null : new BitmapDrawableResource(resources, resource);
    }
}
