/*
 * Runnable that sends one conditional user property through the service client. run checks the
 * thread and readiness, validates the name, origin and value, then stops early if collection is
 * disabled. It builds a property holder and three events for the triggered, timed-out and expired
 * cases, and bundles them with the creation timestamp, trigger timeout and time-to-live into one
 * SessionInfo.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

public final class ConditionalPropertySender implements Runnable {

    public final EventLogger service;
    public final AppMeasurement.ConditionalUserProperty property;

    public ConditionalPropertySender(EventLogger logger, AppMeasurement.ConditionalUserProperty prop) {
        this.service = logger;
        this.property = prop;
    }

    @Override
    public void run() {
        EventLogger svc = this.service;
        svc.checkThread();
        svc.checkReady();
        AppMeasurement.ConditionalUserProperty cup = this.property;
        Preconditions.checkNotNull(cup);
        Preconditions.checkNotEmpty(cup.mName);
        Preconditions.checkNotEmpty(cup.mOrigin);
        Preconditions.checkNotNull(cup.mValue);

        ServiceContext ctx = svc.context;
        if (!ctx.isCollectionEnabled()) {
            svc.getLogger().debug.log("Conditional property not sent since collection is disabled");
            return;
        }

        // The holder takes the property's triggered timestamp, value, name and origin, in that
        // order.
        PropertyHolder propHolder = new PropertyHolder(
                cup.mTriggeredTimestamp, cup.mValue, cup.mName, cup.mOrigin);

        OriginParams triggered, timedOut, expired;
        try {
            triggered = svc.getUtils().createEvent(
                    cup.mAppId, cup.mTriggeredEventName, cup.mTriggeredEventParams, cup.mOrigin, 0L);
            timedOut = svc.getUtils().createEvent(
                    cup.mAppId, cup.mTimedOutEventName, cup.mTimedOutEventParams, cup.mOrigin, 0L);
            expired = svc.getUtils().createEvent(
                    cup.mAppId, cup.mExpiredEventName, cup.mExpiredEventParams, cup.mOrigin, 0L);
        } catch (IllegalArgumentException ignored) {
            // If building any of the three events throws IllegalArgumentException, nothing is sent
            // and the failure is not logged.
            return;
        }

        SessionInfo sessionInfo = new SessionInfo(
                cup.mAppId,
                cup.mOrigin,
                propHolder,
                cup.mCreationTimestamp,
                false,
                cup.mTriggerEventName,
                timedOut,
                cup.mTriggerTimeout,
                triggered,
                cup.mTimeToLive,
                expired
        );
        // Reached only after all three events were built and collection was enabled.
        ctx.getServiceClient().sendConditionalProperty(sessionInfo);
    }
}
