/*
 * Records one heartbeat, made of the current wall-clock time and the platform info, through the
 * owner's storage provider and returns null. The owner's lock is held during the write, so it is
 * serialized with other code that locks the same HeartbeatInfoPublisher.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class StatusUpdateCallable implements Callable {
    public final HeartbeatInfoPublisher owner;

    public StatusUpdateCallable(HeartbeatInfoPublisher owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        HeartbeatInfoPublisher owner = this.owner;
        synchronized (owner) {
            owner.storageProvider.get().storeHeartbeat(System.currentTimeMillis(), owner.platformInfoProvider.get().getPlatformInfo());
            return null;
        }
    }
}
