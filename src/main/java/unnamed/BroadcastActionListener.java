package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryID;

/**
 * Screen of a broadcast chat that is told when the participant states of one of its entries
 * change; it may be called off the UI thread.
 */
public interface BroadcastActionListener {
    void onBroadcastParticipantsChanged(@NonNull HistoryID entryId);
}
