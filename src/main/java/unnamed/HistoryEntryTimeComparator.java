/*
 * Orders history entries by favourite status first, using the inherited compareFavorites on the
 * conversation IDs mapped from each entry's URI. When those tie, it falls back to
 * HistoryEntryUtils.compareHistoryEntries, and null entries sort after non-null ones.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;

public final class HistoryEntryTimeComparator extends ConversationFavoriteComparator
{
	public HistoryEntryTimeComparator(CallGroupListener callGroupListener)
	{
		super(callGroupListener);
	}

	@Override
   public int compare(HistoryEntry object1, HistoryEntry object2)
   {
      final HistoryEntry x = object1;
      final HistoryEntry y = object2;
      // The same reference, including two nulls, counts as equal; otherwise a null sorts last, so
      // a null y returns -1 and puts x first.
      if(x == y)
      {
         return 0;
      }
      else if (y == null)
      {
         return -1;
      }
      else if (x == null)
      {
         return 1;
      }
      else
      {
			int comparison = compareFavorites(ConversationIdMapper.toConversationId(x.getURI()), ConversationIdMapper.toConversationId(y.getURI()));
			if (comparison != 0)
         {
            return comparison;
         }

         return HistoryEntryUtils.compareHistoryEntries(x, y);
      }
   }
}
