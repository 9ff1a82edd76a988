/*
 * Runs one of seven small UI or messaging actions chosen by the type code, and casts target to the
 * class that branch needs: 1 a BaseCallActivity, 2 a CameraBase, 3 a ChatInputFormFragment, 4
 * FileProcessorParams, 5 a ChatbotMessage, 6 a FontEditText, and any other value a URI. The cast
 * happens only inside run(), so a type and target that don't match throw ClassCastException when
 * the runnable executes, not when it is built.
 */
package unnamed

import com.lanretix.android.cmail.calls.ui.BaseCallActivity
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.media.camera.CameraBase
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.font.FontEditText

class ActionRunnable4(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                target as BaseCallActivity

                // While a call is active the dismiss is only logged and the activity stays open.
                if (CallActionHelper.isCallActive()) {
                    UiLog.debug(target.logTag, "getDismissAction", "We have an active call, ignore this action")
                } else {
                    target.finishActivity()
                }
            }

            2 -> {
                target as CameraBase

                UiLog.debug(target.logTag, "Camera", "Timeout triggered")
                // A focus timeout counts as a failed focus: the flag is cleared, any registered
                // callback gets false, and then focus is reset.
                target.isFocusing = false
                target.autoFocusCallback?.onAutoFocus(false, target.camera)
                target.resetFocus()
            }

            3 -> {
                target as ChatInputFormFragment

                target.setInputFieldPadding()
            }

            4 -> {
                target as FileProcessorParams

                target.listener.onCancel()
            }

            5 -> {
                target as ChatbotMessage

                val isBotNotPeer = ChatbotsUtils.isBotNotPeer(target)
                LocationManager.sendLocation(
                    (HistoryEntryUtils.resolveChatbotEntry(target) as HistoryEntryData<*>).data as Location,
                    target.displayed,
                    true,
                    isBotNotPeer,
                    false,
                    null,
                    ChatbotsUtils.getChatbotMessageTexts(target))
            }

            6 -> {
                target as FontEditText

                SoftKeyboardUtils.showKeyboard(target)
            }

            else -> {
                target as URI

                // removeByPeer returns whether an entry for this peer was removed.
                if (UncheckedMessagesTracker.uncheckedMessagesMap.removeByPeer(target)) {
                    // refresh badges ONLY when there are actual changes in the unchecked messages list
                    UncheckedMessagesTracker.refreshBadgesCache()
                }
            }
        }
    }
}
