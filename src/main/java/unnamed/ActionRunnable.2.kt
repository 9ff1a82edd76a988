package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.FileTransferInfo

/**
 * Runs one of three actions on a fragment, chosen by kind; target and payload are cast to the
 * types that kind expects.
 */
class ActionRunnable(
    val target: BaseFragment,
    val payload: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as BaseChatFragment
                // Validation runs only when the validator is enabled; otherwise kind 0 does
                // nothing.
                if (FileTransferValidator.isEnabled()) {
                    val fileTransfer = payload as FileTransferInfo
                    FileTransferValidator.validate(fragment, fileTransfer.id, fileTransfer.fileSize)
                }
            }

            1 -> {
                val fragment = target as ChatInputFormFragment
                val attachment = payload as Attachment
                // Adds the attachment to the adapter only if it is still attached and the form is
                // in MMS mode.
                if (fragment.attachments.contains(attachment) && fragment.isMmsMode) {
                    val attachments = fragment.attachmentsAdapter.attachments
                    // Guards against showing the same attachment twice when this runs more than
                    // once.
                    if (!attachments.contains(attachment)) {
                        attachments.add(attachment)
                        fragment.attachmentsAdapter.onItemAdded(attachments.indexOf(attachment))
                    }
                    // Scrolls to the last item even when nothing was added, so the attachment
                    // stays in view.
                    fragment.attachmentsRecyclerView.scrollToPosition(fragment.attachmentsAdapter.attachments.size - 1)
                    fragment.updateAttachmentsVisibility(true)
                }
            }

            else -> {
                val fragment = target as SingleChatFragment
                // Any kind other than 0 or 1 shows the SMS-to-MMS conversion prompt with a "don't
                // ask again" checkbox.
                val dialog = DialogParams("com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION")
                dialog.title = R.string.dialog_sms_to_mms_convertion_title.toString()
                dialog.setSubtitle(
                    fragment.getString(
                        R.string.dialog_sms_to_mms_convertion_body,
                        SmsConversionSettings.getSegmentThreshold()
                    )
                )
                val checkbox = DialogCheckbox()
                checkbox.label = R.string.chat_dialog_not_ask_again.toString()
                dialog.setViewType(checkbox)
                val positiveButton = DialogButton("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.dialog_send.toString()
                val bundle = payload as TypedBundle
                // Both buttons and the dialog share the payload bundle, so either answer gets the
                // pending message data.
                positiveButton.bindExtras(bundle)
                dialog.addItem(positiveButton)
                val negativeButton = DialogButton("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.dialog_cancel.toString()
                negativeButton.extras = bundle
                dialog.addItem(negativeButton)
                dialog.secondaryBundle = bundle
                dialog.show(fragment)
            }
        }
    }
}
