/*
 * Runnable that logs and then passes the captured pack and package name to the manager's
 * notifyPackageUpdated. All three values are fixed at construction, so one instance reports one
 * update.
 */
package unnamed;

public final class PackageVersionTask implements Runnable {
    public final StickerManagerImpl manager;

    public final String packageName;

    public final ActionData pack;

    public PackageVersionTask(StickerManagerImpl manager, String packageName, ActionData pack) {
        this.manager = manager;
        this.packageName = packageName;
        this.pack = pack;
    }

    @Override
    public final void run() {
        StickerManagerImpl manager = this.manager;
        ActionData actionData = this.pack;
        UiLog.debug("StickerManagerImpl", "getRequestPackageVersion.runnable", "Alerting UI");
        manager.notifyPackageUpdated(actionData, packageName);
    }
}
