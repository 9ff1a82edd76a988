/*
 * Runnable that looks up the chat list entry for a URI in the fragment's adapter, sets its message
 * count and asks the adapter to redraw that entry's position.
 */
package unnamed;

import com.dortatra.wcl.URI;

/**
 * 
 * Class for chat list updater
 *
 */

public final class ChatEntryUpdater implements Runnable
{
	public final BaseChatListFragment chatAdapter;
	public final URI uri;
	public final int messageCount;

	public ChatEntryUpdater(BaseChatListFragment adapter, URI uri, int messageCount)
	{
		chatAdapter = adapter;
		this.uri = uri;
		this.messageCount = messageCount;
	}

	@Override
	public final void run()
	{
		ChatListAdapter listAdapter = chatAdapter.adapter;
		int count = messageCount;
		UiLog.debug("ChatListAdapter", "updateChatListEntry", "uri=" + String.valueOf(uri) + "; messageCount=" + count);
		// If no entry matches the URI, nothing is changed or redrawn.
		ChatListEntry entry = listAdapter.findEntry(uri);
		if (entry != null)
		{
			entry.messageCount = count;
			listAdapter.notifyEntryChanged(listAdapter.positionOf(uri));
		}
	}
}
