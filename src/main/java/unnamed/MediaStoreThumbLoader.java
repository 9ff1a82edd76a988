/*
 * Serves small thumbnails for MediaStore image URIs: handles rejects non-MediaStore URIs and any
 * with a "video" path segment, buildLoadData builds a load only for small known sizes, and the
 * Factory makes a new loader from its stored context on each build call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.ArrayList;

public final class MediaStoreThumbLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public MediaStoreThumbLoader(Context context) {
        // Keeping the application context rather than the given one avoids holding on to a
        // short-lived Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public final boolean handles(@NonNull Uri uri) {
        return MediaStoreUtils.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public final LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull LoadOptions options) {
        // Integer.MIN_VALUE means an unknown size, so both sides must be known and fit 512 by 384:
        // 400x300 builds a load, while 600x300 or an unknown width yields null.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            return new LoadData<>(new ByteArrayKey2(model), new UriFetcher(model, new ImageDecodeContext(GlideProvider.get(appContext).registry.getParsers(), new UriFetcher.Opener(appContext.getContentResolver()), (LruArrayPool) GlideProvider.get(appContext).arrayPool, appContext.getContentResolver())));
        }
        return null;
    }

    /**
     * Factory that builds {@link MediaStoreThumbLoader}
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public final ModelLoader<Uri, InputStream> build(BinderDelegate unused) {
            return new MediaStoreThumbLoader(context);
        }
    }
}
