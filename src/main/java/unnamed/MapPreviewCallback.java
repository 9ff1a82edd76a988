/*
 * Receives a resolved address for a geo URI and, on the composer's UI thread, shows the location
 * in the given thumbnail and address views. Locality and country are not passed on.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEnrichedCallComposer;
import com.dortatra.wcl.GeoURI;

public final class MapPreviewCallback implements AddressCallback {
	public final ChatMessageEnrichedCallComposer adapter;
	public final ImageView thumbnail;
	public final TextView addressView;
	public final GeoURI geoUri;

	public MapPreviewCallback(ChatMessageEnrichedCallComposer adapter, ImageView thumbnail, TextView addressView, GeoURI geoUri) {
		this.adapter = adapter;
		this.thumbnail = thumbnail;
		this.addressView = addressView;
		this.geoUri = geoUri;
	}

	@Override
	public final void onAddressLoaded(String address, String locality, String country) {
		ChatMessageEnrichedCallComposer composer = this.adapter;
		// getClass() throws NullPointerException early if the composer is null.
		composer.getClass();
		ImageView thumbnail = this.thumbnail;
		TextView addressView = this.addressView;
		GeoURI geoUri = this.geoUri;
		// The update is posted through the chat context's runOnUiThread rather than run on the
		// calling thread.
		composer.chatContext.runOnUiThread(() -> composer.showLocation(thumbnail, addressView, geoUri, address));

	}
}
