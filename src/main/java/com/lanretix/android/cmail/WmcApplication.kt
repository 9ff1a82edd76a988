/*
 * Sets up the whole process when the application starts, then supplies the core library with its
 * configuration, settings and user-input objects through COMLibApp overrides. onCreate first
 * records the debuggable flag and installs CrashHandler ahead of super.onCreate. It then hands one
 * shared logger to many libraries, builds the background thread pool and its watchdogs, and wires
 * analytics, notifications, foreground services and runtime broadcast receivers; the companion
 * `initialized` flag is set last. setupCoreConfig picks the config file, derives the database key
 * from a persisted UUID and collects older candidate keys; the settings and user-input objects are
 * created lazily under a lock on the application. Memory-pressure callbacks are forwarded to
 * lowMemoryListeners and Glide.
 */
package com.lanretix.android.cmail

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.StrictMode
import android.os.SystemClock
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.control.AppMigrationManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.debugtools.DebugToolsManager
import com.lanretix.android.cmail.device.DeviceSupportManager
import com.lanretix.android.cmail.location.gps.GPSStatusChangedReceiver
import com.lanretix.android.cmail.modules.ModuleManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.settings.AppSettings
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.themes.ThemesManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CoreConfig
import com.dortatra.wcl.UserInputInterface
import com.dortatra.wcl.api.COMLibCore
import com.dortatra.wcl.api.settings.AppSettingsInterface
import com.dortatra.wcl.api.settings.GlobalSettingsInterface
import com.dortatra.wcl.sdk.filestore.FileStoreCommonPaths
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.platform.PlatformService
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.calmetra.kryptonite.Kryptonite
import com.calmetra.libs.notifications.ForegroundManager
import com.calmetra.libs.notifications.NotificationsLibrary
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.AdjustApi
import unnamed.AdjustManager
import unnamed.AnalyticsRegistrar
import unnamed.FirebaseLogger
import unnamed.AppCoreEventsListener
import unnamed.FileIoAdapter
import unnamed.AppLogger
import unnamed.SharedHolder
import unnamed.AppMigration
import unnamed.AppStateHandler
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.BackgroundThreadExecutor
import unnamed.copyDecryptedConfig
import unnamed.ControlManagerImpl
import unnamed.ChatListBanner
import unnamed.StoragePaths2
import unnamed.CoreUserInputImpl
import unnamed.DatabaseLogging
import unnamed.ConfigUtils
import unnamed.DebugStrings
import unnamed.DeviceSupportInfoManager
import unnamed.AttrResources
import unnamed.CountryFlagMapper
import unnamed.EmojiMatcher
import unnamed.FileStoreUtils
import unnamed.ConfigListeners
import unnamed.FileTransferSubscriber
import unnamed.FileUtils
import unnamed.FirebaseEventManager
import unnamed.FlowUtils
import unnamed.ForegroundConfigListener
import unnamed.FragmentUtils
import com.bumptech.glide.Glide
import unnamed.HashUtils
import unnamed.HistoryManagerImpl
import unnamed.HttpConfig
import unnamed.HttpConfigurations
import unnamed.HttpLogging
import unnamed.LifecycleLogging
import unnamed.LogHelper
import unnamed.LowMemoryAware
import unnamed.MainThreadExecutor
import unnamed.MessagingLogging
import unnamed.NetworkLogging
import unnamed.FirebaseNotificationDialogManager
import unnamed.NotificationBannerRegistry
import unnamed.NotificationChannelController
import unnamed.NotificationLogging
import unnamed.NotificationStyle
import unnamed.NotificationUi
import unnamed.OnDemandForegroundManager
import unnamed.PermissionUtils
import unnamed.PermissionsLogging
import unnamed.PreferencesManager
import unnamed.ReportEventRunnable
import unnamed.ResourceLogging
import unnamed.ResourceResolverHolder
import unnamed.SessionStatusForegroundManager
import unnamed.SettingAction
import unnamed.SettingsInterfaceImpl
import unnamed.StoragePaths
import unnamed.StringBuilderUtils
import unnamed.TaskComparator
import unnamed.TextPatterns
import unnamed.ThemesManagerImpl
import unnamed.ProviderHolder
import unnamed.ExecutorProvider
import unnamed.UiLog
import unnamed.UserInputImpl
import unnamed.WMCTaskAgingBlockingQueue
import unnamed.WatchDog
import unnamed.WmcAdjustFactoryParams
import unnamed.WmcTask

/**
 * WmcApplication Class
 * This class is responsible for setting up the COMLib sdk and providing access to its functionalities
 */
class WmcApplication : COMLibApp() {
    /**
     * A copy-on-write list, so onLowMemory and onTrimMemory iterate over a snapshot and never hit
     * ConcurrentModificationException while addLowMemoryListener adds from another thread.
     * Duplicates are filtered only when listeners go through addLowMemoryListener.
     */
    val lowMemoryListeners = CopyOnWriteArrayList<LowMemoryAware>()

    /**
     * On create method
     * Initialization is done in this method.
     * This method is called before any of the Activities of the app are created
     */
    override fun onCreate() {
        UiLog.debug("WmcApplication", "onCreate", "")
        // Assigned before anything else, because the companion appContext getter reads
        // instance.applicationContext. Touching appContext before this line throws
        // UninitializedPropertyAccessException, since instance is lateinit.
        instance = this
        // Derived from applicationInfo.flags and FLAG_DEBUGGABLE. The result decides whether
        // StrictMode is enabled, sets the thread pool's verbose flag and picks which branch
        // CrashHandler takes.
        debuggable = FlowUtils.intersects(
            applicationInfo.flags,
            ApplicationInfo.FLAG_DEBUGGABLE.toLong()
        )

        // StrictMode runs only in debuggable builds. penaltyLog makes every detected thread or VM
        // violation a log entry rather than a crash.
        if (debuggable) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
        }

        // The crash handler is installed before super.onCreate, so exceptions thrown during the
        // base library setup already go through it.
        val crashHandler = CrashHandler()
        // The previous default handler is kept so that the debuggable branch of CrashHandler can
        // forward the throwable to it after its own logging.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        val context = applicationContext
        // The application context is stored rather than an activity, so the handler can still
        // build the restart intent when no activity is alive.
        crashHandler.context = context
        crashHandler.defaultHandler = defaultUncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)

        super.onCreate()

        // Initialize the app state manager as soon as possible
        AppStateManager.getInstance()

        // Hand the shared logger and resource resolver to the libraries
        val logger = AppLogger
        // setTheme later casts ResourceResolverHolder.resolver back to AttributeManager. This
        // assignment must therefore happen before the setTheme call further down, or that cast
        // fails.
        val attributeManager = AttributeManager.INSTANCE
        val textPattern = TextPatterns.MATCH_PATTERN
        ResourceLogging.logger = logger
        ResourceResolverHolder.resolver = attributeManager

        // The check and the assignments run under FirebaseLogger.lock, so the Firebase event
        // manager and registrar are installed only once even if another path initializes
        // FirebaseLogger at the same moment.
        synchronized(FirebaseLogger.lock) {
            if (!FirebaseLogger.initialized) {
                val tracker = FirebaseEventManager()
                tracker.analytics = FirebaseAnalytics.getInstance(this)
                FirebaseLogger.manager = tracker
                FirebaseLogger.factory = AnalyticsRegistrar()
                FirebaseLogger.initialized = true
            }
        }

        // The same logger object is spread across messaging, network, database and notification
        // code, so every subsystem writes to one log sink.
        MessagingLogging.logger = logger
        NetworkLogging.logger = logger
        DatabaseLogging.logger = logger
        NotificationsLibrary.initialize(logger)
        val notificationStyle = NotificationStyle.instance
        NotificationLogging.logger = logger
        // The notification style is stored before NotificationUi.init runs in the banner and
        // dialog setup below.
        NotificationUi.style = notificationStyle

        // Thread pool setup
        val poolSize = Math.max(Runtime.getRuntime().availableProcessors(), 2)
        // poolSize is max(availableProcessors, 2): 1 core gives 2 threads, 8 cores give 8. It is
        // passed as both the core and the maximum pool size at the executor creation below, so the
        // pool has a fixed size.
        val verbose = debuggable
        val previousExecutor = ExecutorProvider
        ProviderHolder.handler = logger
        val unit = TimeUnit.SECONDS
        val comparator = TaskComparator()
        // The first argument, 5000, is the value that the log line below reports as maxTaskAge.
        // The comparator decides queue ordering among waiting tasks.
        val queue = WMCTaskAgingBlockingQueue(5000, 1, comparator)
        ExecutorProvider.backgroundExecutor = BackgroundThreadExecutor(verbose, poolSize, poolSize, unit, queue)
        // The flag is set directly after the executor is assigned, because both checkInitialized
        // calls below run against this state.
        ExecutorProvider.initialized = true
        UiLog.debug(
            "ThreadManager",
            "initialize",
            "ThreadManager initialized. poolSize=$poolSize, maxTaskAge=5000, verbose=$verbose"
        )
        ExecutorProvider.checkInitialized()
        val backgroundExecutor = ExecutorProvider.executor()
        // Two WatchDog instances are created and not kept here: the background executor gets a
        // 5000 ms argument and the UI executor a much shorter 500 ms.
        WatchDog(backgroundExecutor, "background", 5000L)
        ExecutorProvider.checkInitialized()
        // The lazily created executor is cast to MainThreadExecutor; a different type there would
        // fail with ClassCastException during startup.
        val uiExecutor = ExecutorProvider.executorLazy.value as MainThreadExecutor
        WatchDog(uiExecutor, "ui", 500L)

        val httpConfigurations = HttpConfigurations()
        HttpLogging.logger = logger
        HttpConfig.configurations = httpConfigurations
        PermissionsLogging.logger = logger
        unnamed.SharedHistoryState.current = logger
        LifecycleLogging.logger = logger
        // The lottie wrapper (animation cache, lottie buttons) logs through this holder.
        SharedHolder.logger = logger

        // Init modules that need to be loaded on startup
        ModuleManager.getInstance()

        val adjustManager = AdjustManager

        // Create the Adjust API instance with WMC specific params
        val factoryParams = WmcAdjustFactoryParams()
        // The API object is built with the application and the app-specific factory parameters. It
        // is stored in AdjustManager before initAdjust runs and before AdjustManager is subscribed
        // to app-state and history events.
        val adjustApi = AdjustApi(this@WmcApplication, factoryParams)
        AdjustManager.adjustApiInstance = adjustApi

        // initialize AdjustManager sub-components
        adjustApi.initAdjust()

        // Subscribe the AdjustManager to app state events
        val stateHandler = AppStateManager.getInstance() as AppStateHandler
        // Both subscriptions depend on the singletons being these implementation classes; the
        // casts throw otherwise.
        stateHandler.addAppStateListener(adjustManager)

        // Subscribe the AdjustManager to history events
        val historyManager = HistoryManager.getInstance() as HistoryManagerImpl
        historyManager.subscribe(adjustManager)

        // A FileTransferSubscriber is registered with ConfigListeners next to the Adjust wiring.
        ConfigListeners.register(FileTransferSubscriber())

        UiLog.debug("AdjustManager", "setup", "AdjustManager initialised")

        // init first time event
        val firstTimeAdjustEventTriggered = PreferencesManager.getDefault().getLong(
            "first_used_platform_event",
            -1L
        )
        // -1 is the default when the key is absent. On a fresh install getLong returns -1, the
        // current time is stored and the event fires once; later launches read a positive
        // timestamp and skip it. Clearing the default preferences makes the event fire again.
        if (firstTimeAdjustEventTriggered < 0L) {
            // The timestamp is written before the event is reported.
            PreferencesManager.getDefault().putLong(
                "first_used_platform_event",
                System.currentTimeMillis()
            )
            AdjustManager.reportEvent("EVENT_OTHER_PLATFORM_FIRST_USED")
        }

        // Be sure that the theme is initialized before any activity starts
        setTheme((ThemesManager.getInstance() as ThemesManagerImpl).getThemeResId())

        // These singletons are created eagerly here rather than on first use elsewhere.
        ProvisioningManager.getInstance()
        AppNotificationManager.getController()
        // Double-checked creation under the class lock. On SDK 26 and above a
        // NotificationChannelController is installed; below that the handler stays null, so this
        // check runs again on every pass.
        if (AppNotificationManager.historyHandler == null) {
            synchronized(AppNotificationManager::class.java) {
                if (AppNotificationManager.historyHandler == null) {
                    if (FragmentUtils.isAtLeastSdk(26)) {
                        AppNotificationManager.historyHandler = NotificationChannelController()
                    } else {
                        AppNotificationManager.historyHandler = null
                    }
                }
            }
        }

        val bannerEnabled = NotificationBannerRegistry.isEnabled
        // When the banner is enabled, ChatListBanner listens to app-state changes and to the
        // "notification_banner_last_banner_closed_hash" key in the non-default preferences store.
        // onConfigUpdated then applies the current configuration straight away instead of waiting
        // for a change.
        if (!NotificationBannerRegistry.isEnabled) {
            UiLog.debug("NotificationBannerHelper", "initNotificationBanner", "Notification banner is disabled")
        } else {
            UiLog.debug("NotificationBannerHelper", "initNotificationBanner", "Init Notification Banner Components")
            NotificationUi.init(this)
            val banner = ChatListBanner
            AppStateManager.getInstance().addListener(banner)
            PreferencesManager.getInstance(false)
                .subscribePreferenceChanges("notification_banner_last_banner_closed_hash", banner)
            ChatListBanner.onConfigUpdated()
        }
        UiLog.debug("NotificationDialogHelper", "initNotificationDialog", "Init Notification dialog Components")
        // This step runs whatever the banner flag says, so NotificationUi is always initialized
        // and the dialog manager always listens to app-state changes.
        NotificationUi.init(this)
        AppStateManager.getInstance().addListener(FirebaseNotificationDialogManager)

        val foregroundManager = ForegroundManager
        val sessionStatusConfig = SessionStatusForegroundManager()
        // Both foreground configurations start with -1 as their notification id before they are
        // handed to ForegroundManager.
        sessionStatusConfig.notificationId = -1
        val onDemandConfig = OnDemandForegroundManager()
        onDemandConfig.currentNotificationId = -1
        // ForegroundManager receives the application, both configurations and a config listener in
        // a single call.
        foregroundManager.initialize(this, sessionStatusConfig, onDemandConfig, ForegroundConfigListener())

        // Core-library app events are routed to AppCoreEventsListener from this point on.
        COMLibApp.subscribeAppEvents(AppCoreEventsListener())

        val deviceSupport = DeviceSupportManager.getInstance()
        val deviceSupportListener = ForegroundConfigListener()
        val deviceSupportListeners = (deviceSupport as DeviceSupportInfoManager).listeners
        // The contains check keeps an equal listener from being added twice to the
        // DeviceSupportInfoManager listener list, which is modified directly here.
        if (!deviceSupportListeners.contains(deviceSupportListener)) {
            deviceSupportListeners.add(deviceSupportListener)
        }

        // Receivers that can no longer be declared in the manifest
        if (FragmentUtils.isAtLeastSdk(26)) {
            // From SDK 26 on these implicit broadcasts must be registered at runtime. Registration
            // uses the application context, so the receivers stay registered for the life of the
            // process.
            val filter = IntentFilter()
            filter.addAction("android.intent.action.SIM_STATE_CHANGED")
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // Each filter gets priority 1000 before it is registered.
            filter.priority = 1000
            FragmentUtils.registerReceiverCompat(this, ServiceBroadcastReceiver(), filter, false)
            val gpsFilter = IntentFilter()
            gpsFilter.priority = 1000
            gpsFilter.addAction("android.location.PROVIDERS_CHANGED")
            FragmentUtils.registerReceiverCompat(this, GPSStatusChangedReceiver(), gpsFilter, false)
            val shutdownFilter = IntentFilter()
            shutdownFilter.addAction("android.intent.action.ACTION_SHUTDOWN")
            shutdownFilter.addAction("android.intent.action.QUICKBOOT_POWEROFF")
            // Shutdown and quick power-off actions share one receiver and one filter.
            FragmentUtils.registerReceiverCompat(this, ShutdownBroadcastReceiver(), shutdownFilter, false)
        }
        // Set as the final step, so it stays false if any earlier step in onCreate throws.
        initialized = true
    }

    /**
     * On low memory method
     * This method is called when the system is running low on memory; the registered listeners are notified.
     */
    override fun onLowMemory() {
        // Listeners are notified before the framework's own handling in super.onLowMemory.
        UiLog.warn("WmcApplication", "onLowMemory", "")
        for (q in lowMemoryListeners) {
            q.onLowMemory()
        }
        super.onLowMemory()
    }

    /**
     * On trim memory method
     * This method is called when the system asks the application to trim its memory usage.
     */
    override fun onTrimMemory(level: Int) {
        // The level is logged first, then used twice below: to decide whether listeners are
        // notified and to tell Glide how much to trim.
        LogHelper.debug(level, "level=", "WmcApplication", "onTrimMemory")
        // From TRIM_MEMORY_MODERATE on, the low memory listeners are notified as well
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            // Notify listeners needing to know the memory is running low
            for (q in lowMemoryListeners) {
                // Only levels at or above TRIM_MEMORY_MODERATE reach the listeners.
                // TRIM_MEMORY_UI_HIDDEN (20) skips them, while TRIM_MEMORY_COMPLETE (80) notifies
                // them.
                q.onLowMemory()
            }
        }
        // Clear memory caches
        Glide.get(this).trimMemory(level)
        // Glide is trimmed at every level, but the base class is asked to trim only once the core
        // library is loaded; otherwise the method returns early.
        if (!COMLibApp.isCOMLibLoaded()) return
        super.onTrimMemory(level)
    }

    override fun setTheme(themeResId: Int) {
        super.setTheme(themeResId)
        // Rebuild the code point to emoji mapping from the emoji resources
        val applicationContext = applicationContext
        val emojiMapper = CountryFlagMapper
        // A new EmojiMatcher is installed on every theme change.
        CountryFlagMapper.emojiDetector = EmojiMatcher()
        Thread()
        val mapper = CountryFlagMapper
        // The map is cleared and later filled under the same CountryFlagMapper monitor. Because
        // the lock is taken once per entry, the map fills up gradually.
        synchronized(mapper) {
            CountryFlagMapper.replacementMap.clear()
        }
        val resources = applicationContext.resources
        val resolver = ResourceResolverHolder.resolver
        val emojisArray = AttrResources.emojisArray
        // The emoji array is resolved through the AttributeManager assigned in onCreate, so this
        // depends on that assignment having already happened.
        val array = resources.obtainTypedArray((resolver as AttributeManager).getResourceId(emojisArray))
        if (array.length() > 0) {
            val length = array.length()
            for (index in 0 until length) {
                val resourceId = array.getResourceId(index, 0)
                // A zero id means the item is not a resource reference, so that item is skipped.
                if (resourceId != 0) {
                    val entry = applicationContext.resources.obtainTypedArray(resourceId)
                    // The !! throws if an entry has no string at index 0.
                    val name = entry.getString(0)!!
                    val emoji = CountryFlagMapper.parseCodePoints(name)
                    val codesResId = entry.getResourceId(1, 0)
                    // The entry array is recycled right after both values are read, before the
                    // code strings are loaded.
                    entry.recycle()
                    // An entry with no code array still had its emoji parsed, but it adds nothing
                    // to the map.
                    if (codesResId != 0) {
                        val codes = applicationContext.resources.getStringArray(codesResId)
                        for (code in codes) {
                            synchronized(mapper) {
                                CountryFlagMapper.replacementMap[Integer.parseInt(code, 16).toChar()] = emoji
                            }
                        }
                    }
                }
            }
        }
        // The outer array is recycled whether or not it contained any items.
        array.recycle()
    }

    /**
     * Always reports true.
     */
    override fun isSIMCardBound(): Boolean {
        val deviceType = DeviceUtils.deviceType
        return true
    }

    /**
     * Get app settings interface method
     */
    override fun getAppSettingsInterface(): AppSettingsInterface {
        // Lazy creation with double-checked locking on the application. Both settings getters
        // share the companion appSettings field, so the app settings interface and the global
        // settings interface are the same AppSettings object.
        if (appSettings == null) {
            synchronized(this) { if (appSettings == null) appSettings = AppSettings() }
        }
        return appSettings!!
    }

    /**
     * Get global settings interface method
     */
    override fun getGlobalSettingsInterface(): GlobalSettingsInterface {
        if (appSettings == null) {
            synchronized(this) { if (appSettings == null) appSettings = AppSettings() }
        }
        return appSettings!!
    }

    /**
     * Get user input interface method
     */
    override fun getUserInputInterface(): UserInputInterface {
        // The field is read once into a local for the fast path; only when it is null does the
        // method lock on the application and create UserInputImpl.
        val current = userInput
        if (current != null) {
            return current
        }
        synchronized(this) {
            if (userInput == null) userInput = UserInputImpl()
        }
        return userInput!!
    }

    /**
     * Setup core config method
     */
    override fun setupCoreConfig(config: CoreConfig) {
        // Setting application information
        config.getAppInfo().setName(if (!TextUtils.isEmpty("")) "" else "RCSAndrd")

        // Base core config
        val usesExternalFileStore = (ControlManager.getInstance() as ControlManagerImpl).usesExternalFileStore
        // The file store is registered here only when the control manager does not use an external
        // one. Private, received and miscellaneous cache paths from StorageManager become the
        // private, received and temp paths.
        UiLog.debug("ConfigUtils", "setBaseCoreConfig", "step base core config")
        if (!usesExternalFileStore) {
            val paths = FileStoreCommonPaths()
            paths.setPrivateFilesPath((StorageManager.getInstance() as StoragePaths).getPrivateFilesPath())
            paths.setReceivedFilesPath((StorageManager.getInstance() as StoragePaths).getReceivedFilesPath())
            paths.setTempFilesPath((StorageManager.getInstance() as StoragePaths).getMiscCachePath())
            COMLibCore.setFileStore(FileIoAdapter(), paths)
        }
        // Database and log directories come from StoragePaths2 constants.
        config.setDbDir(StoragePaths2.DATABASES_DIR)
        config.setLogDir(StoragePaths2.LOGS_DIR)
        // 10485760 bytes is 10 × 1024 × 1024, which is 10 MiB; the file count is set to 200.
        config.setLogSize(10485760)
        config.setLogFileNumber(200)
        val builder = StringBuilder().append(filesDir.absolutePath)
        val separator = File.separator
        // With a filesDir of "/data/files" this yields "/data/files/manual_config.xml".
        val manualConfigPath = builder.append(separator).append("manual_config.xml").toString()
        // Order of precedence: a manual config in filesDir comes first and is given a password.
        // Next comes the bundled asset config, with no password set. Otherwise config.xml in
        // filesDir is used with a password.
        if (FileUtils.exists(manualConfigPath)) {
            config.setConfigFilePath(manualConfigPath)
            config.setConfigPassword(Kryptonite.getValue(0))
        } else if (FileStoreUtils.exists(FileStorePath("asset://comlib/config.xml"))) {
            try {
                // Migration types 1 and 2 make copyDecryptedConfig run first. Any other type
                // reuses the config.xml already in filesDir.
                val installStatus = (AppMigrationManager.getInstance() as AppMigration).migrationType
                if (installStatus == 1 || installStatus == 2) {
                    copyDecryptedConfig()
                }
                config.setConfigFilePath(filesDir.absolutePath + separator + "config.xml")
            } catch (e: IOException) {
                // If the copy throws IOException, setConfigFilePath is never reached, so no config
                // path is set on this branch.
                UiLog.error("ConfigUtils", "setBaseCoreConfig", "Failed decrypting the config file: " + e.message)
            }
        } else {
            config.setConfigFilePath(filesDir.absolutePath + separator + "config.xml")
            config.setConfigPassword(Kryptonite.getValue(0))
        }

        // Migrate the stored preferences
        if ((AppMigrationManager.getInstance() as AppMigration).migrationType == 2) {
            if (PreferencesManager.getDefault().containsKey("db_key")) {
                PreferencesManager.getDefault().remove("db_key")
            }
            if (PreferencesManager.getInstance(true).containsKey("settings_imei")) {
                val imei = PreferencesManager.getInstance(true).getString("settings_imei", "")
                UiLog.debug("ConfigPreferences", "migrate", "Migrating IMEI")
                PreferencesManager.getDefault().putString("settings_imei", imei)
                PreferencesManager.getInstance(true).remove("settings_imei")
            }
            if (PreferencesManager.getInstance(false).containsKey("db_uuid")) {
                val uuid = PreferencesManager.getInstance(false).getString("db_uuid", "")
                UiLog.debug("ConfigPreferences", "migrate", "Migrating DB UUID")
                PreferencesManager.getDefault().putString("db_uuid", uuid)
                PreferencesManager.getInstance(false).remove("db_uuid")
            }
        }

        // Database key
        var dbUuid = PreferencesManager.getDefault().getString("db_uuid", "")
        // The UUID is generated once and persisted. Each launch then derives the same database key
        // by hashing the UUID followed by Kryptonite.getValue(0); clearing the default preferences
        // produces a new UUID and so a new key.
        if (dbUuid.isEmpty()) {
            dbUuid = UUID.randomUUID().toString()
            PreferencesManager.getDefault().putString("db_uuid", dbUuid)
        }
        val dbKey = HashUtils.hash(
            StringBuilderUtils.newBuilder(dbUuid).append(Kryptonite.getValue(0)).toString().toByteArray()
        )
        config.setDbKey(dbKey)

        // Keys previously used for the database
        val previousKeys = HashSet<String>()
        // The IMEI is read only on SDK 28 or lower with CALL_PHONE granted. It is persisted as
        // settings_imei, so later launches that cannot read it still build the IMEI-based
        // candidate key below.
        if (FragmentUtils.isAtMostSdk(28) && PermissionUtils.areAllPermissionsGranted("android.permission.CALL_PHONE")) {
            val simSlotInfo: SIMSlotInfo? = PlatformService.getInstance().deviceController().getTelephonyManager()
                .getSIMSlotInfo(0)
            UiLog.info("ConfigUtils", "getOldKeys", DebugStrings.simSlotInfoToString(simSlotInfo))
            if (simSlotInfo != null && !TextUtils.isEmpty(simSlotInfo.getIMEI())) {
                val imei = simSlotInfo.getIMEI()
                PreferencesManager.getDefault().putString("settings_imei", imei)
            }
        }
        // Candidate older keys. If settings_imei is empty, this hash equals the hash added on the
        // next line, and the HashSet keeps only one of them.
        previousKeys.add(
            HashUtils.hash(
                (PreferencesManager.getDefault().getString("settings_imei", "") + Kryptonite.getValue(0)).toByteArray()
            )
        )
        previousKeys.add(HashUtils.hash(Kryptonite.getValue(0).toByteArray()))
        // The plain Kryptonite.getValue(0) value, unhashed, is also a candidate.
        previousKeys.add(Kryptonite.getValue(0))
        val temporaryImei = PreferencesManager.getDefault().getString("temporary_imei", "")
        // A temporary IMEI adds its own hashed candidate only when it is non-empty.
        if (!temporaryImei.isEmpty()) {
            UiLog.debug("ConfigUtils", "getOldKeys", "Setting temporary IMEI")
            previousKeys.add(HashUtils.hash((temporaryImei + Kryptonite.getValue(0)).toByteArray()))
        }
        // The stored key is consumed once: it is removed from preferences here and added as a
        // candidate below, so the next launch no longer sees it.
        val storedDbKey = PreferencesManager.getDefault().getString("db_key_stored", "")
        if (!storedDbKey.isEmpty()) {
            PreferencesManager.getDefault().remove("db_key_stored")
        }
        if (!storedDbKey.isEmpty()) {
            previousKeys.add(storedDbKey)
        }
        // A HashSet has no defined order, so the order of the previous-key list is unspecified.
        val previousKeyList = ArrayList(previousKeys)
        config.setDbPreviousKeys(previousKeyList)
        config.setInvalidPeerUsername("unknown")

        // Database upgrades
        val hasDBKeyChanged = previousKeyList.contains(dbKey)
        // Legacy database upgrades are switched on for every install status.
        config.setLegacyDBUpgrades(true)
        UiLog.debug("ConfigUtils", "handleDBUpdates", "Using legacy DB upgrades. hasDBKeyChanged=$hasDBKeyChanged")
        val installStatus = (AppMigrationManager.getInstance() as AppMigration).migrationType
        UiLog.debug(
            "ConfigUtils",
            "handleDBUpdates",
            "Install status $installStatus | hasDBKeyChanged=$hasDBKeyChanged"
        )
        // For migration types other than 1 or 2, applyFilePaths runs with false, and the method
        // returns unless the current dbKey is in the previous-key list. Types 1 and 2 run
        // applyFilePaths with true and always reach the final log line.
        if (installStatus != 1 && installStatus != 2) {
            ConfigUtils.applyFilePaths(config, false)
            if (!hasDBKeyChanged) {
                return
            }
        } else {
            ConfigUtils.applyFilePaths(config, true)
        }
        UiLog.debug("ConfigUtils", "handleDBUpdates", "DB updated")
    }

    /**
     * Setup core interfaces method
     */
    override fun setupCoreInterfaces(interfaces: COMLibCore.CoreInterfaces) {
        // One SettingsInterfaceImpl is shared by the submitted "AppCoreSettings" task and the core
        // settings registration.
        val settings = SettingsInterfaceImpl()
        val taskBuilder = WmcTask.TaskBuilder("AppCoreSettings")
        taskBuilder.runnable = ReportEventRunnable(settings, 1)
        // The task is submitted before the settings object is registered with the core interfaces.
        SettingAction.submitTask(taskBuilder)
        interfaces.coreSettings(settings)
        val input = CoreUserInputImpl()
        // User input for the core goes through CoreUserInputImpl, not the UserInputImpl returned
        // by getUserInputInterface.
        interfaces.coreUserInput(input)
    }

    override fun allowCOMLibSetup(): Boolean {
        // Returns a fixed false to the base class.
        return false
    }

    override fun useLegacyAPI(): Boolean {
        // Returns a fixed true to the base class.
        return true
    }

    /**
     * Custom crash handler Class
     * This class is used to catch all the exceptions thrown during the application and log them.
     */
    class CrashHandler : Thread.UncaughtExceptionHandler {
        /**
         * Assigned in onCreate. While it is null, the release path skips scheduling a restart.
         */
        @JvmField
        var context: Context? = null

        /**
         * Must be non-null in debuggable builds, because the debug path dereferences it with !!.
         */
        @JvmField
        var defaultHandler: Thread.UncaughtExceptionHandler? = null

        /**
         * Uncaught exception method
         * This method is called when an uncaught exception is thrown.
         * The exception is logged. If the app is not in debug mode, a restart is scheduled
         * when the app is in foreground and the process exits. In debug mode, a memory dump
         * is created for out of memory errors and the exception is passed to the default handler.
         */
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            // The full stack trace is rendered into a string so that it lands in a single error
            // log entry together with the app version.
            val writer = StringWriter()
            ex.printStackTrace(PrintWriter(writer))
            UiLog.error(
                "WmcApplication",
                "uncaughtException",
                "Exception caught. version=" + AppUtils.getAppNameWithVersion() + "; Build ID=e1520584b9515fba63cfa195b7f5b237; exception:\n" + writer.toString()
            )
            // Release path: only when a context exists and the app is in the foreground, an alarm
            // restarts SplashScreenActivity 500 ms later. CLEAR_TASK with NEW_TASK starts it in a
            // fresh task, and FLAG_ONE_SHOT makes the PendingIntent usable once.
            if (!debuggable) {
                UiLog.debug("WmcApplication", "uncaughtException", "Application will be restarted")
                val context = context
                if (context != null && AppUtils.isApplicationInForeground()) {
                    val intent = Intent(context, SplashScreenActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        192837,
                        intent,
                        FragmentUtils.getPendingIntentFlags(
                            PendingIntent.FLAG_ONE_SHOT,
                            false
                        )
                    )
                    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 500L,
                        pendingIntent
                    )
                }
                // The process exits with status 2 whether or not a restart was scheduled; the
                // previous handler is not called on this path.
                System.exit(2)
            } else {
                // Debug path: only an OutOfMemoryError produces a heap dump. The file is written
                // as filesDir/leaks/DebugToolsManager_<millis>.hprof after a System.gc call.
                if (ex is OutOfMemoryError) {
                    DebugToolsManager.getInstance()
                    try {
                        val fileName = "DebugToolsManager_" + System.currentTimeMillis() + ".hprof"
                        val leaksDir = File(COMLibApp.getContext().filesDir.toString() + File.separator + "leaks/")
                        leaksDir.mkdirs()
                        val dumpFile = File(leaksDir, fileName)
                        dumpFile.createNewFile()
                        System.gc()
                        Debug.dumpHprofData(dumpFile.absolutePath)
                        UiLog.debug(
                            "DebugToolsManager",
                            "createMemoryDump",
                            "Memory dump created: " + dumpFile.absolutePath
                        )
                    } catch (e: Exception) {
                        // Any failure while dumping is caught and logged, so the forward to the
                        // previous handler below still happens.
                        UiLog.error(
                            "DebugToolsManager",
                            "createMemoryDump",
                            "Failed creating a memory dump: " + e.message
                        )
                    }
                }
                defaultHandler!!.uncaughtException(thread, ex)
            }
        }
    }

    /**
     * Add low memory listener method
     */
    fun addLowMemoryListener(q: LowMemoryAware) {
        // A listener that is already in the list is ignored, judged by contains.
        val listeners: MutableCollection<LowMemoryAware> =
            lowMemoryListeners
        if (!listeners.contains(q)) {
            listeners.add(q)
        }
    }

    /**
     * Process-wide state shared by the application, its static accessors and CrashHandler.
     */
    companion object {
        /**
         * Indicates whether the App is running in debug mode.
         *
         * This value is set in WmcApplication::onCreate.
         */
        @JvmField
        var debuggable = false

        /**
         * Holding the application object statically does not leak an activity, because it lives as
         * long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: WmcApplication

        /**
         * Set at the end of onCreate, once the application is set up.
         */
        @JvmField
        var initialized = false

        /**
         * The getter throws if it is read before onCreate assigns instance.
         */
        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        /**
         * Filled lazily by getAppSettingsInterface and getGlobalSettingsInterface, and shared by
         * both.
         */
        @JvmField
        var appSettings: AppSettings? = null

        /**
         * Filled lazily by getUserInputInterface.
         */
        @JvmField
        var userInput: UserInputImpl? = null
    }
}
