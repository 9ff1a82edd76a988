package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingFileTransferMessage;
import com.dortatra.wcl.GeoURI;

/**
 * Receives the address looked up for the location of an enriched-calling message whose address
 * was not cached yet, and hands it to the message row on the UI thread (LocationAddressTask binds
 * the map and the address text).
 */
public final class EnrichedCallAddressCallback implements AddressCallback {
    public final EnrichedCallingFileTransferMessage message;
    public final ImageView mapView;
    public final TextView addressView;
    public final GeoURI geoUri;

    public EnrichedCallAddressCallback(EnrichedCallingFileTransferMessage message, ImageView mapView, TextView addressView, GeoURI geoUri) {
        this.message = message;
        this.mapView = mapView;
        this.addressView = addressView;
        this.geoUri = geoUri;
    }

    @Override
    public final void onAddressLoaded(@Nullable String address, @Nullable String locality, @Nullable String country) {
        // Only the address line is shown; a null address (nothing resolved) is passed on as is.
        message.chatContext.runOnUiThread(new LocationAddressTask(message, address, mapView, addressView, geoUri));
    }
}
