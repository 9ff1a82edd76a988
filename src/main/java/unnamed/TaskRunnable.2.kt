package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraActivity
import com.lanretix.android.cmail.media.camera.CameraFragment
import com.lanretix.android.cmail.stickers.StickerManager

/**
 * Runs one of several unrelated actions chosen by id; target must be the exact type that id casts
 * to, or run() throws ClassCastException.
 */
class TaskRunnable(
    val target: Any,
    val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val helper = target as PermissionRequestHelper
                AppLog.debug(helper.logTag, "initRequestPermissionsRunnables", "run: Running request permissions nable!")
                // Defers the actual permission request by one second rather than running it now.
                helper.handler.postDelayed(helper.requestPermissionsRunnable, 1000L)
            }
            1 -> {
                (target as BroadcastRevokeEntriesFragment).dismissIfAttached()
            }
            2 -> {
                with(target as CameraActivity) {
                    updateOverlayDirections()
                    // Fragment of the currently selected tab, if any
                    val fragment: CameraFragment? = when (selectedTab) {
                        1 -> firstTabFragment
                        2 -> secondTabFragment
                        else -> null
                    }
                    // Labels update only when neither a video nor an overlay is visible; either
                    // one hides them instead.
                    if (fragment?.isVideoVisible() != true && !isOverlayShown()) {
                        updateSwitchLabels()
                    } else {
                        hideOverlayLabels()
                    }
                }
            }
            3 -> {
                val fragment = target as ChatbotConversationFragment
                val extras = DialogArguments(Bundle())
                val resultExtras = DialogArguments(Bundle())
                val buttons = ArrayList<DialogButton>()
                val listItems = ArrayList<DialogListItem>()
                // These are the resource ids turned into digit strings, not the resolved text.
                val title = R.string.chatbot_conversation_declined_title.toString()
                val subtitle = R.string.chatbot_conversation_declined_subtitle.toString()
                val dismissButton = DialogButtonBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                dismissButton.label = R.string.dialog_dismiss.toString()
                buttons.add(dismissButton.build())
                DialogManager.show(
                    fragment,
                    DialogParams(
                        "com.lanretix.android.cmail.CHATBOT_CONVERSATION_DECLINED", true, true, false, title, subtitle,
                        false, buttons, listItems, extras, resultExtras, null, null
                    )
                )
            }
            4 -> {
                val controller = target as ChatbotsListController
                // Skips the refresh if the controller stopped or the cache is not loaded yet, so
                // listeners never see a half-loaded list.
                if (controller.isStarted && controller.chatbotsCache != null) {
                    AppLog.debug(controller.logTag, "onChatbotsLoaded.runnable", "Chatbots cache loaded")
                    controller.updateChatbots(controller.chatbots)
                    controller.notifyListeners()
                }
            }
            else -> {
                // Every id other than 0 to 4 lands here, so an unknown id is treated as a sticker
                // picker.
                val fragment = target as StickerPickerFragment
                fragment.recentAdapter.setStickers(
                    (StickerManager.getInstance() as StickerManagerImpl).recentStickers.getAll(), false
                )
                fragment.updateEmptyState()
            }
        }
    }
}
