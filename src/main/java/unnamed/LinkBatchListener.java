package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.dortatra.wcl.HistoryID;

import java.util.List;

/**
 * Told on the UI thread which links were found in the text of a history entry; the tag tells
 * which text of the entry they are in (null for the message text).
 */
public interface LinkBatchListener {

    @UiThread
    void onLinkObjectsLoaded(@NonNull HistoryID historyID, @Nullable String tag, @NonNull List<? extends LinkSpan> links);
}
