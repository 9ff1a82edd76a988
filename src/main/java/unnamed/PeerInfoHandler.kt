package unnamed

import com.dortatra.wcl.URI

/**
 * Accepts any group chat data as valid and checks no parameters.
 */
class PeerInfoHandler : CalendarBuilderBase() {

    override fun validateParams(params: EventParams<out GroupChatData>) {
    }

    override fun getPeerUri(data: Any?): URI? {
        return (data as GroupChatData).uri
    }

    override fun isValid(data: Any?): Boolean {
        // The cast alone is the check: data that is not group chat data throws rather than
        // returning false.
        data as GroupChatData
        return true
    }
}
