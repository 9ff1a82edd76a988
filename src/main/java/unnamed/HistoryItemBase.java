/*
 * A history media item for a shared location. It allows forwarding only when geolocation push is
 * enabled and the item is not an expired incoming one. Binding shows either an expired label and
 * image, or an address and a map thumbnail. The address is resolved step by step, ending with an
 * asynchronous load. The thumbnail is built once SizeDeterminer has measured the image view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.Location;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public class HistoryItemBase extends MediaExchangeBaseItem {

	public final Location location;

	public HistoryItemBase(@NonNull HistoryEntry entry, @NonNull String preview, @NonNull FileTransferInfo fileTransferInfo) {
		super(entry, preview, fileTransferInfo);
		// The transfer info is cast to Location, so callers must pass a Location instance; any
		// other FileTransferInfo throws ClassCastException here.
		this.location = (Location) fileTransferInfo;
	}

	@Override
	public final boolean isForwardAvailable() {
		if (!ServiceFeatures.isGeolocPushEnabled()) {
			// With geolocation push disabled, no location item can be forwarded, whatever its
			// direction or validity.
			return false;
		}
		// forward only not expired location items
		return !incoming || !AppUtils.isDateBefore(true, location.getValidity());
	}

	@Override
	public final void bindViewHolder(@NonNull MediaExchangeAdapter.BaseViewHolder holder, MediaExchangeFragment listener) {
		super.bindViewHolder(holder, listener);
		MediaExchangeAdapter.LocationViewHolder viewHolder = (MediaExchangeAdapter.LocationViewHolder) holder;
		// Only incoming locations can count as expired; this one flag decides both the header text
		// and the image branch below.
		boolean expired = location.isIncoming() && AppUtils.isDateBefore(true, location.getValidity());
		final FontTextView bottomHeader = viewHolder.bottomHeader;
		if (expired) {
			bottomHeader.setText(R.string.location_has_expired);
		} else {
			// Address lookup order: the label from LocationUtils, then the address stored on the
			// location, then the manager's address for these coordinates, and last an asynchronous
			// load.
			String addressStr = LocationUtils.getLocationLabel(location);
			if (TextUtils.isEmpty(addressStr)) {
				addressStr = location.getAddress();
			}
			if (!TextUtils.isEmpty(addressStr)) {
				bottomHeader.setText(addressStr);
			} else {
				LocationManagerImpl locationManager = (LocationManagerImpl) LocationManager.getInstance();
				LocationAddress locationAddress = locationManager.getAddress(location.getLatitude(), location.getLongitude());
				// With no address known yet, the header is left unchanged until
				// StatusUpdateListener writes the loaded address into it.
				if (locationAddress != null) {
					bottomHeader.setText(locationAddress.address);
				} else {
					LocationManagerImpl locationManager2 = (LocationManagerImpl) LocationManager.getInstance();
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					// update the title once the address has been resolved
					locationManager2.loadAddress(latitude, longitude, new StatusUpdateListener(this, bottomHeader));
				}
			}
		}
		// Shown in every case, because both the expired and the address branches put text into it.
		bottomHeader.setVisibility(View.VISIBLE);
		final ImageView thumbnailImage = viewHolder.thumbnailImage;
		final ImageView mediaImage = viewHolder.mediaImage;
		if (expired) {
			// Expired items show the expired background in the main image and hide the thumbnail
			// overlay.
			mediaImage.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationExpiredBackground));
			thumbnailImage.setVisibility(View.GONE);
		} else {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			thumbnailImage.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewLocationIcon));
			thumbnailImage.setVisibility(View.VISIBLE);
			// Item width and height in pixels come from dimension resources. Together with the
			// coordinates and both views, they go to the callback that runs once mediaImage has
			// been measured.
			int imageWidth = mediaImage.getContext().getResources().getDimensionPixelSize(R.dimen.media_exchanged_item_width);
			int imageHeight = mediaImage.getContext().getResources().getDimensionPixelSize(R.dimen.media_exchanged_item_height);
			SizeDeterminer sizeDeterminer = new SizeDeterminer();
			sizeDeterminer.determineSize(mediaImage, false, new ThumbnailSizeCallback(mediaImage, latitude, longitude, imageWidth, imageHeight, bottomHeader, thumbnailImage));
		}
	}

	@Override
	public int getViewType() {
		// The view type also takes part in HistoryPreviewItem's equals and hashCode, so changing
		// it changes item identity.
		return 10;
	}

	@Override
	public final boolean fileExists() {
		// Always true, so no file check is made for location items.
		return true;
	}
}
