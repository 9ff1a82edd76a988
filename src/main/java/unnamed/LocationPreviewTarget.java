/*
 * Fills an ImageView with a static map preview of a location once its size is known.
 * onItemRangeChanged receives the pixel width and height and builds a map URL from the latitude,
 * longitude and that size. It loads the URL with Glide, showing a themed placeholder until the
 * image arrives.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GeoURI;

public final class LocationPreviewTarget implements ItemRangeListener
{
   public final ImageView view;
   public final GeoURI location;

   public LocationPreviewTarget(ImageView view, GeoURI location)
   {
      this.view = view;
      this.location = location;
   }

   @Override
   public final void onItemRangeChanged(int widthPixel, int heightPixel)
   {
      ImageView iv = view;
      // Glide.with on the view's context ties the request to that context's lifecycle.
      RequestManager requestManager = Glide.with(iv.getContext());
      RequestBuilder<Drawable> request = requestManager.load(LocationUtils.buildStaticMapUrl(location.getLatitude(),
                                                                                                    location.getLongitude(),
                                                                                                    widthPixel,
                                                                                                    heightPixel));
      request.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample)));
      request.into(iv);
   }
}
