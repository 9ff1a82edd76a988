package unnamed

import com.dortatra.wcl.URI

/**
 * Chat events a composer takes besides the input's text ([ChatDelegate]).
 */
interface ChatDelegateExtra {

    /** The conversation moved to [uri]; [text] is the input to carry over. */
    fun onChatRedirect(uri: URI?, text: String)

    fun onAnnouncementRemoved(announcement: AnnouncementParams)
}
