/*
 * Runs one progress update for an incoming file transfer. It computes a progress value from the
 * start, end and time range, caches it on the presenter, and shows it on the binding's progress
 * wheel.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferIncoming;

public final class ChatTimeRangeTask implements Runnable {
	
	public final ChatMessageFileTransferIncoming presenter;
	public final long start;
	public final long end;
	public final Pair timeRange;
	
	public ChatTimeRangeTask(ChatMessageFileTransferIncoming presenter, long start, long end,
						 Pair timeRange) {
		this.presenter = presenter;
		this.start = start;
		this.end = end;
		this.timeRange = timeRange;
	}
	
	@Override
	public final void run() {
		BaseChatMessage presenter = this.presenter;
		ChatMessageFileTransferIncomingBinding bind = (ChatMessageFileTransferIncomingBinding) presenter.binding;
		
		// When the presenter has no binding, nothing is computed and the cached value keeps its
		// previous number.
		if (bind != null) {
			int value = UriChecks.calculateProgress(this.start, this.end, this.timeRange);
			// Cached before it is shown, so the stored value and the wheel agree after the call.
			presenter.cachedTransferValue = value;
			presenter.showTransferProgress(bind.progressWheel, value);
		}
	}
}
