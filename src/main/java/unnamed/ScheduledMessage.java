package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.Date;

/**
 * A message that waits in the history to be sent at a later date: its history id, peer, text
 * and the date it is deferred to, taken from the history entry it is bound to.
 */
public class ScheduledMessage {
    private HistoryID historyId;
    private URI peer;
    private String message;
    private Date date;

    /**
     * Takes the id, peer and deferred date of the entry, and its text when the entry holds a
     * chat message.
     */
    public final void bind(@NonNull HistoryEntry entry) {
        this.historyId = entry.getHistoryId();
        this.peer = entry.getURI();
        this.date = entry.getDeferredTimestamp();
        if (entry instanceof HistoryEntryData && ((HistoryEntryData<?>) entry).getData() instanceof ChatMessage) {
            this.message = ((ChatMessage) ((HistoryEntryData<?>) entry).getData()).getContent();
        }
    }

    public final HistoryID getHistoryId() {
        return historyId;
    }

    public final void setHistoryId(HistoryID historyId) {
        this.historyId = historyId;
    }

    public final URI getPeer() {
        return peer;
    }

    public final void setPeer(URI peer) {
        this.peer = peer;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }
}
