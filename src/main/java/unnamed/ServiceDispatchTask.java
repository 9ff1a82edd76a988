/*
 * Runnable whose kind picks one of two jobs on the given owner and payload. Kind 0 passes an
 * uncancelled ResultFuture to its FutureResultHandler owner. Any other kind sends the payload's
 * PendingRecord, with the app's package name, to the owner MessageSession's data service, then
 * calls onCurrentScreenSent.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceDispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ServiceDispatchTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ResultFuture future = (ResultFuture) payload;
                if (!future.isCancelled()) {
                    ((FutureResultHandler) owner).handleResult(future, future);
                }
                return;
            default:
                MessageSession s = (MessageSession) owner;
                IDataService service = s.service;
                // With no bound service, the event is dropped after logging and
                // onCurrentScreenSent is not called.
                if (service == null) {
                    s.getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    PendingRecord event = (PendingRecord) payload;
                    if (event == null) {
                        // A null record is sent as 0 and two nulls.
                        service.logEvent(0L, null, null, s.host.context.getPackageName());
                    } else {
                        service.logEvent(event.expiresAt, event.key, event.value, s.host.context.getPackageName());
                    }
                    s.onCurrentScreenSent();
                    return;
                } catch (RemoteException e) {
                    s.getLogger().error.logError(e, "Failed to send current screen to the service");
                    return;
                }
        }
    }
}
