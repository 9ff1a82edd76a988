package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp

/**
 * One Runnable type serves several call sites; actionId picks the branch and fixes the type target
 * is cast to, so a wrong pairing throws ClassCastException.
 */
class ActionRunnable11(@JvmField val target: Any, @JvmField val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                (target as AudioRecorderFragment).updateViews()
            }

            1 -> {
                val fragment = target as CallsLogFragment
                fragment.loadCallLog()
                // Tablets need an extra layout update after the log refresh; phones skip it.
                if (DeviceUtils.isTablet()) {
                    fragment.refreshContent()
                }
                val toolbar = fragment.getToolbar()
                // Leaving action mode after the refresh means any selection made against the old
                // list is dropped.
                toolbar?.finishActionMode()
            }

            2 -> {
                val controller = target as ChatComposerRecipientsController
                val container = controller.chipContainer
                var i = 0
                // Only chip children are refreshed; other views in the container are stepped over.
                while (i < container.childCount) {
                    val view = container.getChildAt(i)
                    if (view is ComposerRecipientChip) {
                        view.updateText()
                    }
                    i++
                }
            }

            3 -> {
                val fragment = target as ContactEditorFragment
                TypingNotificationHelper.getSharedInstance()
                val debug = WmcApplication.debuggable
                val context = COMLibApp.getContext()
                val iconResId = AttributeManager.INSTANCE.getResourceId(com.lanretix.android.cmail.R.attr.fabSelectIcon)
                val intent = IntentCreator.createCameraRecorderIntent(context, iconResId)
                val bgResId = AttributeManager.INSTANCE.getResourceId(com.lanretix.android.cmail.R.attr.fabSelectBackgroundColor)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND", bgResId)
                // Request code 23 identifies this result when the fragment gets it back in
                // onActivityResult.
                fragment.startActivityForResult(intent, 23)
            }

            4 -> {
                val fragment = target as SingleChatComposerFragment
                val listener = TypedBundle(Bundle())
                val actionData = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val optionsList = ArrayList<ChatOption>()
                val message = com.lanretix.android.cmail.R.string.dialog_sticker_disabled_switch_to_chat_title.toString()
                val subMessage = com.lanretix.android.cmail.R.string.dialog_sticker_disabled_switch_to_chat_description.toString()
                val negativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                val negativeStr = com.lanretix.android.cmail.R.string.dialog_no.toString()
                negativeBuilder.text = negativeStr
                // The negative button is built and added by addButton, which returns the builder
                // for the positive button; only the positive one is added here.
                val positiveBuilder = CallFeatureGate.addButton(negativeBuilder, "value", actions, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                val positiveStr = com.lanretix.android.cmail.R.string.dialog_yes.toString()
                positiveBuilder.text = positiveStr
                actions.add(positiveBuilder.build())
                // The dialog tag lets the result for this dialog be told apart from other dialogs.
                val dialog = WMCDialog(
                    "com.lanretix.android.cmail.CHAT_SHARE_ACTION_ON_DISABLED_STATE",
                    true,
                    true,
                    false,
                    message,
                    subMessage,
                    false,
                    actions,
                    optionsList,
                    listener,
                    actionData,
                    null,
                    null
                )
                WmcDialogHelper.showDialog(fragment, dialog)
            }

            5 -> {
                // Unchecked cast: target must be a no-argument lambda returning Unit.
                val block = target as Function0<Unit>
                block()
            }

            else -> {
                val manager = target as UnreadCounterManagerImpl
                val needsUpdate = manager.recountKnownAndJunkUris()
                // The event goes out only when the recount reports a change, so unchanged counts
                // send nothing.
                if (needsUpdate) {
                    manager.sendEvent(true, false)
                }
            }
        }
    }
}
