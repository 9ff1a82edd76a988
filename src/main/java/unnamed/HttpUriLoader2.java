/*
 * Model loader for http and https Uris. handles accepts a Uri whose scheme is in
 * SUPPORTED_SCHEMES. buildLoadData wraps the Uri's string form in a UrlModel and passes it, with
 * the size and options, to the delegate URL loader. The nested factory builds one backed by the
 * registry's UrlModel-to-InputStream loader.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader2<Data> implements ModelLoader {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<UrlModel, Data> delegate;

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull Object model) {
        // The model is cast without a check, so any other type throws ClassCastException; scheme
        // matching is case-sensitive and a null scheme gives false.
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull LoadOptions options) {
        Uri uri = (Uri) model;
        return this.delegate.buildLoadData(new UrlModel(uri.toString()), width, height, options);
    }

    public HttpUriLoader2(ModelLoader<UrlModel, Data> urlLoader) {
        this.delegate = urlLoader;
    }

    public static final class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<Uri, InputStream> build(BinderDelegate m) {
            return new HttpUriLoader2<>(m.getLoader(UrlModel.class, InputStream.class));
        }
    }
}
