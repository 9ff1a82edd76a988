package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

/**
 * Told of the outcome for each history entry of a revoke or delete request: the chat, the
 * participant where the entry belongs to one, the entry and whether it succeeded.
 */
public interface ChatEntryListener {

    void onChatEntryDeleted(@NonNull URI chatUri, @NonNull HistoryID historyId, boolean success);

    void onEntryRevoked(@NonNull URI chatUri, @Nullable URI participantUri, @NonNull HistoryID historyId, boolean success);

    void onParticipantEntryDeleted(@NonNull URI chatUri, @Nullable URI participantUri, @NonNull HistoryID historyId, boolean success);
}
