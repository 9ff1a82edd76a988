/*
 * Audio media exchange item for chatbot content, built entirely by its parent constructor but
 * reporting its own view type, 7.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

public final class ChatbotAudioItem extends MediaExchangeAudioItem {

	public HistoryEntry historyEntry;

	public ChatbotAudioItem(HistoryEntry entry, String queryConversation, FileTransferInfo item) {
		super(entry, queryConversation, item);
	}

	@Override
	public final int getViewType() {
		return 7;
	}
}
