/*
 * Model loader that serves small thumbnails for MediaStore video URIs. canHandle accepts media
 * store URIs with a "video" path segment. buildLoadData then builds a ThumbnailFetcher keyed by
 * the URI only for known sizes within 512x384 and a frame time option of exactly -1, and returns
 * null otherwise. VideoUriLoaderFactory creates a new loader on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public final class VideoUriModelLoader implements ModelLoader {
    public final Context appContext;

    public VideoUriModelLoader(Context context) {
        // Keeps the application context rather than the caller's possibly shorter-lived one.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(@NonNull Object model) {
        Uri uri = (Uri) model;
        return MediaStoreHelper.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
        Uri uri = (Uri) model;
        // Integer.MIN_VALUE marks an unknown size; a 600x300 request, for example, fails the width
        // limit and gets null.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE ||
                width > 512 || height > 384) {
            return null;
        }
        Long frameTimeMicros = options.getValue(VideoFrameDecoder.FRAME_TIME);
        // A missing frame time also returns null; only -1 goes on to build the fetcher.
        if (frameTimeMicros == null || frameTimeMicros != -1) {
            return null;
        }
        return new LoadData<>(new ByteArrayKey2(uri), new ThumbnailFetcher(uri,
                new ImageDecodeContext(GlideProvider.get(appContext).registry.getHeaderParsers(),
                        new ThumbnailFetcher.VideoQuery(appContext.getContentResolver()),
                        (LruByteArrayPool) GlideProvider.get(appContext).arrayPool,
                        appContext.getContentResolver())));
    }

    public static final class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context appContext;

        public VideoUriLoaderFactory(Context context) {
            // Stored as given; the loader converts it to the application context.
            appContext = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(BinderDelegate binders) {
            return new VideoUriModelLoader(appContext);
        }
    }
}
