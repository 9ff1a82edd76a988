/*
 * Address callback tied to one map marker: once an address is loaded, the raw address becomes the
 * marker's title and the info window is shown.
 */
package unnamed;

import com.google.android.gms.maps.model.Marker;


public final class RemoteSessionWrapper implements AddressCallback
{
	public final LocationMarkerCallback session;
	public final Marker client;

	public RemoteSessionWrapper(LocationMarkerCallback session, Marker client)
	{
		this.session = session;
		this.client = client;
	}

	@Override
	public final void onAddressLoaded(String rawAddress, String formattedAddress, String details)
	{
		Marker client = this.client;
		client.setTitle(rawAddress);
		client.showInfoWindow();
	}
}
