/*
 * When run, subscribes the manager to state-change events of one generic file transfer, picked by
 * transferId, through the COM library's API.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;

public final class SubscribeTask implements Runnable {
    public final EnrichedCallManagerImpl listener;
    public final int transferId;

    public SubscribeTask(EnrichedCallManagerImpl listener, int transferId) {
        this.listener = listener;
        this.transferId = transferId;
    }

    @Override
    public final void run() {
        EnrichedCallManagerImpl impl = this.listener;
        COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeStateChangedEventById(impl, this.transferId);
    }
}
