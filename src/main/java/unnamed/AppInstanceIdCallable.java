/*
 * Resolves the app instance id for one account on a background call. A feature flag decides
 * whether the service fetches a fresh record or reads the stored record for the account. The
 * record's app id is returned. A missing record is logged as a warning and yields null rather than
 * an exception.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable<Object> {
    public final AppInstanceService service;
    public final ParcelableStatusData appInfo;

    public AppInstanceIdCallable(AppInstanceService mSettingsManager, ParcelableStatusData appInfo) {
        this.service = mSettingsManager;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() throws Exception {
        AppInstanceService service = this.service;
        FeatureFlagsHelper featureFlagsHelper = service.dependencies.featureFlags;
        ParcelableStatusData appInfo = this.appInfo;
        String accountId = appInfo.accountId;
        AppMeasurementRecord appMeasurementRecord;
        // The flag is checked per account id, so two accounts can take different paths.
        if (featureFlagsHelper.isEnabled(accountId, AppFlags.FETCH_APP_INSTANCE_ID)) {
            appMeasurementRecord = service.fetchAppInstanceId(appInfo);
        } else {
            appMeasurementRecord = service.getStorage().getRecord(appInfo.accountId);
        }
        if (appMeasurementRecord == null) {
            service.getLogger().info.warn("App info was null when attempting to get app instance id");
            return null;
        }
        return appMeasurementRecord.getAppId();
    }
}
