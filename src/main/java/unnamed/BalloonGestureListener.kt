/*
 * Turns taps, double taps and long presses on a chat's message list into actions on the owning
 * BaseChatFragment. Every gesture is ignored while share mode or quick share is showing. While the
 * toolbar's action mode is on, gestures go to the adapter's selection handling. Otherwise a single
 * tap outside a balloon clears the selection and collapses the attachment menu, and a long press
 * either runs the adapter's balloon action or, on empty space, opens the chat background sheet.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView

class BalloonGestureListener(val chatFragment: BaseChatFragment) :
    ChatMessageBalloonView.BalloonGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (chatFragment.isShareMode || chatFragment.isQuickShareShown) return false

        chatFragment.requestRefresh()

        // The menu collapses when no message lies under the raw tap coordinates or when the tap
        // falls outside that message's balloon; the same hit test is repeated below.
        chatFragment.attachmentMenu?.run {
            val message =
                with(chatFragment.messageAdapter) { getMessageAt(touchLocator.getPositionByLocation(e.rawX, e.rawY)) }
            // Dismiss the menu when no message balloon was tapped
            if (message == null || ChatMessageAdapter.isTouchOutsideBalloon(message, e)) {
                collapse(true)
            }
        }

        if (!chatFragment.toolbar.isActionModeActive) {
            val message =
                with(chatFragment.messageAdapter) { getMessageAt(touchLocator.getPositionByLocation(e.rawX, e.rawY)) }
            // No message balloon under the tap
            if (message == null || ChatMessageAdapter.isTouchOutsideBalloon(message, e)) {
                chatFragment.clearSelectionMode()
            }
            // Outside action mode the tap is returned unconsumed.
            return false
        }

        chatFragment.messageAdapter.onSelectionGesture(e)

        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Double taps are consumed only in action mode, where they count as a selection gesture.
        if (chatFragment.isShareMode || chatFragment.isQuickShareShown || !chatFragment.toolbar.isActionModeActive) return false

        chatFragment.messageAdapter.onSelectionGesture(e)

        return true
    }

    override fun onLongPress(e: MotionEvent) {
        if (chatFragment.isShareMode || chatFragment.isQuickShareShown) return

        chatFragment.requestRefresh()

        if (chatFragment.toolbar.isActionModeActive) {
            // Dispatch haptic feedback for selection mode
            val v = chatFragment.view
            v?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            chatFragment.messageAdapter.onSelectionGesture(e)
            return
        }

        // 2: event discarded, 1: no message balloon was long-pressed
        val itemAction = chatFragment.messageAdapter.onBalloonLongPressed(e)
        // Result 2 stops here before any haptic feedback; every other result vibrates first.
        if (itemAction == 2) return
        // Dispatch haptic feedback
        val v = chatFragment.view
        v?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

        chatFragment.run {
            // The fragment must still be alive, and action mode is checked again after
            // onBalloonLongPressed; only then can the background sheet open, and only in normal or
            // unhide mode.
            if (itemAction == 1 && FragmentUtils.isFragmentAlive(this) && !toolbar.isActionModeActive) {
                if (isNormalMode || isUnhideMode) {
                    // Show background selection sheet once a user long-taps on an empty space in a chat
                    val context = this.context
                    val backgrounds = OverlaySheetUtils.getChatBackgroundTiles(context, this.chatUri)
                    val builder =
                        OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_BACKGROUND")
                    val data = PayloadHolder()
                    data.items = backgrounds
                    data.config = chatTheme
                    builder.setSheetType(data)
                    builder.show(this)
                }
            }
        }
    }
}
