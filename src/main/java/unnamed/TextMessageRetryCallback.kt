package unnamed

import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI

/**
 * Resumes a text send (ChatUtils.sendTextMessage) once ChatbotUriConverter.convertIfNeeded has
 * turned the peer into the chatbot's service URI: the same text, options and listener go to the
 * converted URI.
 */
class TextMessageRetryCallback(
    @JvmField val peerUri: URI,
    @JvmField val message: String,
    @JvmField val useSIMSlot: Boolean,
    @JvmField val mimeType: MediaType,
    @JvmField val defaultSlot: Int,
    @JvmField val sendCallback: TextMessageSetupListener
) {

    fun onUriConverted(convertedUri: URI) {
        UiLog.debug("ChatUtils", "sendTextMessage.onUriConverted", "uri=$peerUri converted=$convertedUri")
        ChatUtils.sendTextMessage(convertedUri, message, useSIMSlot, mimeType, defaultSlot, sendCallback)
    }
}
