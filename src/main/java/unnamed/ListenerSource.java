package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ListenerSource {

    int getHistorySize(@NonNull URI uri);

    int getHistoryVersion();

    @WorkerThread
    void setHistoryState(@NonNull URI uri, int state);

    @WorkerThread
    void onHistoryLoaded(@NonNull URI uri,
                         @NonNull ArrayList inserted,
                         @NonNull ArrayList updated,
                         @NonNull ArrayList deleted);

    void updateHistory(@NonNull URI uri,
                       @NonNull MessageUpdate updater);

    void clearHistory(@NonNull URI uri);

    void deleteHistory(@NonNull URI uri);


    /**
     * Applies id lists for insert, delete and reset in one call. The callback may be null.
     */
    @WorkerThread
    void syncHistoryIds(@NonNull URI uri,
                               @NonNull List<HistoryID> toInsert,
                               @NonNull List<HistoryID> toDelete,
                               @NonNull List<HistoryID> toReset,
                               boolean showAll,
                               @Nullable ChatHistory callback);

    /**
     * Takes maps keyed by Integer with URI lists as values. chatHistory may be null.
     */
    @WorkerThread
    void syncHistoryMaps(@NonNull URI uri,
                                @NonNull Map<Integer, List<URI>> toReset3,
                                @NonNull Map<Integer, List<URI>> toReset2,
                                @NonNull Map<Integer, List<URI>> toDelete,
                                boolean showAll,
                                @Nullable ChatHistory chatHistory);

    void updateHistoryEntry(@NonNull URI baseUri,
                            @NonNull EntryCallback entryCallback);
}
