/*
 * Adapts the AppMeasurement analytics API to MeasurementApi. Each method either forwards to the
 * wrapped appMeasurement or works on its inner container directly. Writes (conditional user
 * properties, events and the language property) first pass EventFilters checks on origin, name and
 * params, and are dropped without logging when any check fails. Conditional properties are copied
 * field by field between MeasurementApi.ConditionalProperty and
 * AppMeasurement.ConditionalUserProperty in both directions. getUserProperties blocks its caller
 * until a task posted to the container's executor fills a shared AtomicReference, or until a
 * timeout.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class AppMeasurementBridge implements MeasurementApi {
	@FieldMarker
	public final AppMeasurement appMeasurement;

	/**
	 * Volatile, so a write from one thread is seen by others without locking.
	 */
	public static volatile AppMeasurementBridge instance;

	public AppMeasurementBridge(AppMeasurement api) {
		// A null api is rejected here, so every later call can dereference appMeasurement without
		// a check.
		Preconditions.checkNotNull(api);
		this.appMeasurement = api;
		new ConcurrentHashMap<>();
	}

	/**
	 * Returns an ArrayMap from each user property's key to its value, with getAuthenticated handed
	 * to the ReloadTask. On the analytics worker thread or the main thread, it logs a warning and
	 * returns an empty map instead of blocking. It also returns an empty map when no result
	 * arrives in time.
	 */
	@WorkerThread
	@TypeFieldMethodMarker
	@Override
	public final ArrayMap getUserProperties(boolean getAuthenticated) {
		AppContainer container = this.appMeasurement.a.container;
		ServiceContext.checkInitialized(container);
		container.ensureInitialized();
		container.ensureMeasurementEnabled();
		container.getLogger().debugLog.log("Fetching user attributes (FE)");
		CrashLogger workerExecutor = container.getExecutor();
		List userProperties;
		if (Thread.currentThread() == workerExecutor.workerThread) {
			container.getLogger().warnLog.log("Cannot get all user properties from analytics worker thread");
			userProperties = Collections.emptyList();
		} else if (ThreadUtils.isMainThread()) {
			container.getLogger().warnLog.log("Cannot get all user properties from main thread");
			userProperties = Collections.emptyList();
		} else {
			AtomicReference atomicReference = new AtomicReference<>();
			// wait() needs the monitor held, so the lock is taken before posting. ReloadTask
			// receives the same reference to fill in.
			synchronized (atomicReference) {
				CrashLogger executor = container.app.executor;
				ServiceContext.checkExecutor(executor);
				executor.post(new ReloadTask(container, atomicReference, getAuthenticated));
				try {
					// Waits at most 5000 ms, or less if the monitor is notified first.
					atomicReference.wait(5000L);
				} catch (InterruptedException e) {
					// An interrupt is logged but not rethrown, and the code goes on to read
					// whatever the reference holds.
					container.getLogger().errorLog.logWithValue(e, "Interrupted waiting for get user properties");
				}
			}
			userProperties = (List) atomicReference.get();
			// A null here means no list was stored before the wait ended, whether by timeout or
			// interrupt.
			if (userProperties == null) {
				container.getLogger().errorLog.log("Timed out waiting for get user properties");
				userProperties = Collections.emptyList();
			}
		}

		ArrayMap properties = new ArrayMap<>(userProperties.size());
		for (DataObject user : (List<DataObject>) userProperties) {
			// If two entries share a key, the later one overwrites the earlier in the map.
			properties.put(user.key, user.getValue());
		}

		return properties;
	}

	/**
	 * Stores the property only when every check passes. The origin must be non-empty and not
	 * blocked, and the value must be null or normalizable. The name must be allowed for the
	 * origin. Each of the expired, triggered and timed-out events must either have a null name or
	 * pass both the params and event checks. For example, an empty origin stores nothing.
	 */
	@TypeFieldMethodMarker
	@Override
	public final void addConditionalUserProperty(@NonNull MeasurementApi.ConditionalProperty prop) {
		List<String> reservedNames = EventFilters.reservedNames;
		String origin = prop.origin;
		if (origin != null && !origin.isEmpty()) {
			Object value = prop.value;
			if (value == null || FileReader2.normalizeValue(value) != null) {
				if (!EventFilters.blockedEvents.contains(origin) && EventFilters.isAllowedEventName(origin, prop.name)) {
					String eventName = prop.expiredEventName;
					if (eventName == null || EventFilters.isAllowedParams(prop.expiredEventParams, eventName) && EventFilters.isAllowedEvent(origin, prop.expiredEventName, prop.expiredEventParams)) {
						eventName = prop.triggeredEventName;
						if (eventName == null || EventFilters.isAllowedParams(prop.triggeredEventParams, eventName) && EventFilters.isAllowedEvent(origin, prop.triggeredEventName, prop.triggeredEventParams)) {
							eventName = prop.timedOutEventName;
							if (eventName == null || EventFilters.isAllowedParams(prop.timedOutEventParams, eventName) && EventFilters.isAllowedEvent(origin, prop.timedOutEventName, prop.timedOutEventParams)) {
								AppMeasurement.ConditionalUserProperty property = new AppMeasurement.ConditionalUserProperty();
								property.mOrigin = prop.origin;
								property.mActive = prop.active;
								property.mCreationTimestamp = prop.creationTimestamp;
								property.mExpiredEventName = prop.expiredEventName;
								if (prop.expiredEventParams != null) {
									// Each Bundle is copied into a new instance, so the stored
									// property does not share the caller's Bundle object.
									property.mExpiredEventParams = new Bundle(prop.expiredEventParams);
								}

								property.mName = prop.name;
								property.mTimedOutEventName = prop.timedOutEventName;
								if (prop.timedOutEventParams != null) {
									property.mTimedOutEventParams = new Bundle(prop.timedOutEventParams);
								}

								property.mTimeToLive = prop.timeToLive;
								property.mTriggeredEventName = prop.triggeredEventName;
								if (prop.triggeredEventParams != null) {
									property.mTriggeredEventParams = new Bundle(prop.triggeredEventParams);
								}

								property.mTriggeredTimestamp = prop.triggeredTimestamp;
								property.mTriggerEventName = prop.triggerEventName;
								property.mTriggerTimeout = prop.triggerTimeout;
								Object currentValue = prop.value;
								if (currentValue != null) {
									// normalizeValue runs a second time here to store the value
									// that passed the check above.
									property.mValue = FileReader2.normalizeValue(currentValue);
								}

								this.appMeasurement.setConditionalUserProperty(property);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * blockedEvents is checked against eventName, and the params check uses event. An event that
	 * fails any of the three checks is not logged.
	 */
	@TypeFieldMethodMarker
	@Override
	public final void logEvent(@NonNull String eventName, @NonNull String event, Bundle params) {
		if (!EventFilters.blockedEvents.contains(eventName)) {
			if (EventFilters.isAllowedParams(params, event)) {
				if (EventFilters.isAllowedEvent(eventName, event, params)) {
					this.appMeasurement.logEventInternal(eventName, event, params);
				}
			}
		}
	}

	@WorkerThread
	@TypeFieldMethodMarker
	@Override
	public final int getMaxUserProperties(@NonNull @Size(min = 1L) String appId) {
		return this.appMeasurement.getMaxUserProperties(appId);
	}

	@TypeFieldMethodMarker
	@Override
	public final void clearConditionalUserProperty(@NonNull @Size(max = 24L,min = 1L) String event) {
		// Clears by the single name, with null for both remaining arguments.
		this.appMeasurement.clearConditionalUserProperty(event, null, null);
	}

	/**
	 * Does the reverse copy of addConditionalUserProperty, with no EventFilters checks on the way
	 * out. It returns an empty list when nothing is found.
	 */
	@WorkerThread
	@TypeFieldMethodMarker
	@Override
	public final ArrayList getConditionalUserProperties(@NonNull String origin) {
		final ArrayList arrayList = new ArrayList<>();
		for (AppMeasurement.ConditionalUserProperty user : this.appMeasurement.getConditionalUserProperties(origin, "")) {
			List<String> reservedNames = EventFilters.reservedNames;
			final MeasurementApi.ConditionalProperty conditionalProperty = new MeasurementApi.ConditionalProperty();
			conditionalProperty.origin = user.mOrigin;
			conditionalProperty.active = user.mActive;
			conditionalProperty.creationTimestamp = user.mCreationTimestamp;
			conditionalProperty.expiredEventName = user.mExpiredEventName;
			if (user.mExpiredEventParams != null) {
				conditionalProperty.expiredEventParams = new Bundle(user.mExpiredEventParams);
			}

			conditionalProperty.name = user.mName;
			conditionalProperty.timedOutEventName = user.mTimedOutEventName;
			if (user.mTimedOutEventParams != null) {
				conditionalProperty.timedOutEventParams = new Bundle(user.mTimedOutEventParams);
			}

			conditionalProperty.timeToLive = user.mTimeToLive;
			conditionalProperty.triggeredEventName = user.mTriggeredEventName;
			if (user.mTriggeredEventParams != null) {
				conditionalProperty.triggeredEventParams = new Bundle(user.mTriggeredEventParams);
			}

			conditionalProperty.triggeredTimestamp = user.mTriggeredTimestamp;
			conditionalProperty.triggerEventName = user.mTriggerEventName;
			conditionalProperty.triggerTimeout = user.mTriggerTimeout;
			final Object value = user.mValue;
			if (value != null) {
				conditionalProperty.value = FileReader2.normalizeValue(value);
			}

			arrayList.add(conditionalProperty);
		}

		return arrayList;
	}

	/**
	 * Sets the "_ln" user property under the "fcm" origin only if that origin is not blocked and
	 * the name is allowed. It writes straight to the container instead of going through
	 * appMeasurement.
	 */
	@TypeFieldMethodMarker
	@Override
	public final void setLanguageUserProperty(String language) {
		if (!EventFilters.blockedEvents.contains("fcm")) {
			if (EventFilters.isAllowedEventName("fcm", "_ln")) {
				AppMeasurement appMeasurement = this.appMeasurement;
				appMeasurement.getClass();
				Preconditions.checkNotEmpty("fcm");
				AppContainer container = appMeasurement.a.container;
				ServiceContext.checkInitialized(container);
				container.setUserProperty("fcm", "_ln", language);
			}
		}
	}
}
