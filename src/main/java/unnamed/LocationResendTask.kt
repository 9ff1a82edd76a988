package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI

/**
 * Resend of a broadcast location row (BroadcastChatFragment.resendLocationMessage): once the
 * location is loaded (BroadcastParticipantsCallback) its participants come here and the broadcast chat
 * controller sends the location to them again, converted to SMS when [sendAsSms] is set.
 */
class LocationResendTask(
    @JvmField val controller: ChatController,
    @JvmField val info: FileTransferInfo,
    @JvmField val sendAsSms: Boolean
) : ParticipantUrisCallback {

    override fun onUrisFetched(uris: Set<URI>) {
        if (uris.isEmpty()) {
            UiLog.warn(controller.logTag, "resendLocationMessage.onUrisFetched", "No participants. id=${info.id}")
            return
        }
        controller.resendLocationTo(uris, info, sendAsSms)
    }
}
