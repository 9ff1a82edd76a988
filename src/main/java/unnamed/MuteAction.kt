/*
 * Wraps a MuteValue as a function of URI, so each call mutes the given chat with those same
 * settings.
 */
package unnamed

import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.URI

class MuteAction : (URI) -> Unit {
    @JvmField
    val muteSettings: MuteValue

    constructor(muteSettings: MuteValue) {
        this.muteSettings = muteSettings
    }

    override operator fun invoke(uri: URI) {
        ChatNotificationUtils.muteChat(uri, muteSettings)
    }
}
