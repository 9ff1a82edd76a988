package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.URI

/**
 * Never dismisses and ignores param updates; it only supplies the peer URI.
 */
class UndeliveredMessageHandler : CalendarBuilderBase() {
    override fun onParamsUpdated(params: EventParams<ChatMessage>) {

    }

    override fun getPeerUri(info: ChatMessage): URI {
        return info.peer
    }

    override fun shouldDismiss(info: ChatMessage): Boolean {
        return false
    }
}
