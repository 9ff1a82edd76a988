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

   /**
    * Order is non-null entries first, then favourites, then ranked (recent) conversations, then
    * the history entry order.
    */
   @Override
   public final int compare(HistoryEntry entry0, HistoryEntry entry1) {
      HistoryEntry oe0 = (HistoryEntry)entry0;
      HistoryEntry oe1 = (HistoryEntry)entry1;
      // The same reference, including both null, compares equal.
      if (!(oe0 == oe1)) {
         // Nulls sort last in either position.
         if (oe1 == null) {
            return -1;
         } else if (oe0 == null) {
            return 1;
         } else {
            ConversationId conv0Id = ConversationIdMapper.toConversationId(oe0.getURI());
            ConversationId conv1Id = ConversationIdMapper.toConversationId(oe1.getURI());
            int favoriteComparison = this.compareFavorites(conv0Id, conv1Id);
            if (favoriteComparison != 0) {
               return favoriteComparison;
            } else {
               // A rank above zero counts as recent; zero or negative ranks are treated alike.
               boolean e0IsRecent = this.ranking.getRank(conv0Id) > 0;
               boolean e1IsRecent = this.ranking.getRank(conv1Id) > 0;
               if (e0IsRecent == e1IsRecent) {
                  return HistoryEntryUtils.compareHistoryEntries(oe0, oe1);
               } else {
                  // Only one side is recent here, and it sorts first.
                  return e0IsRecent ? -1 : 1;
               }
            }
         }
      } else {
         return 0;
      }
   }
}
