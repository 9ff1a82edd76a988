/*
 * Chains Glide bitmap transformations into one. transform feeds each transformation the previous
 * output and recycles intermediate results. A cache-key string built from each transformation's
 * key drives disk-cache hashing, equals and hashCode. The key reflects the list only as of the
 * latest buildCacheKey call.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Allows multiple {@link Transformation<Bitmap>} to be applied as a single {@link Transformation<Bitmap>}.
 * Chain multiple bitmap transformations together.
 */
public final class MultiBitmapTransformation implements Transformation<Bitmap> {

    public final ArrayList<Transformation<Bitmap>> transformations;

    public final Comparator<Transformation<Bitmap>> comparator;
    public String cacheKey;

    /**
     * @param comparator The {@link TransformationComparator} to compare the transformations
     */
    public MultiBitmapTransformation(@NonNull TransformationComparator comparator) {
        this.comparator = comparator;
        this.transformations = new ArrayList<>();
        // The list is still empty here, so the key starts as "MultiBitmapTransformation[]" until
        // buildCacheKey runs again after transformations are added.
        buildCacheKey();
    }

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Resource<Bitmap> previous = resource;
        // With no transformations the input resource is returned untouched.
        if (transformations.isEmpty()) {
            AppLogger.INSTANCE.logDebug("MultiBitmapTransformation", "transform", "No transformations available!");
            return previous;
        }

        for (final Transformation<Bitmap> transformation : transformations) {
            Resource<Bitmap> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // An intermediate is recycled only if it is not the caller's original input and not
            // the resource just returned. With T1 then T2, T1 yields r1, T2 yields r2, and r1 is
            // recycled. If T2 returns r1 itself, r1 is kept.
            if (!previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }
        return previous;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // getBytes uses the platform default charset.
        messageDigest.update(cacheKey.getBytes());
    }

    public final void buildCacheKey() {
        StringBuilder cacheKeyBuilder = new StringBuilder("MultiBitmapTransformation[");
        final int maxIndex = this.transformations.size();
        for (int i = 0; i < maxIndex; i++) {
            // Each transformation must also be a StringCacheKey, or this cast throws
            // ClassCastException.
            StringCacheKey stringCacheKey = (StringCacheKey) this.transformations.get(i);
            cacheKeyBuilder.append(stringCacheKey.getKey());
            // Keys "a" and "b" give "MultiBitmapTransformation[a, b]".
            if (i != maxIndex - 1) {
                cacheKeyBuilder.append(", ");
            }
        }

        cacheKeyBuilder.append("]");
        this.cacheKey = cacheKeyBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        // Two instances are equal exactly when their key strings match, whatever objects their
        // lists hold.
        return object instanceof MultiBitmapTransformation && cacheKey.equals(((MultiBitmapTransformation) object).cacheKey);
    }

    @Override
    public final int hashCode() {
        return cacheKey.hashCode();
    }
}
