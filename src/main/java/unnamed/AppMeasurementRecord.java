/*
 * Holds one app package's collected measurement values (identifiers, timestamps, counters and
 * consent flags) and ties them to the ServiceContext that owns it. The constructor and every
 * accessor first pass the owner's scheduler to ServiceContext.checkComponent and then call
 * checkOnWorkerThread, so each read and write must come from that scheduler's worker thread.
 * String setters pass the old and new value to Utils2.replaceIfChanged before overwriting the
 * field. Two of them, setDynamicAudience and setGmpAppId, turn empty strings into null.
 * getPendingDataAndClear pairs a read with setPendingData(null), so a pending string is handed out
 * once.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

/**
 * Object holding collected data for a given app.
 * <p>
 * <p>Every access (getter or setter) checks that it runs on the worker thread.
 */
public final class AppMeasurementRecord {

    /**
     * Source of the scheduler that all accessors check against; set once in the constructor, which
     * rejects null.
     */
    public final ServiceContext owner;

    /**
     * Fixed at construction and rejected there if null or empty, so getPackageName returns a
     * non-empty string.
     */
    public final String packageName;
    /**
     * Read through isEnabled; this class has no setter for it, so it changes only by writing the
     * public field directly.
     */
    public boolean enabled;
    public long lastEventTime;
    public long zeroTime;
    public long failedRequestCount;

    public long lastAdRequestTime;
    public long previousEventTime;
    public long lastSessionTime;
    public long firstActiveTime;
    public long totalEvents;
    public long clientTimestamp;
    public long minSessionTime;
    public long lastTrackedTime;
    public long lastFetchedTime;
    public long lastFetchTime;
    public String appId;
    public String appVersion;
    public String gmpAppId;
    public String dynamicAudience;
    public String adMobAppId;
    public String appInstanceId;
    public String installerPackage;
    /**
     * Read through getConsentGranted and written through setConsentGranted, with no other logic
     * attached.
     */
    public boolean consentGranted;

    /**
     * Holds a string until it is collected: setPendingData stores it, and getPendingDataAndClear
     * returns it and resets the field to null.
     */
    public String pendingData;

    /**
     * Read through isAdsConsent; like enabled, it has no setter in this class.
     */
    public boolean adsConsent;
    public long trackingStartTime;
    public long trackingEndTime;

    /**
     * Constructs an object to collect and store metrics for a give package.
     *
     * @param owner       The service context that is the owner of the record.
     * @param packageName The package name to report data for.
     */
    @WorkerThread
    public AppMeasurementRecord(ServiceContext owner, String packageName) {
        // Both argument checks run before any field is assigned, so a rejected argument leaves no
        // partly filled record.
        Preconditions.checkNotNull(owner);
        Preconditions.checkNotEmpty(packageName);
        this.owner = owner;
        this.packageName = packageName;

        // The same two-step guard that every accessor below repeats: validate the owner's
        // scheduler component first, then require the current thread to be its worker thread.
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
    }

    @WorkerThread
    public boolean isEnabled() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return enabled;
    }

    @WorkerThread
    public String getPackageName() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return packageName;
    }

    @WorkerThread
    public void setDynamicAudience(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Empty string and null both become null, so after setDynamicAudience("") the getter
        // returns null, not "".
        final String value1 = TextUtils.isEmpty(value) ? null : value;
        // Called with the previous field value before it is overwritten; its return value is
        // ignored, and the assignment on the next line happens regardless.
        Utils2.replaceIfChanged(this.dynamicAudience, value1);
        this.dynamicAudience = value1;
    }

    @WorkerThread
    public void setGmpAppId(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Same normalization as setDynamicAudience: setGmpAppId("") stores null.
        final String value1 = TextUtils.isEmpty(value) ? null : value;
        Utils2.replaceIfChanged(this.gmpAppId, value1);
        this.gmpAppId = value1;
    }

    @WorkerThread
    public void setAppId(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Unlike setGmpAppId, there is no empty-to-null step: setAppId("") stores the empty string
        // as given.
        Utils2.replaceIfChanged(this.appId, value);
        this.appId = value;
    }

    @WorkerThread
    public void setAppVersion(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        Utils2.replaceIfChanged(this.appVersion, value);
        this.appVersion = value;
    }

    @WorkerThread
    public void setFirstActiveTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.firstActiveTime = value;
    }

    @WorkerThread
    public void setTotalEvents(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.totalEvents = value;
    }

    @WorkerThread
    public void setClientTimestamp(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.clientTimestamp = value;
    }

    @WorkerThread
    public void setInstallerPackage(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        Utils2.replaceIfChanged(this.installerPackage, value);
        this.installerPackage = value;
    }

    @WorkerThread
    public long getFirstActiveTime() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return this.firstActiveTime;
    }

    @WorkerThread
    public String getInstallerPackage() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return this.installerPackage;
    }

    @WorkerThread
    public long getTotalEvents() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return totalEvents;
    }

    @WorkerThread
    public long getClientTimestamp() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return clientTimestamp;
    }

    @WorkerThread
    public void setMinSessionTime(long value) {
        // The sign check runs before the thread check, so a value such as -1 is rejected before
        // the thread is even looked at, while 0 is accepted.
        Preconditions.checkArgument(value >= 0);
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.minSessionTime = value;
    }

    @WorkerThread
    public void setTrackingStartTime(long timestamp) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Stored as given; nothing here compares it with trackingEndTime.
        this.trackingStartTime = timestamp;
    }

    @WorkerThread
    public void setTrackingEndTime(long timestamp) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.trackingEndTime = timestamp;
    }

    @WorkerThread
    public void setLastTrackedTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastTrackedTime = value;
    }

    @WorkerThread
    public void setLastEventTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastEventTime = value;
    }

    @WorkerThread
    public void setLastSessionTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastSessionTime = value;
    }

    @WorkerThread
    public void setZeroTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.zeroTime = value;
    }

    @WorkerThread
    public void setFailedRequestCount(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.failedRequestCount = value;
    }

    @WorkerThread
    public void setLastAdRequestTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastAdRequestTime = value;
    }

    @WorkerThread
    public void setLastFetchTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastFetchTime = value;
    }

    @WorkerThread
    public void setPreviousEventTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.previousEventTime = value;
    }

    @WorkerThread
    public void setConsentGranted(boolean value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.consentGranted = value;
    }

    @WorkerThread
    public void setAdMobAppId(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        Utils2.replaceIfChanged(this.adMobAppId, value);
        this.adMobAppId = value;
    }

    @WorkerThread
    public void setLastFetchedTime(long value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastFetchedTime = value;
    }

    @WorkerThread
    public long getLastTrackedTime() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return this.lastTrackedTime;
    }

    @WorkerThread
    public void setAppInstanceId(String value) {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();

        Utils2.replaceIfChanged(this.appInstanceId, value);
        this.appInstanceId = value;
    }

    @WorkerThread
    public void setPendingData(String value) {
        // No empty-to-null step here, so an empty string is kept as pending data and
        // getPendingDataAndClear would return "" rather than null.
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        Utils2.replaceIfChanged(this.pendingData, value);
        this.pendingData = value;
    }

    @WorkerThread
    public String getPendingDataAndClear() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        // Captured before clearing. setPendingData(null) then repeats the thread check and gives
        // the old value to replaceIfChanged. The method returns null when nothing was pending.
        final String previousValue = pendingData;
        setPendingData(null);
        return previousValue;
    }

    @WorkerThread
    public String getDynamicAudience() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return dynamicAudience;
    }

    @WorkerThread
    public String getAppInstanceId() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return appInstanceId;
    }

    @WorkerThread
    public String getAppId() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return appId;
    }

    @WorkerThread
    public String getGmpAppId() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return gmpAppId;
    }

    @WorkerThread
    public String getAppVersion() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return appVersion;
    }

    @WorkerThread
    public boolean getConsentGranted() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return consentGranted;
    }

    @WorkerThread
    public boolean isAdsConsent() {
        WorkerScheduler scheduler = owner.scheduler;
        ServiceContext.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
        return adsConsent;
    }
}
