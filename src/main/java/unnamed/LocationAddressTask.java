/*
 * Deferred step that logs a resolved address under the presenter's log tag, then binds the map
 * image, address text, geo URI and address into the presenter's location view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.messages.EnrichedCallingFileTransferMessage;
import com.dortatra.wcl.GeoURI;

public final class LocationAddressTask implements Runnable {
    public final String address;
    public final TextView addressView;
    public final GeoURI geoUri;
    public final EnrichedCallingFileTransferMessage presenter;
    public final ImageView mapView;

    public LocationAddressTask(EnrichedCallingFileTransferMessage enrichedCallingFileTransferMessage, String str, ImageView imageView, TextView textView, GeoURI geoURI) {
        this.presenter = enrichedCallingFileTransferMessage;
        this.address = str;
        this.mapView = imageView;
        this.addressView = textView;
        this.geoUri = geoURI;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        EnrichedCallingFileTransferMessage enrichedCallingFileTransferMessage = this.presenter;
        StringBuilder sb = new StringBuilder("Address: ");
        str = this.address;
        // The message is "Address: " plus the same string that is then passed to bindLocation, so
        // the log matches what bindLocation receives.
        TagLogger.appendAndLog(sb, str, enrichedCallingFileTransferMessage.logTag, "setLocationAddress.loadAddress.runOnUiThread");
        enrichedCallingFileTransferMessage.bindLocation(this.mapView, this.addressView, this.geoUri, str);
    }
}
