/*
 * Passes the inverse of the mute result to a boolean callback: a muted peer is logged and gives
 * false, and an unmuted one gives true.
 */
package unnamed

import com.dortatra.wcl.ChatMessage

internal class NotificationMuteCallback(
    val message: ChatMessage,
    val callback: Callback<Boolean>) : Function1<Boolean, Unit> {

    override operator fun invoke(mute: Boolean) {
        if (mute) {
            UiLog.trace("TextNotificationsVerifier", "meetsShowingConditions.whenReady", "Muted peer= ${message.peer}")
        }

        callback.setValue(!mute)
    }
}
