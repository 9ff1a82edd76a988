/*
 * Removes one user property for an app from the platform database. After making sure the service
 * is started, on a worker thread and ready, it does nothing unless the status data has a primary
 * or secondary id. With the status disabled it only applies the status. Otherwise it applies the
 * status and deletes the property inside one transaction, logging before and after.
 */
package unnamed;

import android.text.TextUtils;

public final class UserPropertyRemovalTask
        implements Runnable {
    public final ServiceScope scope;
    public final DataObject property;
    public final ParcelableStatusData statusData;

    public UserPropertyRemovalTask(ServiceScope scope, DataObject property, ParcelableStatusData statusData) {
        this.scope = scope;
        this.property = property;
        this.statusData = statusData;
    }

    @Override
    public final void run() {
        ServiceScope scope = this.scope;
        scope.service.ensureStarted();
        AppInstanceService appInstanceService = scope.service;
        appInstanceService.checkOnWorkerThread();
        appInstanceService.ensureReady();
        ParcelableStatusData statusData = this.statusData;

        // TextUtils.isEmpty treats null as empty, so when both ids are null or empty the task
        // returns without touching the database.
        if (!TextUtils.isEmpty(statusData.primaryId) || !TextUtils.isEmpty(statusData.secondaryId)) {
            if (!statusData.enabled) {
                appInstanceService.applyStatus(statusData);
            } else {
                ServiceContext serviceContext = appInstanceService.context;
                AppLogHolder appLogHolder = serviceContext.log;
                ServiceContext.checkInitialized(appLogHolder);
                StringProvider stringProvider = serviceContext.stringProvider;
                ServiceContext.checkReady(stringProvider);
                String propertyName = this.property.name;
                String resolvedPropertyName = stringProvider.format(propertyName);

                appLogHolder.logger.logWithObject(resolvedPropertyName, "Removing user property");
                // Applying the status and deleting the property share one transaction. If either
                // throws, the finally block ends it without setTransactionSuccessful having been
                // reached.
                appInstanceService.database().beginTransaction();

                try {
                    appInstanceService.applyStatus(statusData);
                    PlatformDbManager platformDbManager = appInstanceService.database();
                    // The delete uses the raw property name, while both log lines use the
                    // formatted name.
                    platformDbManager.deleteUserProperty(statusData.appId, propertyName);

                    appInstanceService.database().setTransactionSuccessful();
                    AppLogHolder logHolder = serviceContext.log;
                    ServiceContext.checkInitialized(logHolder);
                    MessageLogger messageLogger = logHolder.logger;
                    ServiceContext.checkReady(stringProvider);
                    // The success log follows setTransactionSuccessful, so a delete that throws
                    // skips it.
                    messageLogger.logWithObject(stringProvider.format(propertyName), "User property removed");
                } finally {
                    appInstanceService.database().endTransaction();
                }

            }
        }
    }
}
