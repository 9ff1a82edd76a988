/*
 * Takes a group chat's muted state and passes the inverse to resultCallback, so a muted chat
 * yields false. A muted chat is also logged.
 */
package unnamed

import com.dortatra.wcl.URI

class GcMutedCheckCallback(val resultCallback: Callback<Boolean>, val uri: URI?) : Function1<Boolean, Unit> {
    override fun invoke(isMuted: Boolean) {
        if (isMuted) {
            UiLog.debug("TextNotificationsVerifier", "meetsShowingConditionsForIncomingGcMessage.whenReady",
                    "GC is muted: $uri")
        }

        resultCallback.setValue(!isMuted)
    }
}
