/*
 * Contract for a chat entry view: it exposes chat info, a selection mode that can be read and set,
 * and non-null details for a history entry.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;

public interface ChatEntryView {
    OverlayCallbacks getChatInfo();
    boolean isSelectionMode();
    void setSelectionMode(boolean selectionMode);
    @NonNull
    ResultAttachment getEntryDetails(@NonNull HistoryEntry entry);
}
