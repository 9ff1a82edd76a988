/*
 * A group-chat notification built from one GroupChatMessage. The constructor fixes its display
 * text and timestamp, onParamsChanged turns a contact name into the ticker and body, and
 * getJsonForRestore serializes the entry. Between onResume and onPause it is subscribed to
 * app-lock changes, each of which reposts the notification.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupChatHistoryEntry extends GroupChatNotification implements AppLockStateListener {

    public final GroupChatMessage groupChatMessage;
    public final String text2;

    public GroupChatHistoryEntry(int notificationId, @NonNull GroupChatData groupChatData, @NonNull GroupChatMessage groupChatMessage, @NonNull String groupChatText) {
        super(notificationId, groupChatData);

        this.groupChatMessage = groupChatMessage;

        // YouTube links and valid aliases are prefixed through prefixWithEmojiLink; any other text
        // is kept as given.
        if (IntentLauncher.isYoutubeLink(groupChatText) || ChatUtils.isValidAlias(groupChatText)) {
            text2 = NotificationUtils.prefixWithEmojiLink(groupChatText);
        } else {
            text2 = groupChatText;
        }

        // The notification time is the message's history timestamp, not the time this entry was
        // built.
        setTimeStamp(groupChatMessage.getHistoryTimestamp().getTime());
    }

    @NonNull
    @Override
    public final HistoryID getHistoryId() {
        // History type 1 matches the history_type written into the restore JSON.
        return new HistoryID(1, groupChatMessage.getId());
    }

    @Nullable
    @Override
    public final URI getUri() {
        // Incoming messages point at the conversation URI; outgoing ones point at the user's own
        // URI.
        return groupChatMessage.getIncoming() ? conversationUri : AppUtils.getMyUri();
    }

    @Override
    public final void onParamsChanged(@NonNull String contactName) {
        String ticker;
        String text;

        // Both directions show text2; only incoming messages get a ticker, while outgoing ones get
        // an empty ticker.
        if (groupChatMessage.getIncoming()) {
            ticker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_chat_new_message, contactName);
            text = text2;
        } else {
            ticker = "";
            text = text2;
        }

        // With MMS notifications disabled, the no-preview string replaces the text in either
        // direction.
        if (!NotificationUtils.isMmsNotificationEnabled()) {
            text = COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text);
        }

        setTicker(ticker);
        setText(text);
    }

    @Nullable
    @Override
    public final JSONObject getJsonForRestore() {
        // Any JSONException is reported and makes the whole result null rather than a partly
        // filled object.
        JSONObject json = new JSONObject();

        try {
            json.put("history_type", 1);
            json.put("history_id", groupChatMessage.getId());
            json.put("numbers", getNumber());
            json.put("timestamp", getTimeStamp());
            json.put("alert_timestamp", alertTime);
            json.put("is_bot", ChatbotsUtils.isChatbotValid(conversationUri));
            json.put("messages", serializeMessages());

        } catch (JSONException e) {
            UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
            return null;
        }

        return json;
    }

    /**
     * The lock state decides what the notification may show, so a visible one is posted again.
     */
    @Override
    public final void onAppLockStateChanged() {
        notifyNotificationChanged();
    }

    @Override
    public final void onPause() {
        // Unsubscribes after the base pause, so lock changes stop reposting while the entry is
        // paused.
        super.onPause();

        ((AppPrivacyManagerImpl) AppPrivacyManager.getInstance()).unsubscribeOnAppLockStateChanged(this);
    }

    @Override
    public final void onResume() {
        // Subscribes after the base resume; together with onPause this limits lock-driven reposts
        // to the resumed period.
        super.onResume();

        ((AppPrivacyManagerImpl) AppPrivacyManager.getInstance()).subscribeOnAppLockStateChanged(this);
    }

}
