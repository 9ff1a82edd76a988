package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.Comparator;

/**
 * Orders the transformations of a {@link MultiBitmapTransformation} by their type bit (crop 1,
 * filter 2, full colour 4, ..., background 16), so they are always applied in the same order
 * whatever order they were added in. Every transformation must be a {@link StringCacheKey}.
 */
public final class TransformationComparator implements Comparator<Transformation<Bitmap>> {

    @Override
    public int compare(Transformation<Bitmap> first, Transformation<Bitmap> second) {
        return Integer.compare(((StringCacheKey) first).getHashLength(), ((StringCacheKey) second).getHashLength());
    }
}
