/*
 * Runs one deferred UI task on target, picked by an integer kind, so a single Runnable type can be
 * posted for many unrelated screens and managers. run() casts target to the type that kind expects
 * and calls into it; kinds 16 and 17 also cast payload, and a wrong type makes the cast throw. Any
 * kind without its own branch, such as 10, 11, 13, 15, 18 or a negative value, falls to the last
 * branch, which treats target as a TabNavActivity. Kind 14 does not finish its work here: it hands
 * the extracted text to a PayloadRunnable on the activity's UI thread.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager
import java.io.Serializable
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.storage.StorageManager
import java.util.concurrent.CopyOnWriteArrayList
import org.jsoup.Jsoup
import org.jsoup.examples.HtmlToPlainText

/**
 * Runs one UI action, chosen by [kind], on [target].
 * Kinds 16 and 17 run on a fragment with a [payload]; target and payload are cast to the types
 * that kind expects.
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Only kinds 16 (as AttachmentItem) and 17 (as TypedBundle) read this. It stays null unless
     * the secondary constructor or a caller sets it, and a null value fails those non-null casts.
     */
    var payload: Any? = null

    /**
     * Chains to the primary constructor and then stores payload, so payload is set before the
     * runnable can be posted. The fragment is later cast to ChatInputFormFragment or
     * SingleChatFragment, depending on kind.
     */
    constructor(target: ResultForwardingFragment, payload: Any?, kind: Int) : this(target, kind) {
        this.payload = payload
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val target = target
        when (kind) {
            0 -> (target as AppPrivacyManagerImpl).handleBackgroundState()
            1 -> {
                val activity = target as BaseActivity
                // The tag checked here is the same tag given to the WMCDialog below. Because of
                // that, a second run while the dialog is on screen only logs and does not stack
                // another mandatory dialog.
                if (WmcDialogHelper.isDialogVisible(activity, "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY")) {
                    UiLog.debug("AppUpgradeManager", "showMandatoryAppUpgradeDialog", "Dialog already visible!")
                } else {
                    // With no pending upgrade, nothing is dismissed and nothing is shown.
                    val upgradeInfo = AppUpgradeStore.pendingUpgrade
                    if (upgradeInfo != null) {
                        // The notification with these two ids is cleared before the dialog
                        // appears, so the user is not shown both.
                        AppNotificationManager.getController().dismissNotification(0, -861673302)
                        val title = upgradeInfo.title
                        val message = upgradeInfo.message
                        val information = upgradeInfo.information
                        UiLog.debug(
                            "AppUpgradeManager", "showMandatoryAppUpgradeDialog",
                            "title=$title; message=$message; information=$information"
                        )
                        // The dialog text is the message joined with the whats-new text, which
                        // first passes through SuffixAppender with "\n\n". When the whats-new text
                        // is empty, an empty string is joined instead. The value is cast to
                        // CharSequence before the emptiness test, so it must be a non-null
                        // CharSequence at this point.
                        val fullMessage = MessageJoiner.join(
                            message,
                            if (!android.text.TextUtils.isEmpty(
                                    information.getValue("/application/serviceproviderext/appupgrade/whatsnew") as CharSequence
                                )
                            ) SuffixAppender.append(
                                information.getValue("/application/serviceproviderext/appupgrade/whatsnew"),
                                "\n\n"
                            ) else ""
                        )
                        // The upgrade URL goes only into the positive action's extras, so only the
                        // upgrade button carries it.
                        val upgradeExtras = TypedBundle(Bundle())
                        upgradeExtras.putSerializable(
                            "com.lanretix.android.cmail.APP_UPGRADE_URL",
                            information.getValue("/application/serviceproviderext/appupgrade/upgradeurl") as Serializable
                        )
                        // These two bundles are left empty; they only fill the dialog
                        // constructor's extras slots.
                        val extras = TypedBundle(Bundle())
                        val moreExtras = TypedBundle(Bundle())
                        val actions = ArrayList<WmcDialogAction>()
                        val options = ArrayList<ChatOption>()
                        val upgradeAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        upgradeAction.text = R.string.app_upgrade_upgrade.toString()
                        upgradeAction.extras = upgradeExtras
                        // adds the upgrade action to the list and starts the skip action
                        actions.add(upgradeAction.build())
                        val skipAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                        skipAction.text = R.string.app_upgrade_skip.toString()
                        actions.add(skipAction.build())
                        // The first constructor argument is the tag that the visibility check
                        // above looks for.
                        WmcDialogHelper.showDialog(
                            activity,
                            WMCDialog(
                                "com.lanretix.android.cmail.APP_UPGRADE_MANDATORY", true, false, true, title, fullMessage,
                                false, actions, options, extras, moreExtras, null, null
                            )
                        )
                    }
                }
            }
            2 -> {
                val fragment = target as BaseChatListFragment
                val currentToolbar = fragment.currentToolbar
                // If the fragment has no toolbar right now, this does nothing.
                currentToolbar?.setMenuItemVisibility(R.id.action_open_hidden_messages, false)
            }
            3 -> {
                val screen = target as IngoingCallControlFragment?
                screen!!.answerIncomingCall()
            }
            4 -> {
                val helper = target as ChatbotListener
                // Stops the chatbot details pull-to-refresh spinner. If there is no swipe layout,
                // this does nothing.
                helper.chatbotDetailsFragment.swipeRefresh?.isRefreshing = false
            }
            5 -> {
                val controlState = target as ControlManagerImpl?
                when (controlState!!.state) {
                    3 -> controlState.setReconfigureState(4)
                    5 -> controlState.setReconfigureState(6)
                }
            }
            6 -> {
                val fragment = target as SharedSketchFragment
                // the factory instance is fetched, the intent itself comes from the static method
                TypingNotificationHelper.getSharedInstance()
                // The fragment must be attached to an activity, because a null activity throws
                // here. The result returns to this fragment with request code 30.
                val intent = IntentCreator.createCameraRecorderIntent(fragment.activity!!, 0)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_PHOTO_EDIT", false)
                // The FAB icon and background are resolved from theme attributes at the moment
                // this runs, not when it was posted.
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.FAB_RESOURCE",
                    AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
                )
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
                    AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor)
                )
                fragment.startActivityForResult(intent, 30)
            }
            7 -> {
                // Posted by the composer before a share result or a panel file transfer: the
                // share panel and the keyboard are dismissed.
                val fragment = target as SingleChatComposerFragment
                val panel = fragment.inputPanel
                // The share selection is cleared only when the panel exists and is showing. The
                // keyboard below is hidden in every case.
                if (panel != null && !panel.isHidden()) {
                    fragment.getShareFragment()?.clearSelection()
                    panel.hide(true)
                }
                SoftKeyboardUtils.hideKeyboard(fragment.activity)
            }
            8 -> {
                // ComLib became ready after the sticker manager was built (its constructor
                // subscribes only when ComLib is already up), so the events are subscribed now.
                (target as StickerManagerImpl).subscribeCOMLibEvents()
            }
            9 -> {
                val manager = target as ChatMuteManager
                UiLog.debug("ChatMuteManager", "notifyGroupChatsStateChanged.runnable", "")
                // Each non-null subscriber gets onCancelled; null entries in the list are skipped.
                for (listener in manager.subscribers) {
                    listener?.onCancelled()
                }
            }
            12 -> {
                val fragment = target as MyQrCodeFragment
                val file = (StorageManager.getInstance() as StoragePaths).mediaFolder
                // Looks up a content URI for the QR image file inside the app's media folder.
                val uri = MediaStoreHelper.create().getMediaUri(file, "myQrCode.png", MimeType("image/png"), false)
                // The QR code image stored in the media folder may be missing; that case is only logged.
                if (null == uri) {
                    UiLog.error(fragment.logTag, "shareQRCode.runOnUiThread", "Failed to obtain file uri")
                } else {
                    TypingNotificationHelper.getSharedInstance()
                    val intent = IntentCreator.createShareIntentForUri(uri, "image/png")
                    // safeStartActivity returns false when no app can handle the share intent. In
                    // that case the failure is logged and a snackbar tells the user.
                    if (!AppUtils.safeStartActivity(fragment, intent)) {
                        UiLog.error(fragment.logTag, "shareQRCode.runOnUiThread", "No application to handle intent. $intent")
                        AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
                    }
                }
            }
            14 -> {
                val activity = target as WebviewActivity
                // Jsoup parses the activity's HTML, and HtmlToPlainText flattens it to text. The
                // text is then passed to a kind 6 PayloadRunnable through runOnUiThread, so that
                // step runs on the UI thread.
                val plainText = HtmlToPlainText().getPlainText(Jsoup.parse(activity.htmlContent))
                activity.runOnUiThread(PayloadRunnable(6, activity, plainText))
            }
            16 -> {
                val fragment = target as ChatInputFormFragment
                val attachment = payload as AttachmentItem
                // The attachment is shown only if it is still selected and the fragment is in MMS
                // mode when this runs. Otherwise the run changes nothing.
                if (fragment.selectedAttachments.contains(attachment) && fragment.isMms) {
                    val attachments = fragment.attachmentsAdapter.attachments
                    // Each attachment is added to the adapter only once. For example, with two
                    // attachments already listed, the new one lands at index 2 and that index is
                    // announced. The scroll to size - 1 then happens whether or not anything was
                    // added.
                    if (!attachments.contains(attachment)) {
                        attachments.add(attachment)
                        fragment.attachmentsAdapter.notifyItemInsertedSafely(attachments.indexOf(attachment))
                    }
                    fragment.attachmentsRecyclerView.scrollToPosition(fragment.attachmentsAdapter.attachments.size - 1)
                    fragment.updateAttachmentsView(true)
                }
            }

            17 -> {
                val fragment = target as SingleChatFragment
                // Kind 17 shows the SMS-to-MMS conversion prompt with a "don't ask again"
                // checkbox.
                val dialog = DialogBuilder("com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION")
                dialog.title = R.string.dialog_sms_to_mms_convertion_title.toString()
                // The body text is formatted with the maximum SMS segment count from SmsLimits.
                dialog.setSubtitle(
                    fragment.getString(
                        R.string.dialog_sms_to_mms_convertion_body,
                        SmsLimits.getMaxSegments()
                    )
                )
                val checkbox = CheckboxOption()
                checkbox.text = R.string.chat_dialog_not_ask_again.toString()
                dialog.setViewType(checkbox)
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.dialog_send.toString()
                // The same TypedBundle instance is attached to both buttons and to the dialog's
                // secondary bundle, so all three carry identical extras.
                val bundle = payload as TypedBundle
                positiveButton.setExtras(bundle)
                dialog.addItem(positiveButton)
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.dialog_cancel.toString()
                negativeButton.extras = bundle
                dialog.addItem(negativeButton)
                dialog.secondaryBundle = bundle
                dialog.show(fragment)
            }
            else -> {
                // Reached by every kind without a branch above, so target must be a TabNavActivity
                // for those kinds.
                val activity = target as TabNavActivity
                val fragment = activity.getTabFragment(activity.currentTabIndex)
                // If there is no fragment at the current tab index, no refresh indicator is shown.
                if (fragment != null) {
                    ListRefreshHelper.setRefreshing(fragment, true)
                }
            }
        }
    }
}
