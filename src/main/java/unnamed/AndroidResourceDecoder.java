/*
 * Turns android.resource URIs into bitmap resources. handles accepts a Uri whose scheme is
 * android.resource. decode loads that Uri through the ResourceDrawableLoader, then passes the
 * drawable, the requested width and height, and the shared BitmapPool to
 * DrawableToBitmapConverter.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public final class AndroidResourceDecoder implements ResourceDecoder {
    public final ResourceDrawableLoader resourceLoader;
    public final BitmapPool bitmapPool;

    public AndroidResourceDecoder(ResourceDrawableLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean handles(@NonNull Object obj, @NonNull LoadOptions loadOptions) throws IOException {
        // obj is cast to Uri without a check, so any other type throws ClassCastException; a Uri
        // with no scheme gives false.
        return "android.resource".equals(((Uri) obj).getScheme());
    }

    @Override // unnamed.ResourceDecoder
    @Nullable
    public final Resource decode(@NonNull Object obj, int i, int i2, @NonNull LoadOptions loadOptions) throws IOException {
        Resource resource = this.resourceLoader.load((Uri) obj);
        // A null from the loader is returned as null before the DrawableResource cast runs, so the
        // converter never sees a missing drawable.
        if (resource == null) {
            return null;
        }
        return DrawableToBitmapConverter.convert(this.bitmapPool, (Drawable) ((DrawableResource) resource).get(), i, i2);
    }
}
