/*
 * Applies a bitmap transformation to a drawable resource. The drawable is drawn into a bitmap
 * taken from Glide's pool, that bitmap is transformed, and the result is wrapped back as a
 * drawable resource. Equality, hash and cache key come only from the inner bitmap transformation,
 * so two instances with the same inner transformation are equal whatever their
 * failOnUnconvertible.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DrawableBitmapTransformation implements ResizeTransformation<Drawable> {

    public final ResizeTransformation<Bitmap> bitmapTransformation;
    public final boolean failOnUnconvertible;

    public DrawableBitmapTransformation(ResizeTransformation<Bitmap> bitmapTransformation, boolean failOnUnconvertible) {
        this.bitmapTransformation = bitmapTransformation;
        this.failOnUnconvertible = failOnUnconvertible;
    }

    @NonNull
    @Override
    public final Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> oldResource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = GlideProvider.get(context).bitmapPool;
        Drawable drawable = oldResource.get();
        // Null when the drawable cannot be turned into a bitmap at the requested size.
        BitmapResource bitmapResource = DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);

        if (bitmapResource != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);

            // A different resource means the transformation produced a new bitmap, which is
            // wrapped for return.
            if (!transformed.equals(bitmapResource)) {
                Resources res = context.getResources();
                return (Resource<Drawable>) (Resource) new LazyBitmapDrawableResource(res, transformed);
            } else {
                // Unchanged output is the converted bitmap itself. Recycling it hands it back to
                // the pool, and the original drawable resource is kept.
                transformed.recycle();

                return oldResource;
            }
        } else if (failOnUnconvertible) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return oldResource;
        }
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Delegates entirely, so the disk cache key ignores failOnUnconvertible.
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DrawableBitmapTransformation) {
            DrawableBitmapTransformation other = (DrawableBitmapTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
