package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Colour filter of the image views (type 2, between the crop and the full colour): runs a
 * GPUImage filter over the image, as glide-transformations' GPUFilterTransformation does, but as
 * a {@link StringCacheKey} so WMCImageView can order, key and clear it with its other
 * transformations.
 */
public class AsyncDataLoader<T extends GPUImageFilter> extends StringCacheKey {
    @NonNull
    public final Context context;
    @NonNull
    public final T filter;

    public AsyncDataLoader(@NonNull Context context, @NonNull T filter) {
        this.context = context.getApplicationContext();
        this.filter = filter;
    }

    @Override
    @NonNull
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    @NonNull
    @Override
    public String getKey() {
        return getClass().getSimpleName() + "(filter=" + filter.getClass().getSimpleName() + ")";
    }

    @Override
    public final int getHashLength() {
        return 2;
    }

    /**
     * The image holds one filter at a time: any filter replaces the one set before
     * (WMCImageView.addTransformation removes the equal entry first).
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof AsyncDataLoader;
    }
}
