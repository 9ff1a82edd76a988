package unnamed;

import android.view.View;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

/**
 * Click listener for the history entry.
 */
public final class HistoryEntryClickListener implements View.OnClickListener {

	/**
	 * The base chat fragment
	 */
	public final BaseChatFragment fragment;

	/**
	 * The history entry associated to the click item
	 */
	public final HistoryEntry entry;

	public HistoryEntryClickListener(BaseChatFragment fragment, HistoryEntry entry) {
		this.fragment = fragment;
		this.entry = entry;
	}

	/**
	 * A click on a hidden row counts only in selection mode. Selection is cleared before the count
	 * is read, so the count passed on reflects the cleared state.
	 */
	@Override
	public final void onClick(View view) {

		/*
		 * Ignore clicks on hidden views when not in selection mode
		 */
		final BaseChatFragment fragment = this.fragment;
		if (!fragment.messageAdapter.selectionMode && view.getVisibility() != View.VISIBLE) {
			return;
		}

		/*
		 * Clear selection mode
		 */
		fragment.clearSelectionMode();

		/*
		 * Handle the history entry click for the given entry
		 */
		URI contactAddress = fragment.chatUri;
		int chatMessagesCount = fragment.getSelectedCount();
		ChatUtils.handleHistoryEntryAction(fragment, contactAddress, entry, chatMessagesCount);
	}
}
