/*
 * Runnable that delivers one event for a package. After the app-instance service is made ready, it
 * looks up the package's record and checks the app version. It then either drops the event with a
 * log line or passes it to deliverEvent, along with a ParcelableStatusData built from the record's
 * fields.
 */
package unnamed;

import android.text.TextUtils;

public final class EventUploadTask implements Runnable {
    public final ServiceScope appMeasurement;
    public final EventData eventData;
    public final String packageName;

    public EventUploadTask(ServiceScope serviceScope, EventData eventData, String packageName) {
        this.appMeasurement = serviceScope;
        this.eventData = eventData;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // ensureReady is called before the record store is read.
        this.appMeasurement.appInstance.ensureReady();
        AppInstanceService appInstanceService = this.appMeasurement.appInstance;
        AppMeasurementRecord findRecord = appInstanceService.getRecordStore().findRecord(this.packageName);
        ServiceContext serviceContext = appInstanceService.serviceContext;
        // A missing record, or one whose app version is empty, skips delivery and only logs at
        // debug level.
        if (findRecord != null && !TextUtils.isEmpty(findRecord.getAppVersion())) {
            Boolean checkAppVersion = appInstanceService.checkAppVersion(findRecord);
            EventData eventData2 = this.eventData;
            // A null version check still delivers the event; it only logs a warning, and events
            // named _ui skip even the warning.
            if (checkAppVersion == null) {
                if (!"_ui".equals(eventData2.name)) {
                    AppLogHolder appLogHolder2 = serviceContext.appLog;
                    ServiceContext.tagFor(appLogHolder2);
                    appLogHolder2.warningLog.log(AppLogHolder.tagFor(this.packageName), "Could not find package. appId");
                }
            } else if (!checkAppVersion.booleanValue()) {
                AppLogHolder appLogHolder3 = serviceContext.appLog;
                ServiceContext.tagFor(appLogHolder3);
                appLogHolder3.errorLog.log(AppLogHolder.tagFor(this.packageName), "App version does not match; dropping event. appId");
                return;
            }
            // Fields not taken from the record are passed as fixed values: null, false, 0L, 0 and
            // false in their positions.
            appInstanceService.deliverEvent(eventData2, new ParcelableStatusData(this.packageName, findRecord.getGmpAppId(), findRecord.getAppVersion(), findRecord.getFirstActiveTime(), findRecord.getInstallerPackage(), findRecord.getTotalEvents(), findRecord.getClientTimestamp(), null, findRecord.getConsentGranted(), false, findRecord.getAppInstanceId(), findRecord.getLastFetchTime(), 0L, 0, findRecord.isAdsConsent(), findRecord.isEnabled(), false, findRecord.getDynamicAudience()));
            return;
        }
        AppLogHolder appLogHolder4 = serviceContext.appLog;
        ServiceContext.tagFor(appLogHolder4);
        appLogHolder4.debugLog.log(this.packageName, "No app data available; dropping event");
    }
}
