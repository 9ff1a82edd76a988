/*
 * Serves two unrelated callbacks through two untyped fields whose meaning depends on which
 * callback fires. As a range listener it loads a static map image for a location into a file
 * transfer item's icon at the reported size. As a chat-loaded callback it builds a report from the
 * loaded entries and sends it.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

public final class LocationMapCallback implements ItemRangeListener, HistoryAPI.ChatLoadedCallback {
    /**
     * Holds a FileTransferItem for range callbacks; any other type fails on the cast.
     */
    public final Object host;
    public final Object location;

    public LocationMapCallback(Object host, Object location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public void onItemRangeChanged(int w, int h) {
        FileTransferItem item = (FileTransferItem) host;
        RequestManager requestManager = Glide.with(item.holder.locationIcon.getContext());
        GeoURI geoUri = (GeoURI) location;
        // The map URL is built for the exact width and height passed in, so the image matches the
        // icon's reported size.
        String staticMapUrl = LocationUtils.buildStaticMapUrl(geoUri.getLatitude(), geoUri.getLongitude(), w, h);
        RequestBuilder<Drawable> m = requestManager.load(staticMapUrl);
        // A themed sample image shows until the map loads.
        m.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample)));
        m.into(item.holder.locationIcon);
    }

    @Override
    public void onChatLoaded(List list) {
        // Here host is the ReportContactTask and location is the callback that receives the report
        // result.
        ReportContactTask sender = (ReportContactTask) host;
        ReportObject reportObject = sender.getClient();
        // The loaded entries become MIME content together with the reporter and the reported party
        // of the task's client.
        sender.sendReport(HistoryEntryUtils.buildMimeContent(reportObject.getReporter(), reportObject.getReported(), list),
                (ReportSendCallback) location);
    }
}
