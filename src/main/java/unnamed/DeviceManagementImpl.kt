/*
 * Keeps a device list fetched from a remote device management service and tells subscribed
 * DeviceManagementView listeners about it. reload builds a Retrofit client from three remote
 * configuration values and fetches the list, and fetchDeviceList, setDeviceLogout and
 * updateDeviceName each send one request whose outcome reaches listeners through publishDevices,
 * markConnected, markLoggedOut or the request callbacks. The device list and listener list are
 * shared by all methods and replaced on each reload. api exists only when a service URL is
 * configured, so each request method checks hasServerUrl first. init or reload must run before
 * anything reads listeners or devices, since both are lateinit and first assigned there.
 */
package unnamed

import com.google.gson.GsonBuilder
import android.text.TextUtils
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

class DeviceManagementImpl : RemoteConfig.AvailabilityListener, ChatbotsLoadListener, SessionAPI.EventRegistrationCallback, AppStateListener {
    /**
     * Copy-on-write, so views can subscribe or unsubscribe while a notification loop runs; each
     * loop walks a snapshot taken when it starts.
     */
    lateinit var listeners: CopyOnWriteArrayList<DeviceManagementView>

    /**
     * Holds the last list handed to publishDevices; markConnected and markLoggedOut change the
     * pending flag of its entries in place.
     */
    lateinit var devices: List<DeviceEntry>

    /**
     * Set only by reload, and only when a service URL is configured.
     */
    lateinit var api: DeviceManagementApi

    override fun onEventRegistration(state: Session.SessionState?, error: Session.SessionRegistrationError?, params0: Int, params1: Int) {
        // Only the registered state triggers the name check; other states, the error and both int
        // values are ignored.
        if (state === Session.SessionState.REG_STATE_REGISTERED) {
            checkFriendlyDeviceName()
        }
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("DeviceManagementImpl", "onStateChanged", "state=" + state)

        val builder = WmcTask.TaskBuilder("DeviceManagementImpl.onStateChanged")
        builder.priority = 1
        builder.duplicatedPolicy = 1
        builder.runnable = DispatchTask6(this, 1)
        SettingAction.submitTask(builder)
    }

    override fun onForegroundState() {
        UiLog.debug("DeviceManagementImpl", "onForegroundState", "")

        // The name check needs the communication library, so coming to the foreground before it is
        // initialized does nothing.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            checkFriendlyDeviceName()
        }
    }

    override fun onBackgroundState() {
        // Nothing to do when the app goes to background.
    }

    override fun onConfigurationUpdated(configuration: Configuration, forced: Boolean) {
        // Any configuration update, forced or not, rebuilds the client and fetches the list again.
        reload()
    }

    /**
     * First setup (DeviceManagement.getInstance): builds the client and the lists from the current
     * configuration, as every configuration change does later.
     */
    fun init() {
        reload()
    }

    /**
     * Starts listening for registration and app-state events: at once if the engine is already
     * initialized, otherwise on the control state change (onStateChanged subscribes then).
     */
    fun start() {
        subscribeEvents()
    }

    fun reload() {
        // Both lists are replaced on each reload, so views subscribed before a configuration
        // update get no more callbacks until they subscribe again, and the device list stays empty
        // until the fetch completes.
        listeners = CopyOnWriteArrayList()
        devices = LinkedList()

        // Without a URL no client is built and no fetch runs, and listeners are not told that the
        // list was cleared.
        if (hasServerUrl()) {
            var url = RemoteConfig.instance
                    .getString("/application/serviceproviderext/devicemanagement/devicemanagementurl", 0)

            // hasServerUrl has just checked that the URL is non-empty. Retrofit needs a base URL
            // ending in "/"; without it the relative paths of DeviceManagementApi would replace
            // the last path segment, so a base ending in .../dm plus "abc" would resolve to
            // .../abc instead of .../dm/abc.
            if (!url!!.endsWith("/")) {
                url = url + "/"
            }

            val username = RemoteConfig.instance
                    .getString("/application/serviceproviderext/devicemanagement/username", "")

            val password = RemoteConfig.instance
                    .getString("/application/serviceproviderext/devicemanagement/userpwd", "")

            // The client authenticates with the configured username and password (empty when
            // unset), applies the pinning options and logs whole request and response bodies.
            val okHttpClientBuilder = OkHttpClientBuilderFactory.getClientBuilderWithAuth(
                    PinningOptions(true, true, "DeviceManagement", ""),
                    HttpLoggingInterceptor.Level.BODY,
                    username,
                    password)

            val retrofitBuilder = Retrofit.Builder()

            val client = okHttpClientBuilder.build()

            retrofitBuilder.callFactory(client)
            retrofitBuilder.baseUrl(url)

            val gson = GsonBuilder().create()
            val converterFactory = GsonConverterFactory.create(gson)
            retrofitBuilder.addConverterFactory(converterFactory)

            // The fetch starts as soon as the client exists, so each reload with a URL ends in a
            // publishDevices call once the request completes.
            api = retrofitBuilder.build().create(DeviceManagementApi::class.java)
            fetchDeviceList()
        }
    }

    fun fetchDeviceList() {
        // Every path through this method publishes a list, an empty one for missing config, an
        // HTTP error or a failed call, so listeners get onDeviceListReceived even when nothing
        // could be loaded.
        if (!hasServerUrl()) {
            UiLog.warn("DeviceManagementImpl", "fetchDeviceManagementList", "Unable to fetch device management list. There's no config data available to make a request")
            publishDevices(LinkedList())
            return
        }

        UiLog.debug("DeviceManagementImpl", "fetchDeviceManagementList", "")
        api.getDevices().enqueue(object : Callback<List<DeviceEntry>> {
            override fun onResponse(call: Call<List<DeviceEntry>>, response: Response<List<DeviceEntry>>) {
                val rawResponse = response.raw()
                // isSuccessful means a 2xx code; a successful response without a body is published
                // as an empty list.
                if (rawResponse.isSuccessful) {
                    UiLog.debug("DeviceManagementImpl", "fetchDeviceManagementList.onResponse", "New device management list available")
                    publishDevices(response.body() ?: LinkedList())
                } else {
                    UiLog.warn("DeviceManagementImpl", "fetchDeviceManagementList.onResponse", "Unable to retrieve a new device management list. responseCode=${rawResponse.code} reason=${rawResponse.message}")
                    publishDevices(LinkedList())
                }
            }

            override fun onFailure(call: Call<List<DeviceEntry>>, e: Throwable) {
                UiLog.warn(
                        "DeviceManagementImpl",
                        "fetchDeviceManagementList.onFailure",
                        "Unable to retrieve a new device management list. Reason=" + e.message)

                publishDevices(LinkedList())
            }
        })
    }

    /**
     * The entry is marked pending before the request is sent; the callback then decides the
     * final state. Without config the pending mark is cleared at once and listeners get
     * onDeviceActionFailed with "Logout" as the action id.
     */
    fun setDeviceLogout(identifier: String, name: String) {
        if (!hasServerUrl()) {
            UiLog.warn("DeviceManagementImpl", "setDeviceLogout", "Unable to set device action. There's no config data available to make a request")
            markLoggedOut("Logout", identifier)
            return
        }

        // The matching entry is flagged pending and listeners get onDeviceUpdated before the
        // request goes out.
        markConnected(identifier)

        val logout = DeviceActionRequest(name)
        val gson = GsonBuilder().create()
        val body = gson.toJson(logout).toRequestBody("application/json; charset=utf-8".toMediaType())
        // The identifier is form-encoded here because the API path parameter is marked encoded and
        // is inserted unchanged.
        val encodedIdentifier = encodePath(identifier)
        api.updateDeviceStatus(encodedIdentifier, body).enqueue(DeviceReconfigureCallback(this, identifier))
    }

    fun updateDeviceName(action: Int, identifier: String, name: String) {
        // Unlike setDeviceLogout, a missing configuration only logs here and no listener is told.
        if (!hasServerUrl()) {
            UiLog.warn("DeviceManagementImpl", "updateDeviceName", "Unable to update device name. There's no config data available to make a request")
            return
        }

        UiLog.debug("DeviceManagementImpl", "updateDeviceName", "identifier=$identifier name=$name status=$action")

        val nameEntry = DeviceNameRequest(name, action)
        val gson = GsonBuilder().create()
        val body = gson.toJson(nameEntry).toRequestBody("application/json; charset=utf-8".toMediaType())
        val encodedIdentifier = encodePath(identifier)
        // DeviceNameUpdateCallback receives this manager together with the requested name,
        // identifier and action.
        api.updateDeviceName(encodedIdentifier, body).enqueue(DeviceNameUpdateCallback(this, name, identifier, action))
    }

    fun checkFriendlyDeviceName() {
        val builder = WmcTask.TaskBuilder("DeviceManagementImpl.checkFriendlyDeviceName")
        builder.priority = 1
        builder.runnable = TaskRunnable18(this, 2)
        SettingAction.submitTask(builder)
    }

    fun markLoggedOut(remoteId: String, name: String) {
        // Only the first entry whose identifier equals name is changed and reported; when none
        // matches, no listener hears of the failure. remoteId is passed through as the action id.
        for (entry: DeviceEntry in devices) {
            if (entry.identifier == name) {
                entry.pending = false
                listeners.forEach { it.onDeviceActionFailed(remoteId, entry) }
                break
            }
        }
    }

    fun markConnected(remoteId: String) {
        // Only the first match is flagged; an unknown identifier sends no update.
        for (entry: DeviceEntry in devices) {
            if (entry.identifier == remoteId) {
                entry.pending = true
                notifyDeviceUpdated(entry)
                break
            }
        }
    }

    fun publishDevices(list: List<DeviceEntry>) {
        // Listeners receive the same list object that is stored, not a copy, so changes a listener
        // makes to it show up in devices.
        devices = list
        val iterator = listeners.iterator()

        while (iterator.hasNext()) {
            iterator.next().onDeviceListReceived(devices)
        }
    }

    fun notifyDeviceUpdated(entry: DeviceEntry) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onDeviceUpdated(entry)
        }
    }

    fun subscribeDeviceManagementEvents(zw: DeviceManagementView?) {
        UiLog.debug("DeviceManagementImpl", "subscribeDeviceManagementEvents", "cb=$zw")

        // Null views and views already in the list are ignored, so subscribing twice still gives
        // one callback per event.
        if (zw != null && !listeners.contains(zw)) {
            listeners.add(zw)
        }
    }

    fun unsubscribeDeviceManagementEvents(zw: DeviceManagementView?) {
        UiLog.debug("DeviceManagementImpl", "unsubscribeDeviceManagementEvents", "cb=$zw")

        // Null or unknown views are ignored.
        if (zw != null && listeners.contains(zw)) {
            listeners.remove(zw)
        }
    }

    fun subscribeEvents() {
        // Subscribes to control state, registration events and app state together, or to none of
        // them while the library is uninitialized.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            UiLog.debug("DeviceManagementImpl", "subscribeEvents", "")
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
            (AppStateManager.getInstance() as AppStateHandler).addAppStateListener(this)
        }
    }

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmStatic
        fun notifyListenersChanged(manager: DeviceManagementImpl) {
            // Sends onDevicesChanged, which carries no data, to each view subscribed to the given
            // manager at the time of the call.
            val iterator = manager.listeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().onDevicesChanged()
            }
        }

        @JvmStatic
        fun encodePath(path: String): String {
            // An empty path is returned unchanged.
            if (TextUtils.isEmpty(path)) {
                return path
            }

            var encoded = path

            try {
                // URLEncoder applies form encoding, so a "/" in an identifier becomes %2F and
                // stays one path segment, and a space becomes "+": "a b/c" gives "a+b%2Fc". If
                // UTF-8 is reported unsupported, the raw path is returned.
                encoded = URLEncoder.encode(path, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                UiLog.warn("DeviceManagementImpl", "encodeUrlPath", LogStringAppender.concat("Could not encoded url path=", " | exception=", encoded).append(e.message).toString())
            }
            return encoded
        }

        @JvmStatic
        fun hasServerUrl(): Boolean {
            // Read from remote configuration on each call; null or empty counts as no URL.
            return !TextUtils.isEmpty(RemoteConfig.instance.getString("/application/serviceproviderext/devicemanagement/devicemanagementurl", 0))
        }
    }

    /**
     * Paths are relative to the base URL set in reload: "./" resolves to the base itself and
     * "{identifier}" to one segment below it. encoded = true inserts the identifier as given, so
     * callers pass it through encodePath first.
     */
    interface DeviceManagementApi {
        @Headers("Content-Type:application/json") @DELETE("{identifier}") fun getDeviceInfo(@Path(value = "identifier", encoded = true) identifier: String): Call<DeviceRemovalResult>
        @Headers("Content-Type:application/json") @PUT("{identifier}") fun updateDeviceName(@Path(value = "identifier", encoded = true) identifier: String, @Body body: RequestBody): Call<NameUpdateBody>
        @Headers("Content-Type:application/json") @GET("./") fun getDevices(): Call<List<DeviceEntry>>
        @Headers("Content-Type:application/json") @PUT("{identifier}") fun updateDeviceStatus(@Path(value = "identifier", encoded = true) identifier: String, @Body body: RequestBody): Call<ServerItem>
    }
}
