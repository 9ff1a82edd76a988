package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

/**
 * Interface with method that needs to be implemented in order to get notifications when something has been added to history.
 */
public interface ChatHistory
{
	/**
	 * The remote URI may be null, for example when the message belongs to a group chat.
	 */
	void onEntryRevoked(@NonNull URI localUri, @Nullable URI remoteUri, @NonNull HistoryID historyID, boolean isGroupChat);

	/**
	 * A deletion carries no remote URI; the history ID identifies the message.
	 */
	void onEntryDeleted(@NonNull URI localUri, @NonNull HistoryID historyID, boolean isGroupChat);

	void onEntryResent(@NonNull URI localUri, @Nullable URI remoteUri, @NonNull HistoryID historyID, boolean isGroupChat);
}
