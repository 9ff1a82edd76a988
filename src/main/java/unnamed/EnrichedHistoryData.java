/*
 * Wraps a history entry together with a data item and a list of enriched entries, and returns both
 * through the parent's getters.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.MediaType;

import java.util.Collections;
import java.util.List;

/**
 * Chat list entry data that carries an item and its enriched history entries.
 */
public final class EnrichedHistoryData<T> extends HistoryChatListEntryData<T> {

  @NonNull
  public final T data;
  @NonNull
  public final List<HistoryEntry> enrichedEntries;

  public EnrichedHistoryData(@NonNull final T data,
                             @NonNull final HistoryEntry delegate,
                             @Nullable final String text,
                             @Nullable final MediaType mediaType,
                             @Nullable final List<HistoryEntry> enrichedEntries) {
    // Identity, group flag, position and timestamp are copied from the delegate; the two zeros,
    // the text and the media type are passed to the parent as given.
    super(delegate.getURI(),
      delegate.getHistoryId(),
      delegate.isGC(),
      delegate.getHistoryPosition(),
      delegate.getHistoryTimestamp(),
      0,
      0,
      text,
      mediaType);

    this.data = data;
    // A null list becomes an empty list, so getEnrichedEntries never returns null; a non-null list
    // is stored as passed.
    this.enrichedEntries = ((enrichedEntries == null) ? Collections.emptyList() : enrichedEntries);
  }

  @NonNull
  @Override
  public final T getData() {
    return data;
  }

  @NonNull
  @Override
  public final List<HistoryEntry> getEnrichedEntries() {
    return enrichedEntries;
  }
}
