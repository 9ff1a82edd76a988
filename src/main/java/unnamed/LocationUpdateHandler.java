/*
 * Handler whose use is chosen by the constructor. Bound to a chat composer fragment, it reacts to
 * a changed query string by applying the trimmed recipient input as the search query. Bound to a
 * places repository and a locations listener, it turns a location update into an address lookup
 * near that point. When the location is null it reports null at once.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

public final class LocationUpdateHandler implements StringConsumer
{

	public final Object owner;
	/**
	 * In the repository form this holds the LocationsListener; in the composer form it holds the
	 * last query string seen.
	 */
	public Object listener;

	public LocationUpdateHandler(final LocationsListener call, final PlacesRepository locationRepository)
	{
		super();
		this.listener = call;
		this.owner = locationRepository;
	}

	public LocationUpdateHandler(final BaseChatComposerFragment baseChatComposerFragment)
	{
		super();
		this.owner = baseChatComposerFragment;
	}

	@Override
	public void accept(final String newQuery)
	{
		// A repeated identical query is ignored, and TextUtils.equals also counts two nulls as
		// equal.
		if (TextUtils.equals((String) this.listener, newQuery))
		{
			return;
		}

		this.listener = newQuery;
		final BaseChatComposerFragment baseChatComposerFragment = (BaseChatComposerFragment) this.owner;
		final String s = null;
		String trimWhitespace;
		if (baseChatComposerFragment.recipientInput == null)
		{
			trimWhitespace = s;
		} else
		{
			trimWhitespace = StringHelper.trim(baseChatComposerFragment.recipientInput.getInputText());
		}
		// The search uses the recipient field's trimmed text, or null when there is no recipient
		// input; newQuery itself is not passed.
		baseChatComposerFragment.applySearchQuery(trimWhitespace);
	}

	public void onLocationUpdated(final int requestCode, @Nullable final Location location)
	{
		if (location == null)
		{
			((LocationsListener) this.listener).onLocationResult(requestCode, null);

			return;
		}

		// The timestamp is taken before the asynchronous address lookup and handed to its
		// callback.
		final long locationUpdateTimestamp = System.currentTimeMillis();
		final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		UiLog.debug("LocationRepository", "getLocationUpdatesCallback.onLocationUpdated", "Found current location. Requesting address for it.");
		final LocationAddressCallback callback = new LocationAddressCallback(locationUpdateTimestamp, (LocationsListener) this.listener, requestCode, location);
		((PlacesRepository) this.owner).findLocationsNear(latLng, callback);
	}
}
