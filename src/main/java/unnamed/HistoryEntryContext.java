/*
 * Wraps a history entry with typed data and context objects, copying the entry's identity,
 * position, timestamp and labels into the parent context data. The two counts passed to the parent
 * are always zero, and enriched entries fall back to an empty list so the getter never returns
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryChatListEntryContextData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.MediaType;

import java.util.Collections;
import java.util.List;

public final class HistoryEntryContext<T, U> extends HistoryChatListEntryContextData<T, U> {
	public final U context;
	public final T data;
	public final List<HistoryEntry> enrichedEntries;

	public HistoryEntryContext(
		@NonNull T data,
		@NonNull U context,
		@NonNull HistoryEntry original,
		@Nullable String encryptedContent,
		@Nullable MediaType unsupportedMedia,
		@Nullable List<HistoryEntry> existingEnriched
	) {
		// The encrypted content and the unsupported media type come from the caller rather than
		// from the original entry.
		super(
			original.getURI(),
			original.getHistoryId(),
			original.isGC(),
			original.getHistoryPosition(),
			original.getHistoryTimestamp(),
			0,
			0,
			encryptedContent,
			unsupportedMedia,
			original.getLabels()
		);
		this.context = context;
		this.data = data;
		if (existingEnriched == null) {
			this.enrichedEntries = Collections.emptyList();
		} else {
			this.enrichedEntries = existingEnriched;
		}
	}

	@Override
	public U getContext() {
		return context;
	}

	@Override
	public T getData() {
		return data;
	}

	@Override
	public List<HistoryEntry> getEnrichedEntries() {
		return enrichedEntries;
	}
}
