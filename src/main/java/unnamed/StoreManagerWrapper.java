package unnamed;

import com.calmetra.storelib.StoreManager;

import java.util.TimerTask;

/**
 * Periodic check for new store packages, scheduled by StoreManager.scheduleNewPackagesCheckTimer
 * every new-packages ttl: asks for the "Stickers" base catalog as an automatic (not user) request;
 * NewPackagesCheckCallback compares its first NEW package with the last one stored.
 */
public final class StoreManagerWrapper extends TimerTask {

    public final StoreManager storeManager;

    public StoreManagerWrapper(StoreManager storeManager) {
        this.storeManager = storeManager;
    }

    @Override
    public void run() {
        // Same catalog type and limit as the base catalog request made when the store starts.
        SharedState.current.info("StoreManager", "createCheckForNewPackagesTask.run", "Checking new packages");
        storeManager.baseCatalogRequest("Stickers", 15, false, new NewPackagesCheckCallback(this));
    }
}
