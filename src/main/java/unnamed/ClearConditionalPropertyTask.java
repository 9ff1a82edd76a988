package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * {@link Runnable} implementation that clears a conditional user property.
 */
public final class ClearConditionalPropertyTask implements Runnable {
    /**
     * The conditional user property to be cleared.
     */
    public final AppMeasurement.ConditionalUserProperty property;

    /**
     * The container that performs the clearing.
     */
    public final AppContainer service;

    /**
     * Constructs a new {@link ClearConditionalPropertyTask} that will clear the given property.
     *
     * @param service the container that performs the clearing
     * @param property the {@link AppMeasurement.ConditionalUserProperty} to be cleared.
     */
    public ClearConditionalPropertyTask(AppContainer service, AppMeasurement.ConditionalUserProperty property) {
        this.service = service;
        this.property = property;
    }

    @Override
    public final void run() {
        AppContainer container = service;
        // Must run on the worker thread of an initialized container. Both checks come before the
        // property is read.
        container.checkOnWorkerThread();
        container.checkInitialized();
        AppMeasurement.ConditionalUserProperty conditionalUserProperty = property;
        Preconditions.checkNotNull(conditionalUserProperty);
        // A name is required, since the property is identified by name alone.
        Preconditions.checkNotEmpty(conditionalUserProperty.mName);
        ServiceContext serviceContext = container.serviceContext;
        // With collection disabled nothing is sent, only logged.
        if (!serviceContext.isCollectionEnabled()) {
            container.getLogger().debug.log("Conditional property not cleared since collection is disabled");
        } else {
            // Only the name is set; the other value fields stay empty because the property is
            // being cleared.
            BundleInfo bundleInfo = new BundleInfo(0L, null, conditionalUserProperty.mName, null);
            OriginParams originParams;
            try {
                originParams = container.getEventHelper().buildEvent(conditionalUserProperty.mAppId, conditionalUserProperty.mExpiredEventName, conditionalUserProperty.mExpiredEventParams, conditionalUserProperty.mOrigin, conditionalUserProperty.mCreationTimestamp);
            } catch (IllegalArgumentException e) {
                // An invalid expired event aborts the clear without sending anything.
                return;
            }
            SessionInfo session = new SessionInfo(conditionalUserProperty.mAppId, conditionalUserProperty.mOrigin, bundleInfo, conditionalUserProperty.mCreationTimestamp, conditionalUserProperty.mActive, conditionalUserProperty.mTriggerEventName, null, conditionalUserProperty.mTriggerTimeout, null, conditionalUserProperty.mTimeToLive, originParams);
            serviceContext.getRemoteService().clearConditionalProperty(session);
        }
    }
}
