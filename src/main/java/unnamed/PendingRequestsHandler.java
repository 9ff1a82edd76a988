package unnamed;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Store requests waiting to be sent again: package requests queued or failed (with retry set),
 * requests that arrived before the store library could connect, and the my-catalog deletes and
 * uninstalls that the server did not take yet. The delete and uninstall sets are kept in
 * preferences ("pending_deleted_store_packages", "pending_uninstall_store_packages") by their
 * users, under the matching lock.
 */
public final class PendingRequestsHandler {

    public static final Object deleteLock = new Object();
    public static final Object uninstallLock = new Object();

    public CopyOnWriteArrayList<ConnectionParams> requests = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ConnectionParams> failedRequests = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ConnectionParams> pendingConnections = new CopyOnWriteArrayList<>();
    public Set<String> pendingDeletes = new HashSet<>();
    public Set<String> pendingUninstalls = new HashSet<>();

    public void removeRequest(@Nullable String packageId) {
        for (ConnectionParams request : requests) {
            if (android.text.TextUtils.equals(packageId, request.packageId)) {
                requests.remove(request);
            }
        }
    }

    public void removeFailedRequest(@Nullable String packageId) {
        for (ConnectionParams request : failedRequests) {
            if (android.text.TextUtils.equals(packageId, request.packageId)) {
                failedRequests.remove(request);
            }
        }
    }

    public void removePendingDelete(@Nullable String packageName) {
        synchronized (deleteLock) {
            if (pendingDeletes.remove(packageName)) {
                UiLog.debug("PendingRequestsHandler", "removeDeleteRequest", "removing " + packageName + " from pending delete requests");
                PreferencesManager.getInstance(true).putStringSet("pending_deleted_store_packages", pendingDeletes);
            }
        }
    }

    public void removePendingUninstall(@Nullable String packageName) {
        synchronized (uninstallLock) {
            if (pendingUninstalls.remove(packageName)) {
                UiLog.debug("PendingRequestsHandler", "removeUninstallRequest", "removing " + packageName + " from pending uninstall requests");
                PreferencesManager.getInstance(true).putStringSet("pending_uninstall_store_packages", pendingUninstalls);
            }
        }
    }
}
