/*
 * Receives the loaded vCards. The annotations mark it for calls on a worker thread, with a
 * non-null list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.vcard.VCard;

import java.util.List;

public interface ContactSelectionCallback {
    @WorkerThread
    void onVCardsLoaded(@NonNull List<VCard> vCardList);
}
