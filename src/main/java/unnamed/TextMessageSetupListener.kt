package unnamed

import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI

/**
 * Told by ChatUtils.sendTextMessage how the preparation of a text message ended: canceled (no SIM
 * slot chosen), or ready to send to the resolved peer with the normalized text and the SIM slot.
 */
interface TextMessageSetupListener {
    fun onTextMessageSetupCanceled()

    fun onTextMessageReady(uri: URI, message: String, type: MediaType, slotId: Int)
}
