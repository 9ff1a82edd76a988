/*
 * Hands a loaded avatar drawable and its peer URI to the owning chat notification.
 */
package unnamed

import com.dortatra.wcl.URI

class ChatNotificationPersonIconCallback(
    private val owner: BaseChatNotification,
    private val uri: URI,
) : AvatarCallback {

    override fun onResult(bitmap: OverlayDrawable?, success: Boolean) {
        owner.updatePersonIcon(bitmap!!, uri)
    }
}
