/*
 * Hands the result of an asynchronous chat history load to a thread waiting on the latch. It
 * stores the first loaded entry in the holder's value field and then counts the latch down.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ChatHistoryLoadCallback implements HistoryAPI.ChatLoadedCallback {
	public final CountDownLatch latch;
	public final ApduResponse historyHolder;

	public ChatHistoryLoadCallback(ApduResponse historyHolder, CountDownLatch latch) {
		this.latch = latch;
		this.historyHolder = historyHolder;
	}

	@Override
	public void onChatLoaded(List entries) {
		if (ListUtils2.isNullOrEmpty(entries)) {
			// The latch is counted down before throwing, so the waiting thread is released even
			// for a null or empty list; the holder's value is then left unchanged.
			this.latch.countDown();
			throw new IllegalArgumentException("loadChatbotMessageWithContent.onChatLoaded. Invalid retrieved history entry");
		}

		// Only the first entry is kept and any further entries are ignored.
		HistoryEntry entry = (HistoryEntry) entries.get(0);
		this.historyHolder.value = entry;
		UiLog.trace("HistoryEntryUtils", "loadChatbotMessageWithContent.loadEntries", "Unlocking the execution");
		this.latch.countDown();
	}
}
