/*
 * Wires app-wide events to store start-up and keeps the preferences that the store's new-package
 * check reads. Construction publishes this instance as SharedState.configuration, registers the
 * sticker manager as a package listener and subscribes to remote config, connectivity,
 * permissions, package verification, session registration and app state. It then schedules a first
 * start-up attempt. Later events (permission results, remote config updates, reaching the
 * registered state, connectivity while registered) schedule a new attempt, and verifyPackages
 * calls initStoreManager directly. initStoreManager performs full setup once all readiness checks
 * pass; after that it only reschedules the new-packages timer when the TTL changes.
 * onForegroundState can also trigger that timer.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import com.calmetra.storelib.StoreManager
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StoreConfigurationImpl(
) : RemoteConfig.AvailabilityListener,
    DeviceUtils.ConnectivityListener,
    PermissionUtils.PermissionListener,
    StoreConfigurationAccess,
    StoreEventListener,
    SessionAPI.EventRegistrationCallback,
    AppStateListener {

    /**
     * Set to true only after initStoreManager succeeds. It is volatile because onForegroundState
     * reads it from the app-state callback while start-up runs as a submitted task.
     */
    @Volatile var initialized: Boolean = false

    init {
        UiLog.debug(TAG, "StoreConfigurationImpl", "Initializing StoreConfiguration")
        initialized = false
        // Each construction replaces the shared logging state with a new SharedState.
        SharedState.current = SharedState(AppLogger)
        // Published before any init is scheduled because initStoreManager reaches the TTL and
        // catalog path through SharedState.configuration.
        SharedState.configuration = this
        val manager = StoreManager.getInstance()
        val handler = StickerManager.getInstance()
        val handlers = manager.packageListeners
        // Adding the listener only when absent avoids duplicate callbacks. initStoreManager
        // refuses to start with an empty listener list, so this registration is what lets start-up
        // proceed.
        if (!handlers.contains(handler)) {
            handlers.add(handler)
        }
        RemoteConfig.instance.addListener(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        PermissionUtils.addListener(this)
        val storeListeners = (StickerManager.getInstance() as StickerManagerImpl).verifyListeners
        // Registering here routes verifyPackages calls from the sticker manager to this instance.
        if (!storeListeners.contains(this)) {
            storeListeners.add(this)
        }

        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        (AppStateManager.getInstance() as AppStateHandler).addListener(this)

        // This first attempt may fail readiness checks; the listeners registered above retry
        // later.
        scheduleStoreInit()
    }

    override fun onPermissionResults(hashMap: HashMap<String, Boolean>) {
        UiLog.debug(TAG, "onPermissionResult", "")

        // The permission map's content is not inspected; any result triggers a new attempt.
        scheduleStoreInit()
    }

    override fun onConfigurationUpdated(configuration: Configuration, isLocalConfiguration: Boolean) {
        LogHelper.debug(isLocalConfiguration, "isLocal = ", TAG, "onConfigurationUpdated")
        // Local configuration updates are ignored; only remote updates retry start-up.
        if (isLocalConfiguration) {
            return
        }
        scheduleStoreInit()
    }

    /**
     * Builds the stickers root folder, a separator and basecatalog.json.
     */
    fun getBaseCatalogPath(): String = StringBuilder().append(StickerUtils.getStickersRootFolder())
        .append(File.separator)
        .append("basecatalog.json").toString()

    fun getBaseCatalogTtl(): Long {
        val ttl = RemoteConfig.instance.getLong(
            "/application/serviceproviderext/contentstore/basecataloguettl",
            -1)
        // A missing key gives -1, and any non-positive value falls back to 86400000 ms (24 hours);
        // for example, a configured 0 also yields 86400000.
        return if (ttl > 0L) ttl else 86400000L
    }

    /**
     * Every listener except verifyPackages goes through this method, so start-up work is submitted
     * to SettingAction as a named task with duplicatedPolicy 1 rather than run on the caller's
     * thread.
     */
    fun scheduleStoreInit() {
        // action for store initialization and running pending requests
        val action = WmcTask.TaskBuilder("$TAG.initOrRunStorePendingRequests").apply {
            duplicatedPolicy = 1
            runnable = Runnable { initStoreManager() }
        }
        SettingAction.submitTask(action)
    }

    /**
     * Initializes the store manager
     *
     * @return a boolean indicating whether or not the Store Manager was initialized
     */
    fun initStoreManager(): Boolean {
        val manager = StoreManager.getInstance()
        // This local shadows the property of the same name. It becomes true only when the labelled
        // block below finishes without an early return, and is copied to the property afterwards.
        var initialized = false

        // Each readiness failure uses return@initialization, leaving the block with the result
        // still false.
        run initialization@{
            if (!manager.initialized) {
                val handlers = manager.packageListeners
                // Readiness needs at least one package listener, every listener's cache loaded,
                // and a non-empty store URL, credential and client id.
                if (handlers.isEmpty()) {
                    SharedState.current.warn("StoreManager",
                        "isReadyToInitialize",
                        "no handlers, discarding start")
                    return@initialization
                }
                for (handler in handlers) {
                    if (!handler.isCacheLoaded()) {
                        SharedState.current.warn("StoreManager",
                            "isReadyToInitialize",
                            "$handler cache is not ready, discarding start")
                        return@initialization
                    }
                }
                val remoteConfig = RemoteConfig.instance
                if (TextUtils.isEmpty(remoteConfig.getStoreUrl())
                    || TextUtils.isEmpty(remoteConfig.getStoreCredential())
                    || TextUtils.isEmpty(remoteConfig.getStoreClientId())
                ) {
                    SharedState.current.warn("StoreManager",
                        "isReadyToInitialize",
                        "store configuration not available, discarding start")
                    return@initialization
                }

                SharedState.current.info("StoreManager",
                    "init",
                    "Store is ready to start, initializing...")
                // A fresh OperationsManager is created on every full setup, before its URL and
                // client are configured below.
                manager.operationsManager = OperationsManager()

                // load the downloaded base catalog into the memory cache
                val cache = StoreCache()
                cache.packages = CopyOnWriteArrayList()
                cache.listCache = ConcurrentHashMap()
                // Cache entries expire after 600000 ms (10 minutes), while the base catalog uses
                // the remote TTL.
                cache.expirationMillis = 600000L
                cache.ttl = (SharedState.configuration as StoreConfigurationImpl).getBaseCatalogTtl()
                val baseCatalogFile = File((SharedState.configuration as StoreConfigurationImpl).getBaseCatalogPath())
                if (!baseCatalogFile.exists()) {
                    SharedState.current.info("StoreCache",
                        "loadBaseCatalog",
                        "no base catalog downloaded, load process finished")
                } else {
                    // With no stored timestamp the default 0 makes the age equal to the current
                    // time, so the file counts as expired. For example, with a TTL of 86400000 and
                    // a last request 25 hours ago, the file is deleted.
                    cache.baseCatalogTime = PreferencesManager.getInstance(true).getLong("base_catalog_last_request", 0L)
                    if (System.currentTimeMillis() - cache.baseCatalogTime >= cache.ttl) {
                        SharedState.current.info("StoreCache",
                            "loadBaseCatalog",
                            "current downloaded base catalog is expired, deleting")
                        baseCatalogFile.delete()
                    } else {
                        SharedState.current.info("StoreCache",
                            "loadBaseCatalog",
                            "parsing downloaded base catalog to memory cache")
                        val json = readTextFile(baseCatalogFile, null, null)
                        // An empty read or a parse exception deletes the file, so the next
                        // start-up does not load the same bad data again.
                        if (TextUtils.isEmpty(json)) {
                            SharedState.current.error("StoreCache",
                                "loadBaseCatalog",
                                "unable to parse downloaded json file to string")
                            baseCatalogFile.delete()
                        } else {
                            try {
                                cache.loadBaseCatalog(CatalogParser.parseStoreResponse(json))
                            } catch (exception: Exception) {
                                // The logged exception includes the full JSON text together with
                                // the parse error message.
                                SharedState.current.logException(
                                    RuntimeException("Message = " + exception.message + ", Json = " + json))
                                baseCatalogFile.delete()
                            }
                        }
                    }
                }
                // The cache is installed even when no catalog was loaded, leaving it empty.
                manager.cache = cache

                val pendingRequests = PendingRequestsHandler()
                pendingRequests.requests = CopyOnWriteArrayList()
                SharedState.current.info("PendingRequestsHandler",
                    "constructor",
                    "Initializing Pending Requests Handler")
                // Each set is loaded under its own lock and replaced by an empty HashSet when
                // nothing is stored.
                synchronized(PendingRequestsHandler.deleteLock) {
                    pendingRequests.pendingDeletes =
                        PreferencesManager.getInstance(true).getStringSet("pending_deleted_store_packages")
                    if (pendingRequests.pendingDeletes == null) {
                        pendingRequests.pendingDeletes = HashSet()
                    }
                }
                synchronized(PendingRequestsHandler.uninstallLock) {
                    pendingRequests.pendingUninstalls =
                        PreferencesManager.getInstance(true).getStringSet("pending_uninstall_store_packages")
                    if (pendingRequests.pendingUninstalls == null) {
                        pendingRequests.pendingUninstalls = HashSet()
                    }
                }
                SharedState.current.info("PendingRequestsHandler",
                    "load",
                    "# pending delete requests = " + pendingRequests.pendingDeletes.size
                        + "; # pending uninstall requests = " + pendingRequests.pendingUninstalls.size)
                manager.packageQueue = pendingRequests

                val operationsManager = manager.operationsManager
                val storeUrl = RemoteConfig.instance.getStoreUrl()
                SharedState.current.info("OperationsManager", "setupRetrofit", "storeUrl = $storeUrl")
                // The client is rebuilt only when the URL differs from operationsManager.storeUrl;
                // an empty URL clears api instead of creating a client.
                if (!TextUtils.equals(operationsManager.storeUrl, storeUrl)) {
                    operationsManager.storeUrl = storeUrl
                    if (TextUtils.isEmpty(storeUrl)) {
                        operationsManager.api = null
                    } else {
                        operationsManager.api = ServiceFactory.createStoreClient(storeUrl, null)
                    }
                }

                // The manager is marked initialized before pending work runs. After each
                // onConfigurationLoaded the flag is checked again: if it was cleared, the pending
                // flag is restored and that listener's catalog request is skipped.
                manager.initialized = true
                val initializedHandlers = manager.packageListeners
                if (manager.pendingBaseCatalogRequest) {
                    manager.pendingBaseCatalogRequest = false
                    for (handler in initializedHandlers) {
                        handler.onConfigurationLoaded()
                        if (!manager.initialized) {
                            manager.pendingBaseCatalogRequest = true
                            continue
                        }
                        manager.baseCatalogRequest("Stickers", 15, false, manager)
                    }
                }
                if (manager.hasPendingRequests) {
                    // The flag is cleared before runPendingRequests runs.
                    manager.hasPendingRequests = false
                    manager.runPendingRequests()
                }

                // refresh my catalog when the last request is older than three days
                val myCatalogLastRequest = PreferencesManager.getInstance(true).getLong("my_catalog_last_request", 0L)
                val elapsed = System.currentTimeMillis() - myCatalogLastRequest
                // 259200000 ms is three days. A missing timestamp defaults to 0, so a first start
                // always requests the catalog.
                if (elapsed >= 259200000L) {
                    SharedState.current.info("StoreManager",
                        "loadMyCatalog",
                        "last request to my catalog is invalid, requesting...")
                    manager.myCatalogPending = false
                    manager.myCatalogRequest(0, null)
                } else {
                    var packages: List<ActionData> = ArrayList()
                    // Each pass overwrites packages, so only the last listener's installed
                    // packages are requested. For example, with two listeners only the second
                    // one's list is used.
                    for (handler in initializedHandlers) {
                        packages = handler.getInstalledPackages()
                    }
                    if (!packages.isEmpty()) {
                        for (storePackage in packages) {
                            SharedState.current.info("StoreManager",
                                "loadMyCatalog",
                                "requesting info for " + storePackage.id)
                            manager.packageRequest(storePackage.type,
                                storePackage.id,
                                storePackage.version,
                                0,
                                true,
                                null)
                        }
                    }
                }
                // The timer is scheduled under the manager's lock, using the same TTL as the base
                // catalog.
                synchronized(manager) {
                    manager.scheduleNewPackagesCheckTimer(
                        (SharedState.configuration as StoreConfigurationImpl).getBaseCatalogTtl())
                }
            } else if (manager.newPackagesCheckTtl <= 0L) {
                SharedState.current.info("StoreManager",
                    "scheduleNewPackagesCheckTimerIfRequired",
                    "No scheduled ttl!")
            } else {
                val ttl = (SharedState.configuration as StoreConfigurationImpl).getBaseCatalogTtl()
                if (ttl == manager.newPackagesCheckTtl) {
                    SharedState.current.info("StoreManager",
                        "scheduleNewPackagesCheckTimerIfRequired",
                        "Same ttl=$ttl")
                } else {
                    SharedState.current.info("StoreManager",
                        "scheduleNewPackagesCheckTimerIfRequired",
                        "New ttl=$ttl")
                    manager.scheduleNewPackagesCheckTimer(ttl)
                }
            }
            initialized = true
        }

        LogHelper.debug(initialized, "Initialized=", TAG, "initStoreManager")
        // The property is only raised to true here, never lowered.
        if (initialized) {
            this.initialized = true
        }
        return initialized
    }

    override fun onBackgroundState() {
        // no action required
    }

    fun setHasNewStorePackages(hasNewPackages: Boolean) {
        // Clearing the flag is skipped when the service is unavailable; setting it to true is
        // always stored.
        if (!hasNewPackages && !ServiceFeatures.isServiceAvailable()) {
            UiLog.debug(TAG, "setHasNewStorePackages", "No service available!")
            return
        }

        UiLog.debug("StorePreferences", "setHasNewStorePackages", "hasNewPackages=$hasNewPackages")
        PreferencesManager.getInstance(true).putBoolean("store_has_new_packages", hasNewPackages)

        // Clearing the new-packages flag also clears the initial new-content badge preference.
        if (!hasNewPackages) {
            UiLog.debug("StorePreferences", "setShouldShowInitialContentBadgeShown", "shouldShow=false")
            PreferencesManager.getInstance(true).putBoolean("sticker_should_show_initial_new_content_badge", false)
        }
    }

    /**
     * Stores the id and version that NewPackagesCheckCallback compares against the first new
     * catalog item.
     */
    fun setLastNewPackageData(newId: String, newVersion: String) {
        UiLog.debug("StorePreferences", "setLastNewPackageData", "newId=$newId, newVersion=$newVersion")
        PreferencesManager.getInstance(true).putString("store_last_new_package_id", newId)
        PreferencesManager.getInstance(true).putString("store_last_new_package_version", newVersion)
    }

    /**
     * onForegroundState reads this timestamp to decide whether a check is overdue.
     */
    fun setNewContentCheckLastRequest(time: Long) {
        SharedState.current.info(TAG, "setNewContentCheckLastRequest", "time=$time")
        PreferencesManager.getInstance(true).putLong("store_new_packages_check_last_request", time)
    }

    override fun onForegroundState() {
        val isStoreManagerInitialized = initialized
        LogHelper.debug(isStoreManagerInitialized, "isStoreManagerInitialized=", TAG, "onForegroundState")
        // Nothing happens until initStoreManager has succeeded at least once.
        if (!isStoreManagerInitialized) {
            return;
        }

        var storeManager = StoreManager.getInstance()

        val newPackagesOfferedToUser = PreferencesManager.getInstance(true)
            .getBoolean("store_has_new_packages", false)
        LogHelper.debug(newPackagesOfferedToUser, "hasNewStorePackages=", TAG, "hasNewStorePackages")
        // While the user has not yet seen the new content already offered, no further check is
        // scheduled.
        if (newPackagesOfferedToUser) {
            SharedState.current.info("StoreManager",
                "onForegroundState",
                "The user did not check the previous content. Discard event.")
            return
        }

        val requestTtl = (SharedState.configuration as StoreConfigurationImpl).getBaseCatalogTtl()
        if (requestTtl <= 0) {
            SharedState.current.warn("StoreManager",
                "onForegroundState",
                "Invalid new packages check ttl. requestTtl=$requestTtl")
            return
        }

        val lastNewPackageTime = PreferencesManager.getInstance(true)
            .getLong("store_new_packages_check_last_request", 0L)
        // A stored 0 means no check has run yet, so this method leaves scheduling to the regular
        // timer.
        if (lastNewPackageTime == 0L) {
            SharedState.current.info("StoreManager",
                "onForegroundState",
                "No request made until now! Waiting for the next schedule!")
            return
        }

        // The delay is the TTL minus the time since the last check, floored at 0. For example,
        // with a TTL of 86400000 and a last check 30 hours ago it is 0 and the timer is scheduled
        // now; 10 hours ago gives 50400000 and nothing is scheduled.
        val delay: Long = Math.max(
            requestTtl.minus(System.currentTimeMillis()
                .minus(lastNewPackageTime)), 0L)

        if (delay == 0L) {
            SharedState.current.info("StoreManager",
                "onForegroundState",
                "Scheduling new packages check timer! Delay=$delay, requestTtl=$requestTtl")
            synchronized(storeManager) {
                // The computed delay is not passed on; the timer is scheduled with the full TTL.
                storeManager.scheduleNewPackagesCheckTimer(
                    (SharedState.configuration as StoreConfigurationImpl).getBaseCatalogTtl())
            }
        } else {
            SharedState.current.info("StoreManager",
                "onForegroundState",
                "No schedule required! Delay=$delay, requestTtl=$requestTtl")
        }
    }

    override fun onPermissionsRequested() {
    }

    override fun onEventRegistration(state: Session.SessionState?,
                                     error: Session.SessionRegistrationError?,
                                     reasonCause: Int,
                                     sipStatusCode: Int) {
        UiLog.debug(TAG,
            "onEventRegistration",
            "state = $state; error = $error; reasonCause = $reasonCause; sipStatusCode = $sipStatusCode")

        // Only reaching REG_STATE_REGISTERED retries start-up; every other state or error is
        // logged and ignored.
        if (state != Session.SessionState.REG_STATE_REGISTERED) {
            return
        }
        scheduleStoreInit()
    }

    override fun verifyPackages() {
        // Unlike the other triggers, this runs start-up synchronously on the caller's thread and
        // ignores the result.
        initStoreManager()
    }

    override fun onConnectivityChanged(connected: Boolean, wasConnected: Boolean) {
        LogHelper.debug(connected, "connected = ", TAG, "onConnectivityChanged")
        // Retries only when connected and the session is already registered; the previous
        // connectivity state is not used.
        if (!connected
            || COMLibApp.comLibInstance().apis().session()
                .sessionState != Session.SessionState.REG_STATE_REGISTERED
        ) {
            return
        }
        scheduleStoreInit()
    }

    companion object {
        private const val TAG = "StoreConfigurationImpl"
    }
}
