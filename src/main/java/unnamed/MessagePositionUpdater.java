/*
 * Runnable that recomputes an outgoing file transfer message's progress from two ids and a range
 * pair, caches it on the view and shows it on the binding's progress widget.
 */
package unnamed;

import android.util.Pair;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferOutgoing;

public final class MessagePositionUpdater implements Runnable {

	public final ChatMessageFileTransferOutgoing view;
	public final long startId;
	public final long endId;
	public final Pair range;

	public MessagePositionUpdater(ChatMessageFileTransferOutgoing view, long startId, long endId, Pair range) {
		this.view = view;
		this.startId = startId;
		this.endId = endId;
		this.range = range;
	}

	@Override
	public final void run() {

		ChatMessageFileTransferOutgoingBinding binding = (ChatMessageFileTransferOutgoingBinding) this.view.binding;
		// A null binding skips everything, so the cached progress value keeps its earlier value.
		if (binding != null) {
			// The chained assignment stores the computed progress in the view's cache and in the
			// local variable in one step.
			int progress = this.view.cachedFileTransferProgressValue = UriChecks.computeProgress(startId, endId, range);
			this.view.showTransferProgress(binding.progress, progress);
		}
	}
}
