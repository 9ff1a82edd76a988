/*
 * Describes one history search: a paging window (offset from 0, count from 1), a request type, the
 * search text and a nullable Boolean unknown-sender filter. The listener is held through a
 * WeakReference, so the request does not keep it reachable, and a reader of it may get null. The
 * timestamp is the creation time in milliseconds.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class SearchRequest
{
    public final long timestamp;
    public final WeakReference<HistoryLoadCallback> listener;
    public final Boolean filterUnknownSenders;
    public final String searchString;
    public final int searchRequestType;
    public final int offset;
    public final int count;

    public SearchRequest(@IntRange(from = 0) int offset, @IntRange(from = 1) int count, int searchRequestType,
                         @NonNull String searchString, @Nullable Boolean filterUnknownSenders, @NonNull HistoryLoadCallback listener)
    {
        this.offset = offset;
        this.count = count;
        this.searchRequestType = searchRequestType;
        this.searchString = searchString;
        this.filterUnknownSenders = filterUnknownSenders;
        this.listener = new WeakReference<>(listener);
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    @NonNull
    public String toString()
    {
        // The listener and timestamp are left out of this text.
        StringBuilder builder = new StringBuilder();
        builder.append("SearchRequest [");
        builder.append("searchString="+this.searchString);
        builder.append(", searchRequestType=" + this.searchRequestType);
        builder.append(", mFilterUnknownSenders="+this.filterUnknownSenders);
        builder.append(", offset="+this.offset);
        builder.append(", count="+this.count);
        builder.append("]");
        return builder.toString();
    }
}
