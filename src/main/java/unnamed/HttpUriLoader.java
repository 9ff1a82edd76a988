package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple {@link ResourceLoader} that loads http and https {@link Uri} models.
 *
 * @see Factory
 *
 */
public final class HttpUriLoader implements ResourceLoader {

    /**
     * URL's scheme set handled by this loader
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    public final ResourceLoader<HttpUrlModel, InputStream> modelLoader;

    /**
     * Constructor.
     *
     * @param concreteLoader the loader handling HTTP URL's.
     */
    public HttpUriLoader(ResourceLoader<HttpUrlModel, InputStream> concreteLoader) {
        this.modelLoader = concreteLoader;
    }


    @Override
    public final boolean handles(@NonNull Object model) {
        // The cast throws ClassCastException for anything that is not a Uri. Only the scheme is
        // compared, so "HTTP" in capitals matches only if getScheme already returns lowercase.
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final ResourceLoader.LoadResult buildLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
        Uri uri = (Uri) model;
        // The full Uri string is wrapped and passed on, so the width, height and options go to the
        // delegate unchanged.
        HttpUrlModel glideUrl = new HttpUrlModel(uri.toString());

        return modelLoader.buildLoadData(glideUrl, width, height, options);
    }

    /**
     * Creates a {@link HttpUriLoader}.
     */
    public static final class Factory implements ResourceLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public final ResourceLoader<Uri, InputStream> build(BinderDelegate binderDelegate) {
            // Gets the loader for HttpUrlModel to InputStream from the binder, so the actual HTTP
            // fetch happens there.
            return new HttpUriLoader(binderDelegate.getLoader(HttpUrlModel.class, InputStream.class));
        }
    }
}
