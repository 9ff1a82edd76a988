package unnamed

import android.view.MotionEvent
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage

/**
 * Touch helpers for the rows of the chat message list.
 */
object ChatMessageAdapter {

    /**
     * True when the touch falls outside the message's balloon (or the message has none there).
     */
    @JvmStatic
    fun isTouchOutsideBalloon(message: BaseChatMessage<*>, event: MotionEvent): Boolean {
        return !DisplayUtils.isPointInsideView(message.getBalloonView(event), event.rawX, event.rawY)
    }
}
