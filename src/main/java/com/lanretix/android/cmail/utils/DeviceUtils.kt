/*
 * Gathers device and environment queries and system-event subscriptions in one singleton object,
 * reading connectivity, audio, battery, display, keyguard and settings state through the
 * application context from COMLibApp. Each subscribe method adds a listener to a
 * CopyOnWriteArrayList and ignores duplicates. The first subscription creates and registers one
 * shared BroadcastReceiver or ContentObserver, and the matching unsubscribe tears it down when the
 * list empties. For connectivity, airplane mode and mobile data, the receiver does not call
 * listeners itself: it wraps the new state in a runnable and hands it to SettingAction.submitTask.
 * Headset controllers are created lazily by the headset-connected checks, and the headset
 * listener, SCO and media button methods do nothing until that has happened.
 */
package com.lanretix.android.cmail.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.database.ContentObserver
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import android.view.WindowInsets
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.platform.PlatformService
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AirplaneModeChangedRunnable
import unnamed.AppLogger
import unnamed.BluetoothHeadsetController
import unnamed.BluetoothHeadsetConnectionListener
import unnamed.ConnectivityChangedRunnable
import unnamed.CrashReporter
import unnamed.FlushTimerTask
import unnamed.FragmentUtils
import unnamed.MobileDataSwitchNotifier
import unnamed.PermissionUtils
import unnamed.SettingAction
import unnamed.UiLog
import unnamed.WmcTask

object DeviceUtils {

    private const val TAG = "DeviceUtils"

    /**
     * Single receiver for CONNECTIVITY_ACTION, shared by every ConnectivityListener. It is set
     * back to null when the last listener unsubscribes, so a non-null value means it is
     * registered.
     */
    private var connectivityReceiver: SafeBroadcastReceiver? = null
    /**
     * Copy-on-write, so the receiver can read the size while other threads subscribe or
     * unsubscribe.
     */
    @JvmField val connectivityListeners = CopyOnWriteArrayList<ConnectivityListener>()

    /**
     * Told by ScreenUnlockReceiver when the screen is unlocked.
     */
    @JvmField val screenUnlockListeners = CopyOnWriteArrayList<UiCallback>()

    @JvmField var screenOffReceiver: ScreenOffReceiver? = null
    @JvmField var screenUnlockReceiver: ScreenUnlockReceiver? = null
    @JvmField var wifiReceiver: SafeBroadcastReceiver? = null
    @JvmField val screenOffListeners = CopyOnWriteArrayList<ScreenOffListener>()

    @JvmField var sPowerConnectionReceiver: SafeBroadcastReceiver? = null
    val chargerListeners = CopyOnWriteArrayList<ChargerListener>()
    /**
     * Last EXTRA_PLUGGED value passed to the charger listeners. It starts at -1, the same default
     * the receiver uses for the extra, so the first broadcast that carries a real value always
     * passes the change check.
     */
    private var lastPluggedState = -1

    @JvmField val wifiStateListeners = CopyOnWriteArrayList<UiRefreshListener>()

    /**
     * Volatile, so the double-checked creation in isBluetoothHeadsetConnected hands a fully built
     * controller to threads that read it without taking bluetoothLock.
     */
    @Volatile
    private var headsetController: BluetoothHeadsetController? = null
    private val bluetoothLock = Any()

    /**
     * Created lazily by isWiredHeadsetConnected under wiredLock, with the same double-checked
     * pattern as the Bluetooth controller.
     */
    @Volatile
    private var wiredHeadsetController: HeadsetWiredController? = null
    private val wiredLock = Any()

    private var airplaneModeReceiver: SafeBroadcastReceiver? = null
    @JvmField val airplaneModeListeners = CopyOnWriteArrayList<AirplaneModeListener>()

    private var mobileDataObserver: ContentObserver? = null
    @JvmField val mobileDataListeners = CopyOnWriteArrayList<MobileDataListener>()

    /**
     * Fetched on the first isKeyguardLocked call and reused after that.
     */
    private var keyguardManager: KeyguardManager? = null

    // 0 = not resolved yet, 1 = smartphone, 2 = tablet
    private var currentDeviceType = 0
    private lateinit var englishLocale: Locale

    @JvmField val hasTelephony: Boolean
    @JvmField val hasMobileData: Boolean

    /**
     * Runs once, when the object is first touched, so both feature flags stay fixed for the rest
     * of the process.
     */
    init {
        englishLocale = Locale("en")

        hasTelephony = COMLibApp.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        // A device without telephony can still count as having mobile data: it does when
        // ConnectivityManager returns a TYPE_MOBILE network entry, whether or not that network is
        // connected.
        hasMobileData = if (hasTelephony) {
            true
        } else {
            val connectivityManager = COMLibApp.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
        }
        UiLog.debug(TAG, "staticInit", "HasTelephony: $hasTelephony | HasMobileData: $hasMobileData")
    }

    /**
     * True only when the active network is Wi-Fi and connected. A null active network gives false.
     */
    @JvmStatic fun isWifiConnected(): Boolean {
        val connectivityManager = COMLibApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null
                && networkInfo.type == ConnectivityManager.TYPE_WIFI
                && networkInfo.isConnected)
    }

    /**
     * Same test as isWifiConnected, but for TYPE_MOBILE. The isMobileConnected property below runs
     * the identical check.
     */
    @JvmStatic fun isMobileNetworkConnected(): Boolean {
        val connectivityManager = COMLibApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null
                && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                && networkInfo.isConnected)
    }

    /**
     * Returns the existing controller's live state when there is one. Otherwise it creates a
     * controller chosen by SDK level and asks that controller.
     */
    fun isBluetoothHeadsetConnected(): Boolean {
        headsetController?.let {
            return it.isConnected()
        }

        // When isAtMostSdk(R) holds and BLUETOOTH isn't granted, the check returns false without
        // creating a controller. Later listener and SCO calls then stay no-ops.
        if (FragmentUtils.isAtMostSdk(Build.VERSION_CODES.R) && !PermissionUtils.areAllPermissionsGranted(Manifest.permission.BLUETOOTH)) {
            return false
        }

        // Double-checked locking: the second null test inside bluetoothLock stops two threads that
        // both passed the first test from each building a controller.
        if (headsetController == null) {
            synchronized(bluetoothLock) {
                if (headsetController == null) {
                    // isAtLeastSdk(S) selects the AudioDeviceCallback-based controller; otherwise
                    // HeadsetBluetoothControllerDefault is used.
                    headsetController = if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.S)) {
                        HeadsetBluetoothController31()
                    } else {
                        HeadsetBluetoothControllerDefault()
                    }
                }
            }
        }
        val mController = headsetController
        return mController?.isConnected() ?: false
    }

    /**
     * Creating the controller is the only work done here. The answer is read from the flag on
     * HeadsetWiredController's companion, not from the instance.
     */
    @JvmStatic fun isWiredHeadsetConnected(): Boolean {
        if (wiredHeadsetController == null) {
            synchronized(wiredLock) {
                if (wiredHeadsetController == null) {
                    wiredHeadsetController = HeadsetWiredController()
                }
            }
        }
        return HeadsetWiredController.headsetConnected
    }

    /**
     * The wired headset is checked first, and Bluetooth only when no wired headset is found. A
     * call can therefore create only the wired controller, or both controllers.
     */
    @JvmStatic fun isHeadsetConnected(): Boolean {
        var connected = isWiredHeadsetConnected()
        if (!connected) {
            connected = isBluetoothHeadsetConnected()
        }
        return connected
    }

    interface UiCallback {
        @UiThread
        fun onUiUpdate()
    }

    /**
     * Any ringer mode other than RINGER_MODE_NORMAL counts as silent, so vibrate mode also returns
     * true. A missing AudioManager returns false.
     */
    fun isDeviceOnSilentMode(): Boolean {
        var onMuteMode = false
        val audioManager = COMLibApp.getContext()
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager == null) {
            UiLog.debug(TAG, "isDeviceOnSilentMode", "Impossible to get AudioManager. AudioManager is null")
        } else {
            val currentRingerMode = audioManager.ringerMode
            UiLog.debug(TAG, "isDeviceOnSilentMode", "Device is in RingerMode=$currentRingerMode")
            if (currentRingerMode != AudioManager.RINGER_MODE_NORMAL) {
                onMuteMode = true
            }
        }
        return onMuteMode
    }

    /**
     * Works only with a controller already created by isBluetoothHeadsetConnected; this method
     * never creates one.
     */
    @WorkerThread
    fun enableBluetoothHeadset(enable: Boolean) {
        val mController = headsetController
        if (mController == null) {
            UiLog.warn(TAG, "enableBluetoothHeadset", "bluetooth headset not available")
            return
        }

        val bluetoothScoStarted = mController.scoStarted
        val audioManager = mController.audioManager
        val audioManagerScoOn = audioManager?.isBluetoothScoOn
        UiLog.debug(
            mController.tag, "enableHeadset", "enable=$enable"
                    + " bluetoothScoStarted=" + bluetoothScoStarted
                    + " audioManager.isBluetoothScoOn=" + audioManagerScoOn
        )

        // isHeadsetConnected reads the controller's cached view. With no headset, nothing is
        // switched off or scheduled.
        if (!mController.isHeadsetConnected()) {
            UiLog.debug(mController.tag, "enableHeadset", "no headset connected")
        } else {
            // Under the controller's lock, SCO is stopped whenever it is running and canEnable
            // passes, whatever the value of enable. Enabling is left to the delayed task below.
            synchronized(mController.lock) {
                if (mController.isScoStarted() && mController.canEnable()) {
                    mController.audioManager?.let {
                        UiLog.info(mController.tag, "disable", "[DISABLE] Bluetooth")
                        it.isBluetoothScoOn = false
                        it.stopBluetoothSco()
                        mController.scoStarted = false
                    }
                }
            }

            // Each call uses a new Timer, which runs FlushTimerTask once after 1000 ms. The Timer
            // is cancelled in finally, so its thread ends even if the task throws.
            if (enable) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            FlushTimerTask(mController).run()
                        } finally {
                            timer.cancel()
                        }
                    }
                }, 1000)
            }
        }
    }

    /**
     * Reads the system-wide configuration rather than the app's resources, so an app-level locale
     * override doesn't change the result. Index 0 is the first locale in the user's preference
     * list.
     */
    @JvmStatic val systemLocale: Locale
        get() {
            return Resources.getSystem().configuration.locales[0]
        }

    @JvmStatic fun getWifiSsid(): String =
        PlatformService.getInstance().network().wiFiSSID

    /**
     * The literal counts as unknown only when isAtLeastSdk(O_MR1) holds; below that level the same
     * string returns false.
     */
    @JvmStatic fun isUnknownSsid(ssid: String): Boolean {
        return FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O_MR1) && "<unknown ssid>" == ssid
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceAnnotation

    /**
     * The listener is held in a WeakReference, so registering doesn't keep it alive. Nothing
     * happens when no Bluetooth controller exists yet.
     */
    @JvmStatic fun addHeadsetListener(listener: BluetoothHeadsetConnectionListener) {
        val mController = headsetController ?: return

        val listeners = mController.listeners
        listeners.add(WeakReference(listener))
    }

    /**
     * Matches with equals and removes only the first matching reference.
     */
    @JvmStatic fun removeHeadsetListener(listener: BluetoothHeadsetConnectionListener) {
        val mController = headsetController ?: return

        val listeners = mController.listeners
        for (l in listeners) {
            if (listener == l.get()) {
                listeners.remove(l)
                break
            }
        }
    }

    /**
     * Adds to the companion-level list on HeadsetWiredController, but only after the wired
     * controller has been created.
     */
    @JvmStatic fun addWiredHeadsetListener(listener: HeadsetWiredController.HeadsetWiredListener) {
        wiredHeadsetController ?: return

        val listeners = HeadsetWiredController.listeners
        listeners.add(WeakReference(listener))
    }

    /**
     * Matches by identity (===), unlike removeHeadsetListener, which uses equals.
     */
    @JvmStatic fun removeWiredHeadsetListener(listener: HeadsetWiredController.HeadsetWiredListener) {
        wiredHeadsetController ?: return

        val listeners = HeadsetWiredController.listeners
        for (l in listeners) {
            if (listener === l.get()) {
                listeners.remove(l)
                break
            }
        }
    }

    interface ScreenOffListener {
        @UiThread
        fun onScreenOff()
    }

    /**
     * Duplicate subscriptions are ignored. The receiver is built and registered only while none is
     * registered.
     */
    @JvmStatic fun subscribeConnectivityEvents(listener: ConnectivityListener) {
        UiLog.debug(TAG, "subscribeConnectivityEvents", "listener=$listener")
        if (connectivityListeners.contains(listener)) {
            return
        }

        connectivityListeners.add(listener)

        if (connectivityReceiver == null) {
            connectivityReceiver = object : SafeBroadcastReceiver() {
                override fun onValidIntentReceived(context: Context?, intent: Intent) {
                    // A missing EXTRA_NO_CONNECTIVITY reads as false, so such a broadcast is
                    // reported as connected.
                    val noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                        false
                    )
                    // A non-null EXTRA_OTHER_NETWORK_INFO is passed on as the reconnecting flag.
                    val otherNetwork = intent.getParcelableExtra<Parcelable>(
                        ConnectivityManager.EXTRA_OTHER_NETWORK_INFO
                    )
                    UiLog.info(
                        TAG, "subscribeConnectivityEvents.onValidIntentReceived",
                        "Connectivity status changed. connected="
                                + !noConnectivity + "; reconnecting=" + (otherNetwork != null)
                    )
                    UiLog.info(
                        TAG, "subscribeConnectivityEvents.onValidIntentReceived",
                        "sConnectivityListeners=" + connectivityListeners.size
                    )
                    // The new state is handed to SettingAction as a task rather than handled
                    // inside onValidIntentReceived.
                    val taskBuilder = WmcTask.TaskBuilder("$TAG.subscribeConnectivityEvents")
                    taskBuilder.setRunnable(
                        ConnectivityChangedRunnable(
                            !noConnectivity,
                            otherNetwork != null
                        )
                    )
                    SettingAction.submitTask(taskBuilder)
                }
            }

            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), connectivityReceiver!!, filter, true)
        }
    }

    /**
     * When the last listener leaves, the receiver is unregistered and cleared, so the next
     * subscribe registers a new one.
     */
    @JvmStatic fun unsubscribeConnectivityEvents(listener: ConnectivityListener) {
        UiLog.debug(TAG, "unsubscribeConnectivityEvents", "listener=$listener")
        if (!connectivityListeners.contains(listener)) {
            return
        }
        connectivityListeners.remove(listener)
        if (connectivityReceiver != null && connectivityListeners.size == 0) {
            COMLibApp.getContext().unregisterReceiver(connectivityReceiver!!)
            connectivityReceiver = null
        }
    }

    /**
     * A connected network of any type counts.
     */
    @JvmStatic fun isNetworkConnected(): Boolean {
        val connectivityManager = COMLibApp.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    val isMobileConnected: Boolean get() {
        val connectivityManager = COMLibApp.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null
                && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                && networkInfo.isConnected)
    }

    /**
     * Reads the Data Saver status. ENABLED means restricted; DISABLED or WHITELISTED mean not
     * restricted. Any other value is reported as an assertion and treated as not restricted, and a
     * missing ConnectivityManager also gives false.
     */
    val isBackgroundDataRestricted: Boolean get() {
        val connectivityManager = COMLibApp.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager == null) {
            return false
        }
        return when (connectivityManager.restrictBackgroundStatus) {
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> true
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED, ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> false
            else -> {
                UiLog.reportAssertException(RuntimeException("Unexpected restrict status " + connectivityManager.restrictBackgroundStatus))
                false
            }
        }
    }

    interface ConnectivityListener {
        @WorkerThread
        fun onConnectivityChanged(enabled: Boolean, currentlyReconnectionAttempt: Boolean)
    }

    /**
     * The setting defaults to 0 when absent, so a missing value reads as airplane mode off.
     */
    @JvmStatic fun isAirplaneModeOn(): Boolean {
        val contentResolver = COMLibApp.getContext().contentResolver
        return Settings.Global.getInt(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    @JvmStatic fun subscribeAirplaneModeEvents(listener: AirplaneModeListener) {
        UiLog.debug(TAG, "subscribeAirplaneModeEvents", "listener=$listener")
        if (airplaneModeListeners.contains(listener)) {
            return
        }
        airplaneModeListeners.add(listener)
        if (airplaneModeReceiver == null) {
            airplaneModeReceiver = object : SafeBroadcastReceiver() {
                override fun onValidIntentReceived(context: Context?, intent: Intent) {
                    // Uses the broadcast's "state" extra when it is present; otherwise the current
                    // global setting is read.
                    val airplaneModeOn =
                        if (intent.hasExtra("state")) intent.getBooleanExtra(
                            "state",
                            false
                        ) else isAirplaneModeOn()
                    UiLog.info(
                        TAG, "subscribeAirplaneModeEvents.onValidIntentReceived",
                        "isAirplaneModeOn=" + airplaneModeOn
                                + " | sAirplaneModeListeners=" + airplaneModeListeners.size
                    )
                    val taskBuilder = WmcTask.TaskBuilder("$TAG.subscribeAirplaneModeEvents")
                    taskBuilder.setRunnable(AirplaneModeChangedRunnable(airplaneModeOn))
                    SettingAction.submitTask(taskBuilder)
                }
            }

            val filter = IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), airplaneModeReceiver!!, filter, true)
        }
    }

    /**
     * Mirrors unsubscribeConnectivityEvents: the receiver is unregistered and nulled once the list
     * is empty.
     */
    @JvmStatic fun unsubscribeAirplaneModeEvents(listener: AirplaneModeListener) {
        UiLog.debug(TAG, "unsubscribeAirplaneModeEvents", "listener=$listener")
        if (!airplaneModeListeners.contains(listener)) {
            return
        }
        airplaneModeListeners.remove(listener)
        if (airplaneModeReceiver != null && airplaneModeListeners.size == 0) {
            COMLibApp.getContext().unregisterReceiver(airplaneModeReceiver!!)
            airplaneModeReceiver = null
        }
    }

    interface AirplaneModeListener {
        @WorkerThread
        fun onAirplaneModeChanged(enabled: Boolean)
    }

    /**
     * Stores the ComponentName on the wired controller, so unregisterMediaButtonReceiver passes
     * the same component. Returns early when the wired controller doesn't exist yet or the
     * activity isn't alive.
     */
    @JvmStatic fun registerMediaButtonReceiver(activity: FragmentActivity) {
        val mController = wiredHeadsetController ?: return
        if (!FragmentUtils.isActivityAlive(activity)) {
            return
        }
        mController.mediaButtonComponent = ComponentName(
            activity,
            HeadsetWiredController.HeadsetMediaButtonReceiver::class.java
        )
        val audioManager = COMLibApp.getContext().getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager?
        audioManager!!.registerMediaButtonEventReceiver(mController.mediaButtonComponent)
    }

    /**
     * Relies on registerMediaButtonReceiver having set mediaButtonComponent on the same
     * controller.
     */
    @JvmStatic fun unregisterMediaButtonReceiver(activity: FragmentActivity) {
        val mController = wiredHeadsetController ?: return
        if (!FragmentUtils.isActivityAlive(activity)) {
            return
        }
        val audioManager = COMLibApp.getContext().getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager?
        audioManager!!.unregisterMediaButtonEventReceiver(mController.mediaButtonComponent)
    }

    /**
     * A null listener is accepted and ignored. This only removes the listener from the list; no
     * receiver is unregistered.
     */
    @JvmStatic fun unsubscribeScreenOffEvents(listener: ScreenOffListener?) {
        UiLog.debug(TAG, "unsubscribeScreenOffEvents", "listener=$listener")
        listener ?: return
        screenOffListeners.remove(listener)
    }

    /**
     * Unlike the other subscriptions, this receiver calls its listeners directly from the receiver
     * callback.
     */
    fun subscribeChargerEvents(listener: ChargerListener) {
        UiLog.debug(TAG, "subscribeChargerEvents", "listener=$listener")
        if (chargerListeners.contains(listener)) {
            return
        }

        chargerListeners += listener

        if (sPowerConnectionReceiver == null) {
            sPowerConnectionReceiver = object : SafeBroadcastReceiver() {
                override fun onValidIntentReceived(context: Context?, intent: Intent) {
                    // ACTION_BATTERY_CHANGED also fires on level and other battery updates, so
                    // listeners hear only about changes to the plug state. Example: starting from
                    // -1, a broadcast with plugged 0 passes and listeners get 0. A later
                    // level-only update with 0 is skipped. Plugging into USB (BATTERY_PLUGGED_USB,
                    // 2) passes again.
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    if (plugged == lastPluggedState) {
                        return
                    }
                    lastPluggedState = plugged
                    chargerListeners.forEach {
                        it.onChargerStateChanged(plugged)
                    }
                }
            }

            val intentFilter = IntentFilter()
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // at once and the first plugged value reaches the listeners immediately.
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), sPowerConnectionReceiver!!, intentFilter, true)
        }
    }

    interface ChargerListener {
        @UiThread
        fun onChargerStateChanged(plugged: Int)
    }

    /**
     * StatFs throws IllegalArgumentException for a path it can't stat. The comparison is strict:
     * with 500 bytes free, an estimate of 500 gives false and an estimate of 499 gives true.
     */
    @Throws(IllegalArgumentException::class)
    fun hasAvailableStorage(estimateStorage: Long, directory: String): Boolean {
        val stats = StatFs(directory)

        val freeStorage = stats.availableBytes
        return freeStorage > estimateStorage
    }

    /**
     * A null context is logged and reads as 0 (ROTATION_0); a missing display also gives 0.
     */
    @JvmStatic fun getDisplayRotation(context: Context?): Int {
        if (context == null) {
            AppLogger.logException(IllegalArgumentException("getDisplayRotation. Invalid context."))
            return 0
        }
        val display = FragmentUtils.getDisplay(context)
        return display?.rotation ?: 0
    }

    /**
     * Asks about the fixed package name "com.lanretix.android.cmail", not the running context's
     * package name.
     */
    @JvmStatic fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = COMLibApp.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations("com.lanretix.android.cmail")
    }

    @JvmStatic fun isKeyguardLocked(): Boolean {
        if (keyguardManager == null) {
            keyguardManager = COMLibApp.getContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        }
        return keyguardManager!!.isKeyguardLocked
    }

    interface MobileDataListener {
        @WorkerThread
        fun onMobileDataSwitchChanged(enabled: Boolean)
    }

    /**
     * Same pattern as the receiver-based subscriptions, but observes a settings URI through a
     * ContentObserver.
     */
    @JvmStatic fun subscribeMobileDataSwitchEvents(listener: MobileDataListener) {
        UiLog.debug(TAG, "subscribeMobileDataSwitchEvents", "listener=$listener")
        if (mobileDataListeners.contains(listener)) {
            return
        }
        mobileDataListeners.add(listener)
        if (mobileDataObserver == null) {
            // Handler() binds to the calling thread's Looper. onChange runs on that thread, so the
            // first subscribe has to come from a thread that has a Looper.
            mobileDataObserver = object : ContentObserver(Handler()) {
                override fun onChange(selfChange: Boolean) {
                    val contentResolver = COMLibApp.getContext().contentResolver
                    // The setting defaults to 1 when absent, so a missing value counts as mobile
                    // data enabled.
                    val mobileDataSwitchEnabled = Settings.Global.getInt(contentResolver, "mobile_data", 1) != 0
                    UiLog.debug(
                        TAG, "subscribeMobileDataSwitchEvents.onChange",
                        "selfChange=$selfChange | mobileDataSwitchEnabled=$mobileDataSwitchEnabled"
                    )
                    val taskBuilder = WmcTask.TaskBuilder("$TAG.subscribeMobileDataSwitchEvents")
                    taskBuilder.setRunnable(MobileDataSwitchNotifier(mobileDataSwitchEnabled))
                    SettingAction.submitTask(taskBuilder)
                }
            }

            val uri = Uri.withAppendedPath(Settings.Global.CONTENT_URI, "mobile_data")
            // notifyForDescendants is true, so changes to URIs below this one also trigger
            // onChange.
            COMLibApp.getContext().contentResolver.registerContentObserver(uri, true, mobileDataObserver!!)
        }
    }

    @JvmStatic fun unsubscribeMobileDataSwitchEvents(listener: MobileDataListener) {
        UiLog.debug(TAG, "unsubscribeMobileDataSwitchEvents", "listener=$listener")
        if (!mobileDataListeners.contains(listener)) {
            return
        }
        mobileDataListeners.remove(listener)
        if (mobileDataObserver != null && mobileDataListeners.size == 0) {
            COMLibApp.getContext().contentResolver.unregisterContentObserver(mobileDataObserver!!)
            mobileDataObserver = null
        }
    }

    /**
     * Resolved from the R.bool.isTablet resource on first read, then cached in currentDeviceType
     * until update() resets it.
     */
    val deviceType: Int
        get() {
            if (currentDeviceType == 0) {
                val isTablet = COMLibApp.getContext().resources.getBoolean(R.bool.isTablet)
                currentDeviceType = if (isTablet) 2 else 1
                UiLog.debug(
                    TAG, "initDeviceType", "DeviceType: " + when (currentDeviceType) {
                        1 -> "smartphone"
                        2 -> "tablet"
                        else -> "unknown"
                    }
                )
            }
            return currentDeviceType
        }

    @JvmStatic fun isTablet(): Boolean = deviceType == 2

    /**
     * Whether the camera sits as on a standard (smartphone, device type 1) device, where the front
     * video camera needs the extra quarter turn; tablets report false.
     */
    @JvmStatic fun isCameraStandard(): Boolean = deviceType == 1

    /**
     * A null context falls back to the application context.
     */
    @JvmStatic fun isDevicePortrait(context: Context?): Boolean =
        (context ?: COMLibApp.getContext()).resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    @JvmStatic fun isNfcSupported(): Boolean =
        COMLibApp.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)

    /**
     * Minutes the battery lasts at the current drain: remaining charge (µAh) over the average
     * discharge current (µA). -1 when it can't be told (charging, or the device reports neither
     * value); the chatbot shared client data leaves the field out then.
     */
    @JvmStatic fun getBatteryRemainingMinutes(): Int {
        val batteryManager = COMLibApp.getContext()
                .getSystemService(Context.BATTERY_SERVICE) as BatteryManager? ?: return -1
        val chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        var current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)
        // When the average reads 0 or Int.MIN_VALUE, the instantaneous current is used instead.
        if (current == 0 || current == Int.MIN_VALUE) {
            current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
        }
        // A negative current is a discharge; zero, positive (charging) or unsupported values
        // give no remaining time.
        if (chargeCounter <= 0 || chargeCounter == Int.MIN_VALUE || current >= 0 || current == Int.MIN_VALUE) {
            return -1
        }
        // Example: chargeCounter 2,000,000 µAh and current -500,000 µA give 2,000,000 × 60 /
        // 500,000 = 240 minutes. The product is computed in Long because any counter above
        // 35,791,394 would overflow Int once multiplied by 60.
        return (chargeCounter.toLong() * 60L / -current.toLong()).toInt()
    }

    /**
     * The full size of the display in pixels; (0, 0) when no display can be read.
     */
    @JvmStatic fun getDeviceDisplaySize(context: Context?): Point {
        val size = Point()
        // getRealSize includes the areas taken by system bars. A null context falls back to the
        // application context.
        FragmentUtils.getDisplay(context ?: COMLibApp.getContext())?.getRealSize(size)
        return size
    }

    /**
     * Called by each activity on create and resume: the device type is resolved again, since the
     * R.bool.isTablet qualifier can change with the configuration.
     */
    @JvmStatic fun update() {
        currentDeviceType = 0
        // Reading deviceType here re-resolves the type and caches it straight away.
        UiLog.debug(TAG, "update", "deviceType=$deviceType")
    }

    /**
     * systemGestureInsets needs API 29. True only when both the left and right edges report a
     * non-zero gesture inset; one-sided or absent insets give false. Null insets are reported to
     * CrashReporter before returning false.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    @JvmStatic fun hasGestureInsets(rootWindowInsets: WindowInsets?): Boolean {
        if (rootWindowInsets == null) {
            CrashReporter.report("Root window is not ready!")
            return false
        }
        val systemInsets = rootWindowInsets.systemGestureInsets
        return systemInsets.right != 0 && systemInsets.left != 0
    }

    interface UiRefreshListener {
        @UiThread
        fun onUiRefresh()
    }
}
