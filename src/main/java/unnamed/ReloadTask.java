/*
 * Takes the owner's session, then checks its thread and connection. It builds status data with a
 * false argument and hands a StatusQueryTask to the service. That task carries the shared result
 * reference and the force flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReloadTask implements Runnable {
    public final AppContainer owner;
    public final AtomicReference resultRef;
    public final boolean forceRefresh;

    public ReloadTask(AppContainer appContainer, AtomicReference atomicRef, boolean useForceMode) {
        owner = appContainer;
        resultRef = atomicRef;
        forceRefresh = useForceMode;
    }

    @Override
    public final void run() {
        MessageSession syncService = owner.host.getSession();

        syncService.checkThread();
        syncService.checkConnected();
        ParcelableStatusData activeNetworkInfo = syncService.buildStatusData(false);
        syncService.runOnService(new StatusQueryTask(syncService, resultRef, activeNetworkInfo, forceRefresh));
    }
}
