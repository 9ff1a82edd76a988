/*
 * Serves as a map marker click listener and as a history load callback whose work depends on type.
 * Type 0 passes the first loaded entry to a waiting thread through a result holder and a
 * CountDownLatch. Any other type builds a missed-call notification for an IpCall and adds
 * importance and subject from the call composer data. It posts that notification unless the
 * NotificationHandler's interceptor takes it.
 */
package unnamed

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.calls.ui.CallsActivity
import com.lanretix.android.cmail.notifications.NotificationConstants
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import java.util.concurrent.CountDownLatch
import unnamed.BaseCallNotification.CallNotificationState.MISSED_CALL_OR_CONFERENCE
import unnamed.BaseNotification.NotificationSound.MUTE
import unnamed.BaseNotification.NotificationSound.MUTE_WITH_TICKER

class HistoryCallbackDispatcher(
    private val type: Int,
    private val owner: Any,
    private val target: Any?,
) : HistoryAPI.ChatLoadedCallback, GoogleMap.OnMarkerClickListener {

    override fun onMarkerClick(address: Marker): Boolean {
        val locationFragment = owner as LocationFragment
        val map = target as GoogleMap
        val currentLocationMarker = locationFragment.currentLocationMarker
        // Tapping the current location marker recentres the map on it. Any other marker is focused
        // at the map's present zoom. Returning true consumes the click, so the map's default
        // marker handling does not run.
        if (address == currentLocationMarker) locationFragment.moveToCurrentLocation()
        else locationFragment.focusMarker(address, map.cameraPosition.zoom, false)
        return true
    }

    override fun onChatLoaded(result: List<HistoryEntry>) {
        when (type) {
            0 -> {
                // The latch is counted down on both branches, so the waiting thread is released
                // even when no entry comes back. In that case the holder's value is left
                // untouched.
                if(ListUtils2.isNullOrEmpty(result)) {
                    UiLog.trace("HistoryEntryUtils", "loadChatbotEntryFromContentId.loadEntries", "Invalid retrieved history entry")
                    (owner as CountDownLatch).countDown()
                } else {
                    (target as ApduResponse<Any?>).value = result[0]
                    UiLog.trace("HistoryEntryUtils", "loadChatbotEntryFromContentId.loadEntries", "Unlocking the execution")
                    (owner as CountDownLatch).countDown()
                }
            }
            else -> {
                // The sound is MUTE while CallsActivity is in front and MUTE_WITH_TICKER anywhere
                // else.
                val sound = if (AppUtils.isCurrentActivity(CallsActivity::class.java)) {
                    MUTE
                } else {
                    MUTE_WITH_TICKER
                }

                val iconResourceId: Int = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallMissedIcon)
                val callState = MISSED_CALL_OR_CONFERENCE

                val contentIntent = NotificationUtils.getCallScreenIntent(callState)
                val call: IpCall = owner as IpCall
                call.getContact()
                val _call = call.call
                val callUri = CallActionHelper.getCallUri(call)
                val peer: Peer = call.getContact()
                val notification = CallNotification(2, 0, peer, callUri.toString())
                notification.sound = sound
                notification.callState = callState
                notification.setSmallIconID(iconResourceId)
                notification.contentIntent = contentIntent
                notification.isVideo = call.isVideoCall()
                notification.setDisplayDelay(NotificationConstants.animationDuration)
                notification.callId = call.getCallId()
                notification.setTimeStamp(_call.historyTimestampMilliseconds)
                // The count is fixed at 1 for each loaded call. The timestamp is the call's
                // history timestamp in milliseconds.
                notification.setNumber(1)
                // Only the first history entry and its first enriched entry are read. An important
                // call composer sets the flag and a non-empty subject is copied; otherwise both
                // keep their defaults.
                if (!result.isEmpty()) {
                    val historyEntry = result[0] as HistoryEntry
                    if (!historyEntry.getEnrichedEntries().isEmpty()) {
                        val enrichedEntries = historyEntry.getEnrichedEntries()[0] as HistoryEntryData<*>
                        val enrichedCallingCallComposer: EnrichedCallingCallComposer? =
                            enrichedEntries.getData() as EnrichedCallingCallComposer?
                        if (enrichedCallingCallComposer != null) {
                            if (enrichedCallingCallComposer.isImportant()) {
                                notification.important = true
                            }
                            val subject: String? = enrichedCallingCallComposer.getSubject()
                            if (!TextUtils.isEmpty(subject)) {
                                notification.subject = subject
                            }
                        }
                    }
                }

                notification.callState = callState

                val wp = target as NotificationHandler?
                if (wp != null) {
                    if (WmcApplication.debuggable) {
                    }

                    // The handler's listener can consume the notification. In that case it is
                    // never posted through AppNotificationManager.
                    SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, wp)
                    if ((wp.interceptor as NotificationInterceptor).handleNotification(
                            notification, null
                        )
                    ) {
                        return
                    }
                }

                // Without a handler, or when the interceptor returns false, the notification is
                // posted here.
                AppNotificationManager.showNotificationForEvent(notification)
            }
        }
    }
}
