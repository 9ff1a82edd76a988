/*
 * Holds one loader configuration, fixed at construction and typed as the general
 * ImageLoaderConfig.
 */
package unnamed;

public final class ImageConfigHolder {
    public final ImageLoaderConfig loader;

    public ImageConfigHolder(ImageLoaderConfig.DefaultConfig loader) {
        this.loader = loader;
    }
}
