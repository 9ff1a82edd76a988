/*
 * Wraps one chat message as a history entry for its peer. The two-argument constructor uses type
 * 7, the timestamp comes from the message's history timestamp, and the history id is of kind 1
 * with the message's own id. getJsonForRestore adds a JSON form of the entry for restoring it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageHistoryItem extends SinglePeerChatbotNotification {

    @NonNull
    public final ChatMessage chatMessage;

    public ChatMessageHistoryItem(int src, @NonNull ChatMessage chatMessage) {
        this(7, src, chatMessage);
    }

    public ChatMessageHistoryItem(int type, int src, @NonNull ChatMessage chatMessage) {
        super(type, src, chatMessage.getPeer());
        this.chatMessage = chatMessage;
        // The entry's time is the message's history time, not the time this object was created.
        setTimeStamp(chatMessage.getHistoryTimestamp().getTime());
    }

    @Nullable
    @Override
    public HistoryID getHistoryId() {
        return new HistoryID(1, chatMessage.getId());
    }

    @Nullable
    @Override
    public JSONObject getJsonForRestore() {
        try {
            final JSONObject json = new JSONObject();
            json.put("history_type", 1);
            json.put("history_id", chatMessage.getId());
            json.put("numbers", getNumber());
            json.put("timestamp", getTimeStamp());
            json.put("alert_timestamp", alertTime);
            json.put("is_bot", ChatbotsUtils.isChatbotValid(targetUri));
            json.put("messages", serializeMessages());
            return json;
        } catch (JSONException e) {
            UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
            return null;
        }
    }

}
