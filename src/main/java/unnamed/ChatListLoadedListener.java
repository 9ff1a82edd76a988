/*
 * Passes a finished chat list load on to the owning fragment, which reloads with false; the loaded
 * entries are not used.
 */
package unnamed;

import java.util.List;

public final class ChatListLoadedListener implements ChatListEntriesLoadedListener {

	/**
	 * The parent list fragment.
	 */
	public final ChatListFragment owner;

	public ChatListLoadedListener(ChatListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onChatListLoaded(List entries) {
		owner.reload(false);
	}
}
