package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.Location;

/**
 * Loads a static map image sized to the view once its dimensions are reported.
 */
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
        ImageRequests requests = (ImageRequests) GlideProvider.forContext(view.getContext());
        Location location = this.location;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        String staticMapUrl = LocationUtils.buildStaticMapUrl(lat, lon, width, height);
        ImageRequestBuilder<Drawable> requestBuilder = requests.loadStringUrl(staticMapUrl);
        // The placeholder comes from the theme attribute and shows until the map image arrives.
        ImageLoadOptions requestOptions = ImageLoadOptions.create().placeholder(AttributeManager.INSTANCE.resolveAttr(R.attr.imageLocationSample));
        requestBuilder.setRequestOptions(requestOptions);
        requestBuilder.into(view);
    }
}
