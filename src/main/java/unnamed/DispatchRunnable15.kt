/*
 * Runs one of five UI actions, chosen by id, and casts thisRef and argument to the types that each
 * branch expects, so a wrong pairing throws ClassCastException. Ids 0 to 3 handle a download
 * dialog, an incoming shared sketch, enriched message content and an error toast, and any other id
 * builds map markers from a location list.
 */
package unnamed

import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch

class DispatchRunnable15(val id: Int, val thisRef: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (id) {
            // Id 0 shows the download confirmation for the callback's host.
            0 -> FileOperationHelper.showDownloadConfirmationDialog((thisRef as ChatBackgroundFileCallback).host, argument as FileConfirmCallback)
            1 -> {
                run {
                    val sketch = argument as EnrichedCallingSharedSketch
                    val fragment = thisRef as CallsOngoingActionsFragment
                    // Only incoming sketches are shown, and only they set the pending-request
                    // flag.
                    if (sketch.isIncoming) {
                        fragment.showIncomingSharedSketch(sketch, true)
                        fragment.showSharedPendingRequest = true
                    }

                }
            }
            2 -> {
                run {
                    val chatMessage = argument as ChatMessage
                    val baseChatMessage = thisRef as BaseChatMessage<*>
                    HistoryEntryUtils.setEnrichedContent(baseChatMessage.historyEntry, chatMessage)
                    // Redraws the row only while the message has a view binding, so the adapter is
                    // not refreshed for an unbound item.
                    if (baseChatMessage.binding != null) {
                        baseChatMessage.chatContext.messageAdapter.refreshItem(baseChatMessage.position)
                    }
                }
            }
            3 -> {
                run {
                    // Shows the message as a long toast, then closes the activity.
                    val activity = thisRef as ExternalIntentReceiverActivity
                    val message = argument as String?
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    activity.finish()
                }
            }
            else -> {
                // Every id not listed above lands here, with thisRef holding the locations and
                // argument holding the view model.
                run {
                    val vm = argument as LocationViewModel
                    val pins = mutableListOf<ParticipantsMarkerData>()
                    // The avatar is square, and both sides take the dimension resource truncated
                    // to int.
                    val avatarSize = COMLibApp.getContext().resources.getDimension(R.dimen.location_contact_profile_avatar_size).toInt()
                    val size = AvatarSize(avatarSize, avatarSize)
                    val locations = thisRef as List<Location>
                    // Each location yields one participant pin and one saved marker, built from
                    // the same title and coordinates.
                    locations.forEach {
                        val latLng = LatLng(it.latitude, it.longitude)
                        val from = it.from
                        val title = vm.nameDeterminer.getSubtitle(from)
                        MarkerInfo(title, latLng, false, vm.nameDeterminer.getAvatarIcon(from, size)
                        ).let { locationMarker ->
                            pins.add(ParticipantsMarkerData(from, locationMarker))
                            vm.savedMarkers.add(SavedPinEntry(title, it.address, latLng, from, 4))
                        }
                    }
                    // postValue allows these updates from a non-main thread, with entries posted
                    // before participants.
                    vm.entries.postValue(vm.buildEntries())
                    vm.participants.postValue(pins)
                }
            }
        }
    }
}
