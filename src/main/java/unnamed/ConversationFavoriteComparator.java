/*
 * Base comparator for history entries. It supplies a pinned-first comparison through the
 * conversation filter, and subclasses provide compare itself.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryEntry;

import java.util.Comparator;

public abstract class ConversationFavoriteComparator implements Comparator<HistoryEntry> {
  public final CallGroupListener conversationFilter;

  public ConversationFavoriteComparator( @NonNull CallGroupListener conversationFilter )
  {
    this.conversationFilter = conversationFilter;
  }

  /**
   * The arguments are swapped in Boolean.compare so pinned conversations sort first. A pinned
   * first and unpinned second give compare(false, true) = -1, and equal pin states give 0, leaving
   * the tie to the caller.
   */
  public final int compareFavorites( @NonNull ConversationId firstId, @NonNull ConversationId secondId ) {
    boolean firstFavorite = this.conversationFilter.containsPinnedConversation( firstId );
    boolean secondFavorite = this.conversationFilter.containsPinnedConversation( secondId );

    int result = Boolean.compare( secondFavorite, firstFavorite );

    return result;
  }

}
