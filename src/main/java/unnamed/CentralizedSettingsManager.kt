/*
 * Keeps local app and peer settings in step with a remote settings service, doing its work on one
 * background handler thread. Remote configuration updates, the settings-update system request and
 * regained connectivity reset the retry counters and post named refresh or sync tasks through
 * postTask, which drops a named task while one of the same name is still queued. Values received
 * from the server form a baseline in networkSettingValues, and the ids of locally changed settings
 * wait in pendingSettingIds; both are persisted as JSON in preferences. getPendingSettings
 * compares local values with that baseline to decide what still needs uploading, while
 * refreshLocalSettings writes server values back onto local settings and notifies listeners.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.RestrictTo
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.EUCRAPI
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

class CentralizedSettingsManager(val localSettingsBridge: PeerSettingResolver) :
    RemoteConfig.AvailabilityListener, DeviceUtils.ConnectivityListener,
    EUCRAPI.SystemRequestCallback {
    interface SettingsStorage
    val preferences = PreferencesManager.getInstance(true)

    /**
     * enableComplexMapKeySerialization lets the NetworkSettingId-keyed map written by
     * saveNetworkSettings be read back, because Gson otherwise writes map keys using toString.
     */
    val serializer: Gson =
        GsonBuilder().run {
            serializeNulls()
            enableComplexMapKeySerialization()
            registerTypeAdapter(URI::class.java, ConvCompleteDeserializer())
            registerTypeAdapter(URI::class.java, UriJsonSerializer())
            registerTypeAdapter(
                SettingsHolder::class.java,
                SettingsJsonSerializer()
            )
            registerTypeAdapter(
                SettingsHolder::class.java,
                SettingsHolderDeserializer()
            )
            create()
        }

    /**
     * Reads this JSON with [serializer], so the URI and SettingsHolder adapters apply.
     */
    private inline fun <reified T> String.fromJson(): T? =
        serializer.fromJson(this, object : TypeToken<T>() {}.type)

    /**
     * Baseline of the last values received from the server; app settings are keyed with a null
     * URI. hasValueChanged compares local values against it.
     */
    val networkSettingValues = HashMap<NetworkSettingId, SettingsHolder>()

    /**
     * Ids whose local value may still differ from the server; getPendingSettings prunes it and
     * savePendingSettingIds persists it.
     */
    val pendingSettingIds = HashSet<NetworkSettingId>()

    var lastUpdate: String = preferences.getString(
        "preferences_centralized_settings_last_update",
        ""
    )

    /**
     * Both counters go back to zero whenever a system request or configuration update starts a
     * fresh cycle.
     */
    var retryCount = 0

    var failureCount = 0

    var service: SettingsApi? = null

    var pendingRequestId: String = ""

    val queuedTaskNames: LinkedHashSet<String> = LinkedHashSet()
    /**
     * The thread is created and started on first use; every postTask call goes to this looper, so
     * posted work runs one item at a time.
     */
    val handler = lazy {
        HandlerThread("CentralizedSettingsManager")
            .apply { start() }
            .looper
            .let(::Handler)
    }

    /**
     * Last known connectivity state; onConnectivityChanged compares new reports against it to
     * ignore repeats.
     */
    var hasConnectivity = DeviceUtils.isNetworkConnected()

    /**
     * Fallback wait of 1000 ms, used by getRetryInterval when the response has no usable
     * Retry-After header.
     */
    val retryIntervalMillis = 1.seconds.inWholeMilliseconds

    val maxRetryCount = 5

    var firstRefreshDone = false

    /**
     * onFirstRefresh casts this to AppSettingsManager, and it does nothing while the value is
     * null.
     */
    var settingsStorage: SettingsStorage? = null

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onSystemRequest(event: String?, extra: String?) {
        UiLog.debug(
            TAG,
            "onSystemRequest",
            "s=$event | s1=$extra"
        )
        retryCount = 0
        failureCount = 0
        postTask(taskName = "$TAG.refresh", task = RefreshSettingsTask(this, false))
        SingletonHolder.getInstance()
    }

    /**
     * putAll merges the stored entries into whatever is already in the map. A missing preference,
     * or JSON that parses to null, leaves the map unchanged.
     */
    private fun loadNetworkSettings() {
        preferences.getString("preferences_centralized_network_settings", null)?.also {
            it.fromJson<MutableMap<NetworkSettingId, SettingsHolder>>()
                ?.let(networkSettingValues::putAll)
        }
    }

    /**
     * Adds to the set rather than replacing it, so ids recorded before the restore runs are kept.
     */
    private fun loadPendingSettingIds() {
        pendingSettingIds.addAll(
            preferences.getString(
                "preferences_centralized_pending_setting_ids_to_sync",
                null
            )?.fromJson<Set<NetworkSettingId>>() ?: setOf()
        )
    }

    /**
     * The key is removed when the set is empty, so a later load finds nothing rather than an empty
     * array.
     */
    internal fun savePendingSettingIds() {
        if (pendingSettingIds.isEmpty()) {
            preferences.remove("preferences_centralized_pending_setting_ids_to_sync")
        } else {
            preferences.putString(
                "preferences_centralized_pending_setting_ids_to_sync",
                serializer.toJson(pendingSettingIds)
            )
        }
    }

    /**
     * Resolves each pending id's current local value and keeps it only while it still differs from
     * the server baseline. Ids that match are removed through the iterator, which is safe during
     * iteration. Example: pending {A, B}, where A's local value equals the baseline and B's does
     * not, returns {B} and saves the shrunken set. Nothing is saved when no id was dropped.
     */
    fun getPendingSettings(): MutableMap<NetworkSettingId, SettingsHolder> {
        val settingsHolderMap: MutableMap<NetworkSettingId, SettingsHolder> = LinkedHashMap()
        var isUpdated = false
        val iterator =
            pendingSettingIds.iterator()
        while (iterator.hasNext()) {
            val setting = iterator.next()
            val settingsHolder = localSettingsBridge.resolve(setting)
            if (hasValueChanged(settingsHolder, setting)) {
                settingsHolderMap[setting] = settingsHolder
            } else {
                iterator.remove()
                isUpdated = true
            }
        }
        if (isUpdated) {
            savePendingSettingIds()
        }
        return settingsHolderMap
    }

    /**
     * Only a missing URI combined with a null holder takes the else branch; it reports an
     * assertion and returns false, so the caller drops the id. Otherwise values are compared with
     * equals, and an id with no baseline entry counts as changed unless the local value is also
     * null.
     */
    fun hasValueChanged(settingsHolder: SettingsHolder, setting: NetworkSettingId): Boolean {
        if (!setting.isUriMissing() || !settingsHolder.isNull) {
            return settingsHolder.value != networkSettingValues[setting]?.value
        } else {
            val exception =
                IllegalStateException("No value found for networkId = ${setting.id}")
            UiLog.reportAssertException(exception)
        }
        return false
    }

    internal fun syncPendingSettings() {
        if (pendingSettingIds.isNotEmpty()) {
            // Passes false, whereas scheduleSync passes true.
            postTask(taskName = "$TAG.sync", task = CentralizedSettingsSyncTask(this, false))
        }
    }

    /**
     * The delayed step is unnamed, so the sync name is reserved only once the delay has elapsed. A
     * sync already queued at that moment absorbs this one.
     */
    fun scheduleSync(delay: Long) {
        postTask(delayMillis = delay) {
            postTask(taskName = "$TAG.sync", task = CentralizedSettingsSyncTask(this, true))
        }
    }

    /**
     * Retry-After is read as whole seconds, so "120" gives 120000 ms. A missing or empty header,
     * or a value that toLong rejects such as an HTTP date, keeps the 1000 ms default.
     */
    fun getRetryInterval(response: Response<*>): Long {
        var retryInterval = retryIntervalMillis
        val headerValue = response.raw().headers.get("Retry-After")
        if (!headerValue.isNullOrEmpty()) {
            try {
                retryInterval = TimeUnit.SECONDS.toMillis(headerValue.toLong())
            } catch (e: NumberFormatException) {
                UiLog.warn(
                    TAG,
                    "getRetryInterval",
                    "NumberFormatException retryInterval=$headerValue"
                )
            }
        }
        return retryInterval
    }

    // Named tasks are skipped while an earlier task with the same name is still queued
    fun postTask(delayMillis: Long? = null, taskName: String? = null, task: () -> Unit) {
        // The name is reserved under the instance lock, and the return exits postTask entirely.
        // Only the RemoveCallbackLambda wrapper receives the name; unnamed tasks are never
        // deduplicated.
        val runnable = if (taskName == null) task else {
            synchronized(this) {
                if (queuedTaskNames.contains(taskName)) {
                    UiLog.info(TAG, "queue.synchronized", "Ignoring $taskName, already queued.")
                    return
                }
                queuedTaskNames.add(taskName)
            }
            RemoveCallbackLambda(this, task, taskName)
        }
        if (delayMillis == null) {
            handler.value.post(SwitchRunnable2(runnable, 2))
        } else {
            handler.value.postDelayed(
                SwitchRunnable2(runnable, 2),
                delayMillis
            )
        }
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        UiLog.debug(
            TAG,
            "onConfigurationUpdated",
            "isLocal=$isLocal"
        )
        retryCount = 0
        failureCount = 0
        postTask(taskName = "$TAG.createService", task = CentralizedSettingsServiceInitializer(this))
        // The pending ids are read on the handler thread, where every other access to them runs.
        postTask {
        // Calling getPendingSettings also prunes ids whose values already match the baseline, so a
        // sync is only queued when something real remains.
        if (getPendingSettings().isNotEmpty()) {
            postTask(taskName = "$TAG.sync", task = CentralizedSettingsSyncTask(this, false))
        } else {
            postTask(taskName = "$TAG.refresh", task = RefreshSettingsTask(this, false))
        }
        }
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onConnectivityChanged(connected: Boolean, changed: Boolean) {
        if (hasConnectivity == connected) {
            return
        }
        hasConnectivity = connected
        LogHelper.debug(connected, "hasConnectivity = ", TAG, "onConnectivityChanged")
        if (hasConnectivity) {
            handler.value.postDelayed(
                connectivityRunnable,
                2.seconds.inWholeMilliseconds
            )
        } else {
            handler.value.removeCallbacks(connectivityRunnable)
        }
    }

    internal fun populateNetworkSettings(updates: SettingsPayload) {
        // The baseline is replaced, not merged: settings missing from the payload drop out, and
        // hasValueChanged will then treat non-null local values for them as changed.
        networkSettingValues.clear()
        for ((key, value) in updates.appSettings) {
            networkSettingValues[NetworkSettingId(null, key)] =
                SettingsHolder(SettingsValueUtils.getSyncObjectFromNetwork(value, key))
        }

        for (peerSetting in updates.peerSettings) {
            // A peer setting needs both a value and a URI to enter the baseline; otherwise an
            // assertion is reported and that entry is skipped.
            if (peerSetting.value != null) {
                val settingValue = peerSetting.value
                val uri = NetworkFormatUtils.peerSettingToURI(peerSetting)
                if (uri == null) {
                    val nule: RuntimeException =
                        RuntimeException("Unable to create URI from a server peer setting $peerSetting")
                    UiLog.reportAssertException(nule)
                } else {
                    networkSettingValues[NetworkSettingId(
                        uri,
                        peerSetting.settingId
                    )] = SettingsHolder(settingValue)
                }
            } else {
                val nule: RuntimeException =
                    RuntimeException("Received null value on a peer setting from the server $peerSetting")
                UiLog.reportAssertException(nule)
            }
        }
        saveNetworkSettings()
    }

    internal fun refreshLocalSettings(settingsUpdate: SettingsPayload) {
        UiLog.debug(
            TAG,
            "refreshLocalSettings",
            "Refresh from Centralized settings= $settingsUpdate"
        )
        // The bridge's settingsManager must be an AppSettingsManager, or the cast throws
        // ClassCastException.
        val settingsManager = localSettingsBridge.settingsManager as AppSettingsManager
        var settingChanged = false
        for ((key, value) in settingsUpdate.appSettings) {
            val newValue = SettingsValueUtils.getSyncObjectFromNetwork(value, key)
            val setting = settingsManager.settingsByKey[key]
            if (setting != null && setting.callbacks != null) {
                val oldValue: Any? = setting.callbacks.getSyncValue()
                // A null local value is never overwritten. Numbers are compared as doubles, so an
                // old Int 5 and a new Double 5.0 count as equal and cause no update.
                if (oldValue != null && oldValue != newValue &&
                    (oldValue !is Number || newValue !is Number || oldValue.toDouble() != newValue.toDouble())
                ) {
                    UiLog.debug(
                        "SettingsManager",
                        "refreshAppSettings",
                        "Updating settingId=" + setting.settingId + " networkId=" + setting.networkId +
                            " oldValue=" + oldValue + " newValue=" + newValue
                    )
                    setting.callbacks.setValueFromSync(newValue)
                    settingChanged = true
                }
            }
        }
        val peerSettings = settingsUpdate.peerSettings
        var peerSettingChanged = false
        val stateHolder = settingsManager.stateHolder
        if (stateHolder != null) {
            // Each peer update is applied and syncSettings runs while holding stateHolder.lock.
            // syncSettings runs even for an empty list, and peerSettingChanged becomes true
            // whenever a stateHolder exists.
            synchronized(stateHolder.lock) {
                if (peerSettings.isNotEmpty()) {
                    for (peerSetting in peerSettings) {
                        stateHolder.handleSettingUpdate(peerSetting)
                    }
                }
                stateHolder.syncSettings(peerSettings)
                peerSettingChanged = true
            }
        }
        // Listeners are notified only after the lock has been released.
        if (settingChanged) {
            for (settingsListener in settingsManager.changeListeners) {
                settingsListener.onConfirmed()
            }
        }
        if (peerSettingChanged) {
            for (settingsStateListener in settingsManager.stateListeners) {
                settingsStateListener.onSettingStateChanged()
            }
            for (peerSettingsListener in settingsManager.peerSettingsListeners) {
                peerSettingsListener.refreshData()
            }
        }
    }

    /**
     * Runs only once. If settingsStorage is still null, the flag stays false and a later call
     * tries again.
     */
    internal fun onFirstRefresh(serverSettings: SettingsPayload?) {
        if (!firstRefreshDone) {
            val storage = settingsStorage
            if (storage != null) {
                firstRefreshDone = true
                val synchronizer = storage as AppSettingsManager
                val removedSynchronizer = ArrayList<NetworkSettingId>()
                // With no server payload, nothing counts as reported, so every syncable local key
                // is pushed.
                val reportedAppKeys: Set<String> = if (serverSettings != null)
                    serverSettings.appSettings.keys
                else
                    HashSet()

                // Example: local keys {a, b, c} with the server reporting {a} and c not syncable
                // leaves {b} to be pushed with a null URI.
                val pendingRemovals: HashSet<String> = HashSet<String>(synchronizer.settingsByKey.keys)
                pendingRemovals.removeAll(reportedAppKeys)
                val iterator = pendingRemovals.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val meta = synchronizer.settingsByKey[key]
                    if (meta != null && !meta.isSyncable) {
                        iterator.remove()
                    }
                }
                for (key in pendingRemovals) {
                    removedSynchronizer.add(NetworkSettingId(null, key))
                }
                // Throws NullPointerException if the storage has no stateHolder. Unsynced peer
                // settings are added to the same push list.
                val role = synchronizer.stateHolder!!
                val sending = role.buildSettingUpdates(role.getUnsyncedSettingIds())
                for (setting in sending) {
                    val key = setting.settingId
                    val uri = NetworkFormatUtils.peerSettingToURI(setting)
                    removedSynchronizer.add(
                        NetworkSettingId(
                            uri,
                            key
                        )
                    )
                }
                val peerSettingIds = setOf(
                    "settingMute",
                    "settingMuteAllowMentions",
                    "settingBlocked",
                    "settingJunk"
                )
                // The fixed id set is written to the separate preference store only when it
                // differs from the current one.
                if (role.syncedSettingIds != peerSettingIds) {
                    role.syncedSettingIds = peerSettingIds
                    val peerPreferences = PreferencesManager.getInstance(false)
                    peerPreferences.putString(
                        "PREFERENCE_CURRENT_PEER_SETTINGS_IDS",
                        serializer.toJson(peerSettingIds)
                    )
                }
                val resynchronize = removedSynchronizer.toTypedArray()

                UiLog.debug(
                    "SettingsManager",
                    "onFirstRefresh",
                    "First sync with server of settings: " + resynchronize.contentToString()
                )
                // Pushes the local values for every collected id in a single call.
                synchronizer.syncSettings(*resynchronize)
            }
        }
    }

    /**
     * Mirrors savePendingSettingIds: an empty map removes the key instead of storing an empty
     * object.
     */
    internal fun saveNetworkSettings() {
        if (networkSettingValues.isEmpty()) {
            preferences.remove(
                "preferences_centralized_network_settings"
            )
        } else {
            preferences.putString(
                "preferences_centralized_network_settings",
                serializer.toJson(networkSettingValues)
            )
        }
    }

    companion object {
        private const val TAG = "CentralizedSettingsManager"
    }

    init {
        // The subscription and the state restore both wait for the library to initialize. The
        // restores are posted to the handler so they run in order with the other tasks.
        RemoteConfig.instance.addListener(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        kotlinOnComLibInitialized {
            COMLibApp.comLibInstance().apis().eucr()
                .subscribeSystemRequest(this, "urn:wit:rcs:wcas-profile:settings-update")
        }
        // Restores the persisted state once the URI is available
        kotlinOnComLibInitialized {
            postTask { loadNetworkSettings() }
            postTask { loadPendingSettingIds() }
        }
        postTask(taskName = "$TAG.createService", task = CentralizedSettingsServiceInitializer(this))
    }

    /**
     * The same instance is kept in a field so that removeCallbacks in onConnectivityChanged can
     * cancel exactly the runnable that was posted.
     */
    val connectivityRunnable = BackClickAction(this, 2)
}
