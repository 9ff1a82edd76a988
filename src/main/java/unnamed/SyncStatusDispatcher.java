/*
 * Turns sync status events into one shared ProgressStatus and forwards it to registered listeners.
 * onEventSyncStatusUpdate derives running, failed and finished flags from the reported state and
 * reason. It writes them and the count into the status, which is created on the first event, and
 * then notifies every listener. It rebuilds app settings once the state is no longer ongoing.
 * Subclasses supply the log tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.api.NABAPI;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SyncStatusDispatcher implements ContactManager, NABAPI.EventSyncStatusUpdateCallback {

    public ProgressStatus status;
    /**
     * Backed by a ConcurrentHashMap so listeners can be added or removed while an update iterates;
     * add and remove both ignore null.
     */
    public final Set<SyncStatusListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<SyncStatusListener, Boolean>());

    @NonNull
    public abstract String getTag();

    @Nullable
    @Override
    public ProgressStatus getStatus() {
        return status;
    }

    @Override
    public void removeListener(@Nullable SyncStatusListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void onEventSyncStatusUpdate(
            @NonNull NABDefinitions.NABTech nabTech, int count, @NonNull NABDefinitions.NABSyncState nabSyncState,
            @NonNull NABDefinitions.NABSyncStateReason nabSyncStateReason) {

        UiLog.debug(getTag(), "onEventSyncStatusUpdate",
                "i=" + count + "; nabSyncState=" + nabSyncState + "; nabSyncStateReason=" + nabSyncStateReason);

        boolean running = (nabSyncState == NABDefinitions.NABSyncState.STATE_ONGOING);
        boolean failed = (nabSyncState == NABDefinitions.NABSyncState.STATE_FAILED);
        // Finished is true only for a failed state with one of four reasons. STATE_FAILED with
        // REASON_AUTH_FAILED gives running=false, failed=true, finished=true, while a failure with
        // any other reason leaves finished false.
        boolean finished = (failed && (
                nabSyncStateReason == NABDefinitions.NABSyncStateReason.REASON_AUTH_FAILED ||
                        nabSyncStateReason == NABDefinitions.NABSyncStateReason.REASON_CONNECTION_FAILED ||
                        nabSyncStateReason == NABDefinitions.NABSyncStateReason.REASON_INTERNAL_ERROR ||
                        nabSyncStateReason == NABDefinitions.NABSyncStateReason.REASON_NOT_AVAILABLE
        ));

        final ProgressStatus current = status;
        // The first event creates the status object, and later events overwrite that same
        // instance, so a held reference sees updates in place.
        if (current == null) {
            ProgressStatus created = new ProgressStatus(0);
            created.isRunning = running;
            created.remaining = count;
            created.hasFailed = failed;
            created.isFinished = finished;
            status = created;
        } else {
            current.isRunning = running;
            current.remaining = count;
            current.hasFailed = failed;
            current.isFinished = finished;
        }

        for (SyncStatusListener listener : listeners) {
            listener.onStatusChanged(status);
        }

        // Settings are rebuilt for every state other than ongoing, failures included, after the
        // listeners have been notified.
        if (running) {
            return;
        }

        ((AppSettingsManager) SettingsManager.getInstance()).rebuildAppSettings();
    }

    @Override
    public void addListener(@Nullable SyncStatusListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
