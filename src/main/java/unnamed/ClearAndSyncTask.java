/*
 * Finishes a clear of scheduled messages on the loader: it empties the loader's suppressedIds,
 * tells the delete callbacks whether every expected item was handled, then publishes a change
 * whose first two lists are empty and whose third is items.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClearAndSyncTask implements Runnable
{
	public final ScheduledMessagesLoader owner;
	public final Map uriMap;
	public final List items;
	public final int expectedCount;

	public ClearAndSyncTask(final ScheduledMessagesLoader owner, final Map uriMap, final List items, final int expectedCount)
	{
		this.owner = owner;
		this.uriMap = uriMap;
		this.items = items;
		this.expectedCount = expectedCount;
	}

	@Override
	public final void run()
	{
		final ScheduledMessagesLoader owner = this.owner;
		owner.suppressedIds.clear();
		final Map uriMap = this.uriMap;
		if (!uriMap.isEmpty())
		{
			for (URI uri : (Set<URI>) uriMap.keySet())
			{
				final List list = (List) uriMap.get(uri);
				SingletonHolder.getInstance().getClass();
			}
		}
		final List items = this.items;
		// Success means the counts match exactly; for example, 3 items against an expected 4
		// reports false.
		owner.notifyDeleteCallbacks(items.size() == this.expectedCount);
		owner.notifyScheduledMessagesChanged(new ArrayList(), new ArrayList(), items);
	}
}
