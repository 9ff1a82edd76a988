/*
 * Builds a notification from a location record: the item id and the record's peer go to the base
 * class, and the record's id and history timestamp are kept. History type 16384 appears both in
 * getHistoryId and in the restore JSON, so the two must stay in step. setTitleString sets both the
 * title and the ticker, and getJsonForRestore returns null on failure.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification entry for a shared location
 */
public final class LocationHistoryEntry extends SinglePeerChatbotNotification {
    /**
     * History id of the shared location
     */
    public final int historyId;

    /**
     * Create new instance of a notification for a shared location
     *
     * @param itemId       UID for the notification
     * @param locationInfo LocationInfo
     */
    public LocationHistoryEntry(int itemId, @NonNull Location locationInfo) {
        super(5, itemId, locationInfo.getPeer());
        this.historyId = locationInfo.getId();
        locationInfo.getLatitude();
        locationInfo.getLongitude();
        this.setTimeStamp(locationInfo.getHistoryTimestamp().getTime());
    }

    @Nullable
    @Override
    public final HistoryID getHistoryId() {
        return new HistoryID(16384, historyId);
    }

    @Override
    public final void setTitleString(String title) {
        this.setTitle(title);
        boolean debuggable = WmcApplication.debuggable;
        // The ticker is the title formatted into a localized string resource, resolved through the
        // application context.
        this.setTicker(COMLibApp.getContext().getString(R.string.notification_text_joyn_location, title));
    }

    @Nullable
    @Override
    public final JSONObject getJsonForRestore() {
        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put("history_type", 16384);
            jsonPayload.put("history_id", historyId);
            jsonPayload.put("numbers", getNumber());
            jsonPayload.put("timestamp", getTimeStamp());
            jsonPayload.put("alert_timestamp", alertTime);
            // is_bot is computed from the target URI at the time the JSON is built.
            jsonPayload.put("is_bot", ChatbotsUtils.isChatbotValid(targetUri));
            jsonPayload.put("messages", serializeMessages());
        } catch (JSONException e) {
            UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
            jsonPayload = null;
        }
        return jsonPayload;
    }

}
