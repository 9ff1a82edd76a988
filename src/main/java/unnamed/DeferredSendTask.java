/*
 * Runnable that opens the chat or group named by a list entry's URI in the given fragment. It
 * passes on the entry's search query, its marked flag and the stored mode.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class DeferredSendTask implements Runnable
{

	public final BaseChatListFragment messenger;
	public final int mode;

	public final ChatListEntryBase request;

	public DeferredSendTask(final ChatListEntryBase request, final BaseChatListFragment messenger, final int mode)
	{
		this.request = request;
		this.messenger = messenger;
		this.mode = mode;
	}

	@Override
	public final void run()
	{
		final URI uri = this.request.entryURI;
		final String searchQuery = this.request.searchQuery;
		final boolean marked = this.request.showMarked;
		// Every run passes the same fixed false and two nulls.
		messenger.openChatOrGroup(uri, this.mode, searchQuery, false, null, null, marked);
	}
}
