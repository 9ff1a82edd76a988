package unnamed;

/**
 * Tells the package update listeners that a sticker package update already in the cache can be
 * installed.
 */
public final class PackageUpdateAlertRunnable implements Runnable {

    public final StickerManagerImpl stickerManager;
    public final String packageId;
    public final ActionData pendingPackage;

    public PackageUpdateAlertRunnable(StickerManagerImpl stickerManager, String packageId, ActionData pendingPackage) {
        this.stickerManager = stickerManager;
        this.packageId = packageId;
        this.pendingPackage = pendingPackage;
    }

    @Override
    public void run() {
        UiLog.debug("StickerManagerImpl", "getRequestPackageVersion", "alerting pending update of " + packageId);
        stickerManager.notifyPackageUpdated(pendingPackage, packageId);
    }
}
