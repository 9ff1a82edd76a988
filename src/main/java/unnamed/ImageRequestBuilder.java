package unnamed;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The app's request builder (what Glide's annotation processor writes as GlideRequest): Glide's
 * RequestBuilder, made by ImageRequestManager, whose option calls used here keep this type.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Applies the given options over this builder's own (RequestBuilder.apply) and returns this
     * builder.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> replaceOptions(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }
}
