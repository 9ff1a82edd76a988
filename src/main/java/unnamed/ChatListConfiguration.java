package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryFilter;

/**
 * What one chat list shows: its name, the history filter it loads with, the history entry types
 * its unread counts cover and its sort mode ("TIME" or "UNREAD").
 */
public final class ChatListConfiguration {

    @NonNull
    public final String id;

    @NonNull
    public final HistoryFilter filter;

    public final int entryTypes;

    @NonNull
    public final String sortMode;

    public ChatListConfiguration(@NonNull String id, @NonNull HistoryFilter filter, int entryTypes, @NonNull String sortMode) {
        this.id = id;
        this.filter = filter;
        this.entryTypes = entryTypes;
        this.sortMode = sortMode;
    }
}
