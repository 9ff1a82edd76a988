/*
 * Runs one deferred job on target, chosen by action. Actions 0 to 2 call one method on the cast
 * target. Action 3 passes a CoreUserInputService to ControlManagerImpl and then stops input. Any
 * other value shows a no/yes dialog on a SingleChatFragment. Every branch casts target, so a
 * target of the wrong type for its action throws ClassCastException when run, not when built.
 */
package unnamed

import android.os.Bundle

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.core.CoreUserInputService

// Runs one of several deferred tasks on target, selected by action
class ActionRunnable9(
        @JvmField val target: Any,
        @JvmField val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> (target as AnalyticsReportManager).reportContactsCapabilities()
            1 -> (target as BaseChatFragment).consumeShareAction()
            2 -> (target as HeartbeatScheduler).loadContactAvatar()
            3 -> {
                val service = target as CoreUserInputService
                (ControlManager.getInstance() as ControlManagerImpl).handleInputService(service)
                CoreUserInputService.stopInputService()
            }
            else -> {
                // This branch handles every action outside 0 to 3, negative values included.
                val fragment = target as SingleChatFragment
                val extras = TypedBundle(Bundle())
                val dismissExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                // Resource ids are passed in their decimal string form
                val title = R.string.dialog_sticker_disabled_switch_to_chat_title.toString()
                val message = R.string.dialog_sticker_disabled_switch_to_chat_description.toString()
                val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negative.text = R.string.dialog_no.toString()
                // The negative button is added before the positive one, so buttons holds no, then
                // yes.
                buttons.add(negative.build())
                val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positive.text = R.string.dialog_yes.toString()
                buttons.add(positive.build())

                WmcDialogHelper.showDialog(fragment,
                        WMCDialog("com.lanretix.android.cmail.CHAT_SHARE_ACTION_ON_DISABLED_STATE", true, true, false,
                                title, message, false, buttons, items, extras, dismissExtras, null, null))
            }
        }
    }
}
