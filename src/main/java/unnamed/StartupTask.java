/*
 * Worker-thread startup for an AppInstanceService. It initializes the data store, provisioning
 * service, flag state and upload service in that order, storing each on the owner, then creates
 * the upload scheduler. Next it marks the owner initialized and notifies the upload controller. It
 * saves a first run time if none is stored, then calls onStartupComplete.
 */
package unnamed;

public final class StartupTask implements Runnable {
    public final AppInstanceService owner;

    public StartupTask(AppInstanceService owner, StartupParams initializer) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ServiceContext serviceContext = owner.serviceContext;

        final CrashLogger crashLogger = serviceContext.crashLogger;
        ServiceContext.requireInitialized(crashLogger);
        // The worker-thread check runs before any component is created.
        crashLogger.checkOnWorkerThread();

        // DataStore
        final DataStoreComponent dataStore = new DataStoreComponent(owner);
        dataStore.initialize();
        owner.dataStore = dataStore;
        // The instance config is published to the shared holder right after the data store
        // initializes and before the other services start.
        serviceContext.configHolder.instanceConfig = owner.instanceConfig;

        // ProvisioningService
        final ProvisioningService provisioningService = new ProvisioningService(owner);
        provisioningService.initialize();
        owner.provisioningService = provisioningService;

        final NoOpFlagState noOpFlagState = new NoOpFlagState(owner);
        noOpFlagState.initialize();
        owner.flagState = noOpFlagState;

        final UploadService uploadService = new UploadService(owner);
        uploadService.initialize();
        owner.uploadService = uploadService;

        owner.uploadScheduler = new UploadScheduler(owner);

        // A mismatch in the component count is only logged; startup still continues and marks the
        // owner initialized.
        if (owner.initializedComponentCount != owner.expectedComponentCount) {
            final AppLogHolder lifeCycleManager = serviceContext.appLog;
            ServiceContext.requireInitialized(lifeCycleManager);
            lifeCycleManager.warning.log("Not all upload components initialized", owner.initializedComponentCount, owner.expectedComponentCount);
        }

        owner.initialized = true;

        final ServiceContext serviceContext2 = owner.serviceContext;

        final CrashLogger crashLogger2 = serviceContext2.crashLogger;

        ServiceContext.requireInitialized(crashLogger2);
        crashLogger2.checkOnWorkerThread();

        owner.getUploadController().onComponentsReady();

        final PreferenceStore dataPrefs = serviceContext2.preferences;

        ServiceContext.requirePresent(dataPrefs);
        final CachedLongPref timestampPref = dataPrefs.firstRunTime;
        // A stored 0 means no first run time yet, so the current time is saved once and kept on
        // later runs.
        if (timestampPref.get() == 0) {
            serviceContext2.clock.getClass();
            final long nowMillis = System.currentTimeMillis();
            timestampPref.set(nowMillis);
        }

        owner.onStartupComplete();
    }
}
