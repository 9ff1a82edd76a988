package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options (what Glide's annotation processor writes as GlideOptions): Glide's
 * RequestOptions whose calls used here return this type. ImageRequestManager keeps its default
 * options in one.
 */
public final class ImageRequestOptions extends RequestOptions {

    /**
     * Decodes into the given resource class (RequestOptions.decode).
     */
    @NonNull
    @CheckResult
    public ImageRequestOptions decodeAs(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    /**
     * Uses the given disk cache strategy (RequestOptions.diskCacheStrategy).
     */
    @NonNull
    @CheckResult
    public ImageRequestOptions applyOption(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Copies the given options over these (RequestOptions.apply).
     */
    @NonNull
    @CheckResult
    public ImageRequestOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }
}
