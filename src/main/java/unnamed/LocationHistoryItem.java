/*
 * Notification history item for a shared location. It takes its timestamp from the location,
 * identifies itself by history type 16384 and the location id, builds its ticker and text from the
 * location, and serializes itself to JSON for restore.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a location message history entry
 */
public final class LocationHistoryItem extends GroupChatNotification {

	/**
	 * Location info.
	 */
	public final Location location;

	public LocationHistoryItem(int historyFlags, @NonNull GroupChatData entry, @NonNull Location location) {
		super(historyFlags, entry);

		this.location = location;
		// The item's timestamp comes from the location's history timestamp rather than from the
		// time the item is built.
		setTimeStamp(location.getHistoryTimestamp().getTime());
	}

	@NonNull
	@Override
	public final HistoryID getHistoryId() {
		return new HistoryID(16384, location.getId());
	}

	@Override
	public final boolean isChatbot() {
		return ChatbotsUtils.isChatbotValid(location.getFrom());
	}

	@Override
	public final void onParamsChanged(@NonNull String nameOrNumber) {

		/*
		 * Get notification ticker
		 */
		final String ticker = COMLibApp.getContext().getString(R.string.notification_text_joyn_location, nameOrNumber);

		/*
		 * Get notification text
		 */
		final String text = NotificationUtils.buildNullableFileInfoText(location, location.getAddress());

		setTicker(ticker);
		setText(text);
	}

	@Nullable
	@Override
	public final JSONObject getJsonForRestore() {
		JSONObject data = new JSONObject();
		try {
			// Uses the same type 16384 and location id as getHistoryId.
			data.put("history_type", 16384);
			data.put("history_id", location.getId());
			data.put("numbers", getNumber());
			data.put("timestamp", getTimeStamp());
			data.put("alert_timestamp", alertTime);
			data.put("is_bot", ChatbotsUtils.isChatbotValid(conversationUri));
			data.put("messages", serializeMessages());

			return data;

		} catch (JSONException e) {
			// A JSON error is reported as an assertion, and null is returned instead of partially
			// filled data.
			UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
			return null;
		}
	}
}
