/*
 * Loads a static map image for the stored coordinates and zoom into imageView with Glide whenever
 * it is told of a new size, and hides the placeholder once an image is ready. The width and height
 * it receives are not used; the map height comes from the stored viewHeight minus the text view's
 * current height.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Thumbnail size callback.
 */
public final class ThumbnailSizeCallback implements ItemRangeListener {
    /**
     * Image view.
     */
    public final ImageView imageView;
    /**
     * Location latitude.
     */
    public final double latitude;
    /**
     * Location longitude.
     */
    public final double longitude;
    /**
     * Map zoom level.
     */
    public final int zoom;
    /**
     * Thumbnail height.
     */
    public final int viewHeight;
    /**
     * Location text view.
     */
    public final FontTextView textView;
    /**
     * Map placeholder.
     */
    public final ImageView placeholder;

    /**
     * Constructor.
     *
     * @param imageView     Image view
     * @param latitude      Latitude
     * @param longitude     Longitude
     * @param zoom          Map zoom
     * @param viewHeight    Thumbnail height
     * @param textView      Location text view
     * @param placeholder   Map placeholder
     */
    public ThumbnailSizeCallback(final ImageView imageView,
                                 final double latitude,
                                 final double longitude,
                                 final int zoom,
                                 final int viewHeight,
                                 final FontTextView textView,
                                 final ImageView placeholder) {
        this.imageView = imageView;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.viewHeight = viewHeight;
        this.textView = textView;
        this.placeholder = placeholder;
    }

    @Override
    public final void onItemRangeChanged(final int width, final int height) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        final RequestManager requestManager = Glide.with(imageView);
        // The height is read when the callback runs, so the text view should already be laid out;
        // otherwise getHeight() returns 0 and the map gets the full viewHeight.
        final RequestBuilder<Drawable> requestBuilder = requestManager.load(
                LocationUtils.buildStaticMapUrl(latitude,
                        longitude,
                        zoom,
                        viewHeight - textView.getHeight()));
        requestBuilder.apply(new RequestOptions());
        requestBuilder.addListener(new BaseImageLoadListener() {

                    @Override
                    public final boolean onResourceReady(@NonNull final Object resource,
                                                         @NonNull final Object model,
                                                         @NonNull final Target target,
                                                         @NonNull final DataSource dataSource,
                                                         final boolean isFirstResource) {
                        // The placeholder is hidden only here, once a resource is ready; returning
                        // false leaves Glide's normal delivery of the image into imageView in
                        // place.
                        placeholder.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
