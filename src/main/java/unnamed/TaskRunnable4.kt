package unnamed

import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.components.bottombar.BottomBar
import com.lanretix.android.cmail.components.bottombar.BottomBarItem
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment

/**
 * Runs one of several UI actions picked by type; object must be the class that case casts to, or
 * the cast throws.
 */
class TaskRunnable4 : Runnable {
    val `object`: Any?
    val type: Int

    constructor(`object`: Any?, type: Int) {
        this.`object` = `object`
        this.type = type
    }

    override fun run() {
        when (this.type) {
            0 -> {
                val fragment = `object` as ResultForwardingFragment
                UiLog.debug(
                    fragment.logTag,
                    "showFileTransferDeliveryNotAvailableDialog",
                    "delivery is not available"
                )

                // Both bundles go into the dialog empty.
                val d: TypedBundle = TypedBundle(Bundle())

                val d2: TypedBundle = TypedBundle(Bundle())

                // Build dialog buttons
                val actions = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()

                // These are resource ids turned into strings, not resolved text.
                val title: String =
                    R.string.chat_dialog_file_transfer_delivery_not_available_title.toString()
                val message: String =
                    R.string.chat_dialog_file_transfer_delivery_not_available_message.toString()

                val builder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                builder.text = R.string.dialog_ok.toString()
                actions.add(builder.build())

                val dialog: WMCDialog = WMCDialog(
                    "com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE", true, true, false,
                    title, message, false, actions, options, d, d2, null, null
                )

                WmcDialogHelper.showDialog(fragment, dialog)
            }

            1 -> {
                val bar: BottomBar = `object` as BottomBar
                // Clean and inflate right actions
                val viewStub = bar.findViewById<ViewStub?>(R.id.ll_actionbar_right_actions_stub)
                var rightActionsView: ViewGroup?
                if (viewStub != null) {
                    // The stub is inflated only the first time; after that it is gone from the
                    // tree, so the inflated view is found by its own id.
                    rightActionsView = viewStub.inflate() as ViewGroup?
                } else {
                    rightActionsView = bar.findViewById<ViewGroup?>(R.id.ll_actionbar_right_actions)
                }

                // Old items are cleared before the rebuild so repeated runs don't add duplicates.
                rightActionsView!!.removeAllViews()
                for (action in bar.rightActions.values) {
                    val actionView: View? = bar.createItemView(action as BottomBarItem, rightActionsView)
                    rightActionsView.addView(actionView)
                }
            }

            2 -> {
                val fragment: CallsContentShareFragment? = `object` as CallsContentShareFragment?
                fragment!!.updateUIComponents()
            }

            3 -> {
                // An empty face array is passed in.
                val faces = emptyArray<Camera.Face>()
                val fragment: CameraPhotoFragment? = `object` as CameraPhotoFragment?
                fragment!!.updateFaceDetection(faces)
            }

            4 -> {
                val v: BaseChatMessage<*> = `object` as BaseChatMessage<*>

                // Only a message item that is still bound gets a refresh.
                if (v.binding != null) {
                    v.chatContext.messageAdapter.refreshItem(v.position)
                }
            }

            5 -> {
                val fab: CustomFabContainer? = `object` as CustomFabContainer?
                fab!!.fab.setEnabled(true)
            }

            6 -> {
                val fragment: SingleChatComposerFragment? = `object` as SingleChatComposerFragment?
                FileOperationHelper.showOperationTerminatedToast(fragment!!.requireActivity())
            }

            else -> {
                // Any type above 6 is treated as the unread counter; it sends the event only when
                // the recount reports a change.
                val counter: UnreadCounterManagerImpl? = `object` as UnreadCounterManagerImpl?
                if (counter!!.recountKnownAndJunkUris()) {
                    counter.sendEvent(true, false)
                }
            }
        }
    }
}
