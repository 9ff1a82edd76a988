/*
 * Loads a static map image of one fixed location into an image view once the view's size is
 * reported, showing a placeholder until the image arrives.
 */
package unnamed;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.Location;

public final class LocationSnapshotTarget implements ItemRangeListener {

    public final ImageView imageView;
    public final Location location;

    public LocationSnapshotTarget(ImageView imageView, Location location) {
        this.imageView = imageView;
        this.location = location;
    }

    @Override
    public final void onItemRangeChanged(int width, int height) {
        ImageView view = imageView;
        RequestManager requests = Glide.with(view.getContext());
        Location location = this.location;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // The map URL is built from the reported width and height, so each call asks for a map of
        // the current view size.
        String staticMapUrl = LocationUtils.buildStaticMapUrl(lat, lon, width, height);
        RequestBuilder<Drawable> requestBuilder = requests.load(staticMapUrl);
        // The placeholder is a resource id resolved from a theme attribute rather than a fixed
        // drawable.
        RequestOptions requestOptions = new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample));
        requestBuilder.apply(requestOptions);
        // Glide binds the request to this view, so a later load into the same view replaces this
        // one.
        requestBuilder.into(view);
    }
}
