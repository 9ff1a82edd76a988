/*
 * Orders history entries for display. Null entries go last, favorite status is compared first
 * through the superclass, then entries with a positive rank come before unranked ones, and any
 * remaining ties fall to HistoryEntryUtils.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryEntry;

public final class ConversationHistoryComparator extends ConversationFavoriteComparator {
   public final ConversationRanking ranking;

   public ConversationHistoryComparator(@NonNull CallGroupListener owner, @NonNull ConversationRanking ranking) {
      super(owner);
      this.ranking = ranking;
   }

   @Override
   public final int compare(HistoryEntry entry0, HistoryEntry entry1) {
      // The same reference, including two nulls, compares equal.
      if (!(entry0 == entry1)) {
         // A null sorts after every non-null entry.
         if (entry1 == null) {
            return -1;
         } else if (entry0 == null) {
            return 1;
         } else {
            ConversationId conv0Id = ConversationIdMapper.toConversationId(entry0.getURI());
            ConversationId conv1Id = ConversationIdMapper.toConversationId(entry1.getURI());
            int favoriteComparison = this.compareFavorites(conv0Id, conv1Id);
            if (favoriteComparison != 0) {
               return favoriteComparison;
            } else {
               // Only a rank above zero counts as recent. For example, rank 3 against rank 0
               // returns -1, putting the ranked entry first, while two ranked entries fall through
               // to compareHistoryEntries.
               boolean e0IsRecent = this.ranking.getRank(conv0Id) > 0;
               boolean e1IsRecent = this.ranking.getRank(conv1Id) > 0;
               if (e0IsRecent == e1IsRecent) {
                  return HistoryEntryUtils.compareHistoryEntries(entry0, entry1);
               } else {
                  return e0IsRecent ? -1 : 1;
               }
            }
         }
      } else {
         return 0;
      }
   }
}
