/*
 * Runnable with two jobs chosen by the constructor: type 0 reports a connection failure to a
 * client's failure listener, and type 1 runs the start-up sequence of a ServiceContext on its
 * worker thread. Start-up builds and initializes the startup, identity, database and session
 * components, runs the once-only initialization of utils, preferences and identity while counting
 * them, logs start-up messages and stores first-open times. It then either logs why uploading is
 * impossible, or reconciles stored app ids, restores cached state and starts recording. Later
 * steps read fields that earlier ones set, such as service.appIdentity, so reordering the steps
 * can break them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementTask implements Runnable {
    /**
     * 0 selects the failure report; any other value selects the start-up sequence.
     */
    public final int taskType;
    public final Object target;

    /**
     * Builds the failure-report task for the given client callbacks.
     */
    public MeasurementTask(GmsClientCallbacks target) {
        this.taskType = 0;
        this.target = target;
    }

    /**
     * Builds the start-up task; only the service is kept.
     */
    public MeasurementTask(ServiceContext target, InitParams params) {
        this.taskType = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                WorkerThreadMarker listener = ((GmsClientCallbacks) this.target).failureListener;
                // A new ConnectionResult with code 4 is passed, and the listener field is cast to
                // ConnectionFailureHandler, so a listener of another type throws
                // ClassCastException.
                ConnectionResult result = new ConnectionResult(4);
                ((ConnectionFailureHandler) listener).onConnectionFailed(result);
                return;
            }
            default: {
                ServiceContext service = (ServiceContext) this.target;
                CrashLogger scheduler = service.scheduler;
                // The scheduler is checked, and then the call is checked to be on its worker
                // thread, before any component is built.
                ServiceContext.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                AppFlags.startupFlag.get();
                // Each of these four components is initialized before it is stored on the service,
                // so the service only receives them after initialize() has run.
                StartupComponent startupComponent = new StartupComponent(service);
                startupComponent.initialize();
                service.startupComponent = startupComponent;
                AppIdentity identity = new AppIdentity(service);
                identity.initialize();
                service.appIdentity = identity;
                LocalDatabase database = new LocalDatabase(service);
                database.initialize();
                service.database = database;
                MessageSession session = new MessageSession(service);
                session.initialize();
                service.session = session;
                MeasurementUtils utils = service.utils;
                // Utils, preferences and identity each refuse a second initialization with
                // IllegalStateException; on success each increments the shared
                // initializedComponents counter that is later compared with componentCount.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.onInitialize();
                ServiceContext utilsService = utils.service;
                // utilsService is kept because its config also supplies the debug app id checked
                // further down.
                utilsService.initializedComponents.incrementAndGet();
                utils.initialized = true;
                PreferenceStore preferences = service.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferences.onInitialize();
                preferences.service.initializedComponents.incrementAndGet();
                preferences.initialized = true;
                service.eventLogger = new EventLogger(service);
                AppIdentity registeredIdentity = service.appIdentity;
                // service.appIdentity is the identity built above, so it goes through initialize()
                // and then this once-only onInitialize().
                if (registeredIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registeredIdentity.onInitialize();
                registeredIdentity.service.initializedComponents.incrementAndGet();
                registeredIdentity.initialized = true;
                MeasurementLog log = service.log;
                ServiceContext.checkInitialized(log);
                FeatureFlagsHelper config = service.config;
                ServiceSettings settings = config.service.settings;
                LogChannel info = log.info;
                // Logs a fixed number alongside the start-up message.
                info.logValue(14711L, "App measurement is starting up, version");
                ServiceContext.checkInitialized(log);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                identity.checkInitialized();
                String appId = identity.appId;
                // Debug-mode hints are logged only when service.origin is empty; the wording
                // depends on whether appId equals the configured debug app id, e.g. a non-matching
                // "x" gives a hint ending in "x", and a null appId gives "null" through
                // String.valueOf.
                if (TextUtils.isEmpty(service.origin)) {
                    String message;
                    if (!TextUtils.isEmpty(appId) && utilsService.config.getDebugAppId().equals(appId)) {
                        ServiceContext.checkInitialized(log);
                        message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
                    } else {
                        ServiceContext.checkInitialized(log);
                        message = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(appId));
                    }
                    info.log(message);
                }
                ServiceContext.checkInitialized(log);
                log.debug.log("Debug-level message logging enabled");
                int componentCount = service.componentCount;
                AtomicInteger initializedComponents = service.initializedComponents;
                // A mismatch is logged with both counts but does not stop start-up;
                // service.initialized is set regardless.
                if (componentCount != initializedComponents.get()) {
                    ServiceContext.checkInitialized(log);
                    log.error.logValues("Not all components initialized", service.componentCount, initializedComponents.get());
                }
                service.initialized = true;
                CrashLogger workerScheduler = service.scheduler;
                ServiceContext.checkInitialized(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                ServiceContext.checkComponent(preferences);
                LongPreference startTime = preferences.startTime;
                // startTime is written only while it still holds the unset value 0, so later runs
                // keep the first value.
                if (startTime.get() == 0L) {
                    startTime.set(System.currentTimeMillis());
                }
                LongPreference firstOpenTime = preferences.firstOpenTime;
                long storedFirstOpen = firstOpenTime.get();
                long firstOpen = service.firstOpenTimestamp;
                // Persists the service's first-open timestamp only when none is stored yet;
                // firstOpen is reused below when collection data is reset.
                if (storedFirstOpen == 0L) {
                    ServiceContext.checkInitialized(log);
                    log.verbose.logValue(firstOpen, "Persisting first open");
                    firstOpenTime.set(firstOpen);
                }
                // When uploading is impossible, errors are logged only if the service is enabled,
                // listing each missing permission or component before the final disabled message;
                // no recording is started on this path.
                if (!service.isUploadPossible()) {
                    if (service.isEnabled()) {
                        ServiceContext.checkComponent(utils);
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            ServiceContext.checkInitialized(log);
                            log.error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            ServiceContext.checkInitialized(log);
                            log.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = service.context;
                        // Receiver and service registration are checked only outside instant apps
                        // and when config is not service side.
                        if (!PackageChecker.from(context).isInstantApp() && !config.isServiceSide()) {
                            if (!ReceiverChecker.isReceiverEnabled(context)) {
                                ServiceContext.checkInitialized(log);
                                log.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(context)) {
                                ServiceContext.checkInitialized(log);
                                log.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        ServiceContext.checkInitialized(log);
                        // Logged on every run of this enabled branch, even when no permission or
                        // component was reported missing.
                        log.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    AppIdentity currentIdentity = service.getAppIdentity();
                    currentIdentity.checkInitialized();
                    boolean noGmpAppId = TextUtils.isEmpty(currentIdentity.gmpAppId);
                    StringPreference cachedPreference = preferences.cachedPreference;
                    // Skipped when neither a GMP nor an AdMob app id is configured
                    appIdCheck:
                    {
                        // A non-empty gmpAppId alone is enough to continue; admobAppId is
                        // consulted only when gmpAppId is empty.
                        if (noGmpAppId) {
                            AppIdentity fallbackIdentity = service.getAppIdentity();
                            fallbackIdentity.checkInitialized();
                            if (TextUtils.isEmpty(fallbackIdentity.admobAppId)) {
                                break appIdCheck;
                            }
                        }
                        service.ensureStarted();
                        AppIdentity gmpIdentity = service.getAppIdentity();
                        gmpIdentity.checkInitialized();
                        String gmpAppId = gmpIdentity.gmpAppId;
                        preferences.checkOnWorkerThread();
                        String storedGmpAppId = preferences.getPreferences().getString("gmp_app_id", null);
                        AppIdentity admobIdentity = service.getAppIdentity();
                        admobIdentity.checkInitialized();
                        String admobAppId = admobIdentity.admobAppId;
                        preferences.checkOnWorkerThread();
                        // Current ids are compared with those saved under gmp_app_id and
                        // admob_app_id by an earlier run; on a change, collection data is reset
                        // before the new ids are saved.
                        if (MeasurementUtils.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId,
                                preferences.getPreferences().getString("admob_app_id", null))) {
                            ServiceContext.checkInitialized(log);
                            info.log("Rechecking which service to use due to a GMP App Id change");
                            preferences.checkOnWorkerThread();
                            preferences.getLog().verbose.log("Clearing collection preferences.");
                            // Either branch clears all stored preferences yet writes
                            // measurement_enabled back when it existed, e.g. a stored false is
                            // restored as false; when it was absent it stays absent.
                            if (preferences.service.config.isEnabled(null, AppFlags.preserveMeasurementEnabledFlag)) {
                                preferences.checkOnWorkerThread();
                                Boolean measurementEnabled;
                                if (preferences.getPreferences().contains("measurement_enabled")) {
                                    measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor editor = preferences.getPreferences().edit();
                                editor.clear();
                                editor.apply();
                                if (measurementEnabled != null) {
                                    preferences.setMeasurementEnabled(measurementEnabled);
                                }
                            } else {
                                boolean contains = preferences.getPreferences().contains("measurement_enabled");
                                boolean measurementEnabled;
                                if (contains) {
                                    preferences.checkOnWorkerThread();
                                    measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = true;
                                }
                                SharedPreferences.Editor editor = preferences.getPreferences().edit();
                                editor.clear();
                                editor.apply();
                                if (contains) {
                                    preferences.setMeasurementEnabled(measurementEnabled);
                                }
                            }
                            // After the preference reset, rows in the messages table are deleted;
                            // an SQLiteException is logged and the reset carries on.
                            LocalDatabase localDatabase = service.getDatabase();
                            localDatabase.checkInitialized();
                            localDatabase.checkOnWorkerThread();
                            try {
                                int deleted = localDatabase.openDatabase().delete("messages", null, null);
                                if (deleted > 0) {
                                    localDatabase.getLog().verbose.logValue(deleted, "Reset local analytics data. records");
                                }
                            } catch (SQLiteException e) {
                                localDatabase.getLog().error.logValue(e, "Error resetting local analytics data. error");
                            }
                            // The session is reset and reconnected, and the first-open time is
                            // stored again from the service timestamp.
                            service.session.resetData();
                            service.session.reconnect();
                            firstOpenTime.set(firstOpen);
                            // The cached preference is nulled both in storage and in memory unless
                            // areEqual reports its value already matches null.
                            if (!MeasurementUtils.areEqual(null, cachedPreference.value)) {
                                SharedPreferences.Editor editor = cachedPreference.preferences.getPreferences().edit();
                                editor.putString(cachedPreference.key, null);
                                editor.apply();
                                cachedPreference.value = null;
                            }
                        }
                        // The current ids are saved every time this block runs, so the next
                        // start-up compares against them.
                        AppIdentity savedIdentity = service.getAppIdentity();
                        savedIdentity.checkInitialized();
                        String newGmpAppId = savedIdentity.gmpAppId;
                        preferences.checkOnWorkerThread();
                        SharedPreferences.Editor editor = preferences.getPreferences().edit();
                        editor.putString("gmp_app_id", newGmpAppId);
                        editor.apply();
                        AppIdentity savedAdmobIdentity = service.getAppIdentity();
                        savedAdmobIdentity.checkInitialized();
                        String newAdmobAppId = savedAdmobIdentity.admobAppId;
                        preferences.checkOnWorkerThread();
                        SharedPreferences.Editor admobEditor = preferences.getPreferences().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                        AppIdentity flagIdentity = service.getAppIdentity();
                        flagIdentity.checkInitialized();
                        String flagAppId = flagIdentity.appId;
                        // Gated by resetSessionFlag for this app id: resets the session, then
                        // updates it with the first-open time and false.
                        if (config.isEnabled(flagAppId, AppFlags.resetSessionFlag)) {
                            SessionManager sessionManager = service.sessionManager;
                            sessionManager.checkOnWorkerThread();
                            sessionManager.resetSession();
                            sessionManager.updateSession(firstOpen, false);
                        }
                    }
                    MeasurementRecorder recorder = service.recorder;
                    ServiceContext.checkActive(recorder);
                    // Loads the cached preference from storage on first use only, then hands its
                    // value to the recorder.
                    if (!cachedPreference.loaded) {
                        cachedPreference.loaded = true;
                        cachedPreference.value = cachedPreference.preferences.getPreferences().getString(cachedPreference.key, null);
                    }
                    String cachedValue = cachedPreference.value;
                    recorder.currentValue.set(cachedValue);
                    AppIdentity idsIdentity = service.getAppIdentity();
                    idsIdentity.checkInitialized();
                    // Without either app id, start-up ends here, before deferred-collection
                    // settings, recording and the remote reset request.
                    if (TextUtils.isEmpty(idsIdentity.gmpAppId)) {
                        AppIdentity admobIdsIdentity = service.getAppIdentity();
                        admobIdsIdentity.checkInitialized();
                        if (TextUtils.isEmpty(admobIdsIdentity.admobAppId)) {
                            return;
                        }
                    }
                    boolean measurementActive = service.isEnabled();
                    // The deferred setting is written only when neither the default preferences
                    // nor config already provide one; it stores the inverse of isEnabled(), so an
                    // enabled service stores false.
                    if (!preferences.defaultPreferences.contains("deferred_analytics_collection") && !config.hasDeferredCollectionSetting()) {
                        boolean deferred = !measurementActive;
                        preferences.checkOnWorkerThread();
                        MeasurementLog preferencesLog = preferences.getLog();
                        preferencesLog.verbose.logValue(deferred, "Updating deferred analytics collection");
                        SharedPreferences.Editor deferredEditor = preferences.getPreferences().edit();
                        deferredEditor.putBoolean("deferred_analytics_collection", deferred);
                        deferredEditor.apply();
                    }
                    AppIdentity collectionIdentity = service.getAppIdentity();
                    collectionIdentity.checkInitialized();
                    String collectionAppId = collectionIdentity.appId;
                    // Recording starts unless the deferred-collection flag is on and the service
                    // is disabled.
                    if (!config.isEnabled(collectionAppId, AppFlags.deferredCollectionFlag) || measurementActive) {
                        ServiceContext.checkActive(recorder);
                        recorder.start();
                    }
                    MessageSession activeSession = service.getSession();
                    // An empty AtomicReference goes with the built app info into a
                    // RemoteResetRequest posted on the session.
                    AtomicReference reference = new AtomicReference<>();
                    activeSession.checkOnWorkerThread();
                    activeSession.checkInitialized();
                    AppInfo appInfo = activeSession.buildAppInfo(false);
                    activeSession.post(new RemoteResetRequest(activeSession, reference, appInfo));
                }
                return;
            }
        }
    }
}
