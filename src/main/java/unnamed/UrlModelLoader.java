/*
 * Lets Glide load images from java.net.URL models by wrapping each URL in a GlideUrl and passing
 * it to the GlideUrl-to-InputStream loader. UrlLoaderFactory looks up that loader from the
 * registry it is given and builds the adapter around it. Width, height and options pass through
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public final class UrlModelLoader implements ModelLoader<URL, InputStream>{

    public final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    /**
     * Accepts every URL; whether a given URL can actually be loaded is left to the wrapped loader.
     */
    @Override
    public final boolean handles(@NonNull URL url) {
        return true;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height, @NonNull LoadOptions options) {
        return glideUrlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    public static final class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        @NonNull
        public final ModelLoader<URL, InputStream> build(BinderDelegate multiFactory) {
            // The delegate is fetched at build time, so the loader used is whichever
            // GlideUrl-to-InputStream loader is registered when build is called.
            return new UrlModelLoader(multiFactory.getLoader(GlideUrl.class, InputStream.class));
        }
    }

}
