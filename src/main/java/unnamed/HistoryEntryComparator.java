/*
 * Orders history entries with nulls last, then by favorite priority from the base comparator, then
 * with entries matching the settings filter before the rest, and finally by
 * HistoryEntryUtils.compareHistoryEntries.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryEntry;

public final class HistoryEntryComparator extends ConversationFavoriteComparator
{

	public final SettingsFilter filter;

	public HistoryEntryComparator(@NonNull CallGroupListener groupListener, @NonNull SettingsFilter filter)
	{
		super(groupListener);
		this.filter = filter;
	}

	@Override
	public int compare(HistoryEntry lhs, HistoryEntry rhs)
	{
		// The identity check returns 0 for the same object, including two nulls, before the null
		// branches run.
		if (lhs == rhs)
		{
			return 0;
		}

		if (rhs == null)
		{
			return -1;
		}

		if (lhs == null)
		{
			return 1;
		}

		ConversationId lc = ConversationIdMapper.toConversationId(lhs.getURI());
		ConversationId rc = ConversationIdMapper.toConversationId(rhs.getURI());

		int favoritesPriorityComparison = compareFavorites(lc, rc);
		if (favoritesPriorityComparison != 0)
		{
			return favoritesPriorityComparison;
		}

		boolean lf = filter.matches(lc);
		boolean rf = filter.matches(rc);

		// For example, if only lhs matches the filter, -1 puts it first.
		if (lf != rf)
		{
			return lf ? -1 : 1;
		}

		else return HistoryEntryUtils.compareHistoryEntries(lhs, rhs);
	}
}
