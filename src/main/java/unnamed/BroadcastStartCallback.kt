package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

/**
 * Starts a broadcast with its first message once the recipients' uris are converted; the start
 * listener gets the chat info of the new broadcast, or the failure.
 */
class BroadcastStartCallback(
    private val listener: BroadcastStartListener,
    private val message: String
) : BroadcastSender.SendCallback {

    override fun onUrisReady(newContacts: HashSet<URI>) {
        UiLog.debug("ChatControllerUtils", "startBroadcastChat.onConvertAllUriSchemaReady", "recipients=$newContacts")
        COMLibApp.comLibInstance().apis().broadcast().sendMessage(
            BroadcastCallbacks(listener), newContacts, message.toByteArray(), ChatUtils.createPlainTextMediaType())
    }

    override fun onFailed() {
        listener.onFailure()
    }
}
