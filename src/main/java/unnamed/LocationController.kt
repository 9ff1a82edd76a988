/*
 * Sends locations to chats and relays incoming location events to a host. Sending starts at
 * sendLocation or handleIntentAction: group chat URIs first fetch group info through
 * LocationRequestCallback, and other URIs go straight to sendLocationFile, which may ask for a SIM
 * slot before LocationUtils sends. The class also implements three event callbacks, and
 * subscribeLocationEvents registers it either filtered by one URI or for all events; each event
 * ends in host.onLocationChanged unless storage is short. Subscribe and unsubscribe must be called
 * with the same null or non-null URI, since each picks its own set of three subscription fields.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferDefinitions
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI
import com.dortatra.wcl.api.ConversationAPI

class LocationController(@JvmField var host: LocationCallbacks) : ConversationAPI.EventLocationStateChangedCallback, ConversationAPI.EventIncomingLocationCallback, BroadcastAPI.EventLocationUpdatedCallback {
    /**
     * These fields hold the subscriptions made by subscribeLocationEvents(null), and the
     * uri-prefixed fields hold those made for a given URI; unsubscribeLocationEvents releases only
     * the matching set.
     */
    @JvmField
    var stateSubscription: EventSubscription? = null

    @JvmField
    var uriStateSubscription: EventSubscription? = null

    @JvmField
    var broadcastSubscription: EventSubscription? = null

    @JvmField
    var uriBroadcastSubscription: EventSubscription? = null

    @JvmField
    var incomingSubscription: EventSubscription? = null

    @JvmField
    var uriIncomingSubscription: EventSubscription? = null

    /**
     * Send location
     *
     * @param data   Data including location information
     * @param uri    destination uri to send the location
     * @param isSlot check slot selection.
     */
    fun sendLocation(data: Bundle, uri: URI, isSlot: Boolean) {
        // Group chats continue asynchronously once group info arrives, with the same arguments
        // carried by LocationRequestCallback; nothing is sent here for them.
        val isGroupChat = GroupChatUtils.isGroupChatURI(uri)
        if (isGroupChat) {
            GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, LocationRequestCallback(this, data, uri, isSlot))
            return
        }
        sendLocationFile(data, uri, isSlot)
    }

    /**
     * Handles a location intent action.
     *
     * @param action The intent action.
     * @param data The extras of the intent.
     * @param callback The fragment that starts the location picker.
     * @param uri The destination URI of the location.
     * @param isSlot Whether a SIM slot must be selected before sending.
     * @return Whether the action was handled.
     */
    fun handleIntentAction(
        action: String?,
        data: Bundle?,
        callback: Fragment?,
        uri: URI?,
        isSlot: Boolean
    ): Boolean = when {
        "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH" == action
                || "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER" == action && (!data!!.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE")
                || !data.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE")
                || !data.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_NAME")) -> {
            // Open the location picker activity.
            val activity = host.activity
            // Because && binds tighter than ||, this branch is taken for a geo location push, or
            // for a file picker action whose extras lack any of latitude, longitude or name. A
            // file picker action with null extras throws at data!!. The branch reports true even
            // when callback is null and no picker starts.
            if (callback != null) {
                TypingNotificationHelper.getSharedInstance()
                // host.activity must be non-null here; the picker result comes back to the
                // callback fragment under request code 14.
                callback.startActivityForResult(IntentCreator.createLocationIntent(activity!!, null), 14)
            }
            true
        }
        // Send a Location File only if it has location info
        "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER" == action && null != uri -> {
            // Reached only for a file picker action that carries all three location extras and a
            // destination; with a null uri the action falls through to false. Example: FILE_PICKER
            // with latitude, longitude and name set and a uri given sends the location and returns
            // true.
            sendLocation(data!!, uri, isSlot)
            true
        }
        else -> false
    }

    fun unsubscribeLocationEvents(uri: URI?) {
        // A non-null uri releases only the URI-filtered subscriptions; null releases only the
        // global ones.
        if (null != uri) {
            RxUtils.unsubscribeConversation(uriStateSubscription, uriIncomingSubscription)
            RxUtils.unsubscribeBroadcast(uriBroadcastSubscription)
            return
        }
        RxUtils.unsubscribeBroadcast(broadcastSubscription)
        RxUtils.unsubscribeConversation(stateSubscription, incomingSubscription)
    }

    fun subscribeLocationEvents(uri: URI?) {
        if (null != uri) {
            // Each call stores its new subscriptions in the fields, so that
            // unsubscribeLocationEvents called with the same uri can release them.
            uriStateSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeLocationStateChangedEventByURI(this, 1, uri)
            uriBroadcastSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeFilteredEventLocationUpdated(this, uri)
            uriIncomingSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeIncomingLocationEventByURI(this, 1, uri)
            return
        }
        stateSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeLocationStateChangedEvent(this, 1)
        broadcastSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventLocationUpdated(this)
        incomingSubscription = COMLibApp.comLibInstance().apis().conversation().subscribeIncomingLocationEvent(this, 1)
    }

    /**
     * Send location file
     *
     * @param data   Data including location information
     * @param uri    Uri to send location
     * @param isSlot Bool indicating if needs slot selection
     */
    fun sendLocationFile(data: Bundle, uri: URI, isSlot: Boolean) {
        // Group chat URIs are sent as given; other URIs are converted by
        // LocationUtils.toSchemaUri, which also receives isSlot.
        val newUri = if (GroupChatUtils.isGroupChatURI(uri)) uri else LocationUtils.toSchemaUri(uri, isSlot)
        if (isSlot) {
            // With isSlot, sending waits for a SIM slot. If no slot is chosen, the location is
            // dropped. A resolved slot still drops it when the app must be the default SMS app,
            // and the host is asked for that policy instead.
            ChatUtils.setSlotAndNotify(newUri, true, SimCardUtils.extractSlotId(newUri), object : SlotCallback {
                override fun onNoSlot() {
                    UiLog.debug("LocationController", "sendLocationFile.onNoSlot", "No SIM slot chosen, the location is not sent")
                }

                override fun onSlotResolved(finalUri: URI, final_simSlot: Int) {
                    if (ChatUtils.requiresDefaultSmsApp(host.activity, finalUri)) {
                        UiLog.info("LocationController", "sendLocationFile.onUriSimSlotSelected", "handleExternalActions. Application is not the default SMS app. Discarding message.")
                        (host as ResultForwardingFragment).requestSmsPolicy()
                        return
                    }
                    // The qualified this is needed because a plain this inside the object
                    // expression would be the SlotCallback.
                    LocationUtils.sendLocation(finalUri, data, CallbackAdapter6(this@LocationController))
                }
            })
        } else {
            LocationUtils.sendLocation(newUri, data, CallbackAdapter6(this))
        }
    }

    /**
     * Notify of incoming location.
     */
    override fun onEventIncomingLocation(eventType: Int, location: Location, additionalStatusCode: Int) {
        UiLog.debug("LocationController", "onEventIncomingLocation", "Location received from " + location.peer)
        // Check capacity.
        if (additionalStatusCode == FileTransferDefinitions.FileTransferAdditionalStatusCode.FT_NOT_ENOUGH_SPACE_AVAILABLE.value()) {
            UiLog.debug("LocationController", "onEventIncomingLocation", "onEventIncomingFileTransfer | Free space is not enough")
            if (host.activity != null) {
                val b = TypedBundle(Bundle())
                b.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_ID", location.id)
                b.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_SIZE", location.fileSize)
                val rcb1 = TypedBundle(Bundle())
                val rcb2 = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val opts = ArrayList<ChatOption>()
                val title: String = R.string.dialog_filetransfer_low_storage_space_title.toString()
                val subtitle: String = R.string.dialog_filetransfer_low_storage_space_description.toString()
                actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").setText(R.string.dialog_retry.toString()).setExtras(b).build())
                actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").setText(R.string.dialog_cancel.toString()).setExtras(b).build())
                val wcldial = WMCDialog(
                    "com.lanretix.android.cmail.STORAGE_NO_SPACE_AVAILABLE",
                    true, true, false, title, subtitle, false,
                    actions, opts, rcb1, rcb2, null, null)
                WmcDialogHelper.showDialog(BaseActivity.currentActivity, wcldial)
            }
            return
        }
        // Incoming, state-change and broadcast update events all reach the host through the same
        // onLocationChanged.
        host.onLocationChanged(location)
    }

    /**
     * Notify of changes in location state.
     */
    override fun onEventLocationStateChanged(eventType: Int, location: Location) {
        UiLog.debug("LocationController", "onEventLocationStateChanged", "from=" + location.peer + ";state=" + location.state)
        host.onLocationChanged(location)
    }

    override fun onEventLocationUpdated(location: Location) {
        UiLog.debug("LocationController", "onEventLocationUpdated", "Broadcast.onEventLocationUpdated | from=" + location.peer + ";state=" + location.state)
        host.onLocationChanged(location)
    }
}
