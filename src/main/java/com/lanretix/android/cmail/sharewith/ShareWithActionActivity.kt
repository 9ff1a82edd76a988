/*
 * Turns a share or forward request into messages for the recipients picked in a hosted
 * ShareWithFragment. onCreate takes the action type, items and text info from the start intent, or
 * from saved state, and closes the activity when they don't fit the action type. collectRecipients
 * reads the picker result, raises the sendInProgress guard, shows the loading dialog and submits a
 * background task. handleForwardEntry then routes each history entry by type: text goes to
 * shareTextMessage or composeMessage, files go to composeMessage or sendResourceFiles, and
 * locations go to the location senders. File-transfer callbacks post their dialogs onto the UI
 * thread, dialog and overlay results come back through processOnDialogResult and
 * processOverlayResult, and onPause clears the sendInProgress and redirected guards.
 */
package com.lanretix.android.cmail.sharewith

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.chats.ui.GroupMmsActivity
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.sdk.filestore.FileStore
import java.util.Arrays
import java.util.Collections
import unnamed.AttachmentItem
import unnamed.AttributeManager
import unnamed.LogHelper
import unnamed.BroadcastLocationShareCallback
import unnamed.BroadcastSender
import unnamed.BroadcastStartCallback
import unnamed.CharsetUtils
import unnamed.ChatFileTransferUtils
import unnamed.ChatOption
import unnamed.ChatUtils
import unnamed.ChatbotMessageFactory
import unnamed.ChatbotsUtils
import unnamed.CheckboxOption
import unnamed.ComposeInputListener
import unnamed.Contact
import unnamed.ContactPoint
import unnamed.ContactsUriCache
import unnamed.ContentBuilder
import unnamed.CountryFlagMapper
import unnamed.DebugStrings
import unnamed.DialogBuilder
import unnamed.DialogContentBuilder
import unnamed.DisplayUtils
import unnamed.DownloadingDialogRunnable
import unnamed.FileConfirmCallback
import unnamed.TransferUriCallback
import unnamed.FileOperationHelper
import unnamed.FileTransferUtils
import unnamed.FragmentDescriptor
import unnamed.FragmentUtils
import unnamed.FtStartOperationState
import unnamed.GroupChatInfoCache
import unnamed.GroupLocationShareCallback
import unnamed.HistoryEntryUtils
import unnamed.IntentCreator
import unnamed.TransferConfirmationHandler
import unnamed.ActionRunnable6
import unnamed.ListUtils2
import unnamed.LocationUtils
import unnamed.BackupDryRunListener
import unnamed.MediaTypeUtils
import unnamed.MimeType
import unnamed.MmsCache
import unnamed.MmsContents
import unnamed.MmsSimSlotCallback
import unnamed.MmsUtils
import unnamed.TypingNotificationHelper
import unnamed.ShareTextMmsSimSlotListener
import unnamed.OverlayBuilder
import unnamed.PendingOperationListener
import unnamed.PostRunnable
import unnamed.PreferencesManager
import unnamed.Refreshable
import unnamed.RemoteConfig
import unnamed.PayloadTaskRunnable
import unnamed.ResizeOptionCallback
import unnamed.ResizeOptionRunnable
import unnamed.ResizeWarningCallback
import unnamed.ResizeWarningRunnable
import unnamed.ResourceFactory
import unnamed.ResultAttachment
import unnamed.ResultForwardingFragment
import unnamed.SendResult
import unnamed.ServiceFeatures
import unnamed.ActionRunnable10
import unnamed.ShareWithActionRunnable
import unnamed.ShareWithDeliveryTask
import unnamed.ShareWithFragment
import unnamed.ShareWithGroupChatCallback
import unnamed.ShareWithMmsListener
import unnamed.ShareWithMultipleMmsListener
import unnamed.DispatchRunnable31
import unnamed.SimCardUtils
import unnamed.FileOperationCallback
import unnamed.TaskRunnable7
import unnamed.SimpleResourceObject
import unnamed.SmsLimits
import unnamed.StringFormatter
import unnamed.SettingAction
import unnamed.TechUtils
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.UriUtils
import unnamed.UxReportFactory
import unnamed.VCardUtils
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.WmcTask

/**
 * sendResourceFiles passes this activity to FileTransferManager.startFileTransfer, so the manager
 * can reach the overrides below. Most of them log, then post a runnable or dialog through
 * runOnUiThread, because they may be called off the UI thread.
 */
class ShareWithActionActivity : BaseActivity(), ResultAttachment {

    /**
     * Share action type, from the start intent or saved state. onCreate accepts only 1 to 5: types
     * 1, 2, 3 and 5 need items, and type 4 needs items or text info.
     */
    @JvmField
    var actionType = 0

    /**
     * Items to share. They are parcelled into saved state in onSaveInstanceState and restored in
     * onCreate.
     */
    @JvmField
    var actionItems: ArrayList<out Parcelable>? = null

    /**
     * Optional text info. When it is non-empty, handleForwardEntry passes it to composeMessage as
     * the subject, and text or file entries are composed instead of going through shareTextMessage
     * or sendResourceFiles.
     */
    @JvmField
    var actionInfo: String? = null

    /**
     * Set by collectRecipients before it submits the send task, so a second tap only shows a
     * snackbar. finishSharing, the error and compose paths, and onPause clear it.
     */
    @JvmField
    var sendInProgress = false

    /**
     * Limits onIdentityChanged to one redirect per send. onPause resets it, so the next resumed
     * send can redirect again.
     */
    @JvmField
    var redirected = false

    /**
     * Read from the start intent or saved state and written back in onSaveInstanceState with the
     * other share fields.
     */
    @JvmField
    var internalShare = false

    /**
     * Resolves the theme attribute to a concrete resource id through AttributeManager each time it
     * is asked.
     */
    final override fun getThemeOverride(): Int {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme)
    }

    /**
     * Handles results of the dialogs that this activity and FileOperationHelper show, and returns
     * true when a result is consumed. Unknown ids, and matched cases that end without returning,
     * fall through to the base class.
     */
    final override fun processOnDialogResult(dialogId: String, action: String, extras: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING",
            "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT",
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED",
            "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER",
            "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION",
            "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" -> {
                // All file-operation dialogs are delegated together. If FileOperationHelper does
                // not consume the result, it goes on to the base class.
                if (FileOperationHelper.processOnDialogResult(dialogId, action, extras)) {
                    return true
                }
            }

            "com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE" -> {
                // Dismiss only consumes the result. Any other action opens the chat named by the
                // URI and chat type stored in the dialog extras.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    return true
                }
                val uri = extras.getSerializable("com.lanretix.android.cmail.URI") as URI?
                val chatType = extras.getSerializable("com.lanretix.android.cmail.CHAT_TYPE") as Int
                this.redirectToChat(uri, chatType)
                return true
            }

            "com.lanretix.android.cmail.CHAT_SINGLE_ALLOW_SMS_TO_MMS_CONVERSION" -> {
                // These extras are the ones shareTextMessage put on both dialog buttons: the
                // participants, the convert option and the message text.
                val participants = extras.getSerializable("com.lanretix.android.cmail.CHAT_SINGLE_PARTICIPANTS") as ArrayList<URI>
                val message = extras.getSerializable("com.lanretix.android.cmail.MESSAGE") as String
                // A checked "don't ask again" box stores the button pressed: 1 for positive, 0 for
                // negative.
                if (("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action || "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action)
                        && extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                    PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) 1 else 0)
                }

                // Positive sends with the stored option, which shareTextMessage only stores as 2.
                // Negative sends with 0, so sendToRecipients skips the MMS conversion and drops
                // any recipient whose text is over the SMS limit.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    this.sendToRecipients(extras.getSerializable("com.lanretix.android.cmail.CHAT_CONVERT_TO_MMS_OPTION") as Int, message, participants)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action) {
                    this.sendToRecipients(0, message, participants)
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION" -> {
                // The tech flags, participants and message were stored by shareTextMessage's
                // broadcast branch when it showed this dialog.
                val techAvailable = extras.getSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE") as Int
                val participants = extras.getSerializable("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS") as Set<URI>
                val message = extras.getSerializable("com.lanretix.android.cmail.MESSAGE") as String
                // Example: stored flags 6 stay 6 on positive, and on negative become 6 and not 4,
                // which is 2, before the broadcast starts.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    this.handleBroadcastStart(techAvailable, participants, message)
                    // The preference is written only after the broadcast has been handed off, and
                    // only when the box is checked.
                    if (extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                        PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 1)
                    }

                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action) {
                    // declining the conversion drops the MMS tech flag
                    this.handleBroadcastStart(techAvailable and 4.inv(), participants, message)
                    if (extras.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                        PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 0)
                    }

                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_MAX_NUMBER_OF_FILES_REACHED" -> {
                // composeMessage shows this dialog when there are more than 10 attachments.
                // Dismissing it closes the activity, and other actions go to the base class.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    this.closeActivity()
                    return true
                }
            }
        }

        return super.processOnDialogResult(dialogId, action, extras)
    }

    /**
     * Reacts only to the vCard sheet closing with its cancel action, and returns false for
     * anything else. Every handled path returns true: it either closes the activity or sends the
     * built vCard as a file.
     */
    final override fun processOverlayResult(overlayId: String, action: String, extras: TypedBundle): Boolean {
        if (overlayId != "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO"
            || "com.lanretix.android.cmail.WMCOverlay.CANCEL" != action
        ) {
            return false
        }
        // With no extras at all there is nothing to send, so the activity closes.
        if (!extras.isNotEmpty()) {
            UiLog.debug(this.logTag, "processOnOverlayResult", "share vCard canceled, no data")
            this.closeActivity()
            return true
        }
        if (!extras.containsKey("com.lanretix.android.cmail.intent.extra.CONTACT")) {
            UiLog.debug(this.logTag, "processOnOverlayResult", "share vCard canceled")
            this.closeActivity()
            return true
        }
        // The loading dialog goes up before the vCard is built from the bundle. When no file can
        // be built, closeActivity also takes that dialog down, and an assertion is reported.
        this.showLoadingDialog()
        val vCardFile = VCardUtils.createVCardFromBundle(extras)
        if (vCardFile == null) {
            this.closeActivity()
            UiLog.reportAssertException(RuntimeException("result vCardFile is not valid"))
            return true
        }
        val resource = SimpleResourceObject(vCardFile, MediaTypeUtils.getMimeType(vCardFile))
        // The share data uses the same CHAT_TYPE and URI_LIST keys that showVCardInfoOverlay
        // writes. The vCard goes out as a one-item resource list through sendResourceFiles.
        val shareData = extras.getParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA") as TypedBundle
        val chatType = shareData.getSerializable("com.lanretix.android.cmail.CHAT_TYPE") as Int
        this.sendResourceFiles(shareData.getSerializableList<URI>("com.lanretix.android.cmail.URI_LIST"), ListUtils2.listOf(resource), chatType)
        return true
    }

    /**
     * Only the vCard info sheet may be shown over this activity.
     */
    final override fun isOverlayAllowed(overlayId: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO" == overlayId
    }

    /**
     * Logged as a SIM slot request. The callback goes to TaskRunnable7 on the UI thread.
     */
    final override fun onStatusChanged(callback: FileOperationCallback) {
        UiLog.debug(this.logTag, "onSimSlotRequest", "")
        this.runOnUiThread(TaskRunnable7(3, this, callback))
    }

    /**
     * Splits MMS parts into one text body and a list of attachments. Non-empty text parts are
     * joined with newlines while the total stays within 25000 characters. Example: with a
     * 24990-character body, a 20-character part makes 25010, so that part becomes an attachment.
     * Empty text parts and all non-text parts become attachments too.
     */
    fun composeMmsFromParts(chatType: Int, recipients: ArrayList<URI>, subject: String?, contents: MmsContents) {
        val attachments = ArrayList<AttachmentItem>()
        val text = StringBuilder()
        for (part in contents.parts) {
            val mediaType = part.contentType
            if (part.isTextType()) {
                val partText = MmsUtils.MmsHelpers.extractText(Collections.singletonList(part), true, false)
                // text parts are merged into the message body while it stays within the length limit
                if (!partText.isEmpty()) {
                    if (text.length + partText.length <= 25000) {
                        if (text.length > 0) {
                            text.append("\n")
                        }
                        text.append(partText)
                        continue
                    }
                }
            }

            // The attachment type is derived from the part's MIME type, and the part's file path
            // is kept as the attachment source.
            val mimeType = MediaTypeUtils.fromMediaType(mediaType)!!
            val attachmentType = MmsUtils.MmsHelpers.attachmentTypeOf(mimeType)
            attachments.add(AttachmentItem(attachmentType, part.filePath, mimeType))
        }

        // When no subject is given, the MMS contents' own text is used as the subject.
        this.composeMessage(chatType, recipients, if (TextUtils.isEmpty(subject)) contents.text else subject, text.toString(), attachments)
    }

    /**
     * Sends resources as files. An empty list clears the loading dialog and the sendInProgress
     * guard and stops. Single-target chats become attachments in composeMessage. Every other case
     * builds an FtStartOperationState and hands it to FileTransferManager, with this activity as
     * the callback.
     */
    fun sendResourceFiles(recipients: List<URI>, resources: List<SimpleResourceObject>, chatType: Int) {
        if (ListUtils2.isNullOrEmpty(resources)) {
            UiLog.error(this.logTag, "concludeOperationForResources", "composeFromResources. something went wrong")
            this.hideLoadingDialog()
            this.sendInProgress = false
            return
        }
        if (isSingleTargetChat(chatType, recipients)) {
            this.composeMessage(chatType, recipients, null, null, MmsUtils.MmsHelpers.toAttachments(resources))
            return
        }
        val baseResources = ResourceFactory.createSimpleResources(resources)
        // A peer name is hashed only when there is exactly one recipient. An empty list, or three
        // recipients, gives an empty string.
        val peerName = if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) FileTransferUtils.hashUri(recipients[0]) else ""
        val state = FtStartOperationState(0, peerName, "")
        state.chatType = chatType
        state.recipientUris = recipients
        // No slot, tech or size is preset, and shouldPromptUser is set, before the state is handed
        // off.
        state.predefinedSlotId = -1
        state.predefinedTech = 0
        state.baseResources = baseResources
        state.outputDataType = 7
        state.predefinedSize = null
        state.shouldPromptUser = true
        state.extraInfo = ""
        FileTransferManager.getInstance().startFileTransfer(state, this)
    }

    /**
     * Uses the same dialog id that showLoadingDialog shows, so the two calls pair up.
     */
    fun hideLoadingDialog() {
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.SHARE_WITH_FORWARD_LOADING")
    }

    /**
     * Read from the start intent and copied into every chat or home intent this activity starts,
     * so the choice survives the hand-off.
     */
    fun shouldGoToMessageTab(): Boolean {
        return this.getIntent().getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", false)
    }

    /**
     * Logged as a resize maximum being exceeded. The max-size dialog, with the size and listener,
     * is shown on the UI thread.
     */
    final override fun onTimeout(size: Long, listener: PendingOperationListener) {
        UiLog.debug(this.logTag, "onResizeMaxExceeded", "=$size")
        this.runOnUiThread { FileOperationHelper.showMaxSizeReachedDialog(this, size, listener) }
    }

    /**
     * Offers the resize options and their sizes through ResizeOptionRunnable on the UI thread.
     */
    final override fun onBatchUpdate(options: HashSet<*>, sizes: ArrayList<*>, callback: ResizeOptionCallback) {
        UiLog.debug(this.logTag, "onResizeOptionNeeded", "=$options sizes=$sizes")
        this.runOnUiThread(ResizeOptionRunnable(this, options, sizes, callback))
    }

    /**
     * Shows the not-whitelisted dialog for the given files. The list is cast unchecked to strings
     * before it is passed on.
     */
    final override fun onItemsLoaded(chatType: Int, files: ArrayList<*>, callback: TransferUriCallback) {
        @Suppress("UNCHECKED_CAST")
        this.runOnUiThread { FileOperationHelper.showNotWhitelistedSendingDialog(this, chatType, files as MutableList<String>, callback) }
    }

    /**
     * Submits a broadcast group analytics report first. It then stops when the participants don't
     * all match the tech flags and the text is over the SMS limit, clearing the guard and loading
     * dialog and showing a toast. Otherwise BroadcastSender gets the recipients with slot -1 and a
     * callback that carries the text.
     */
    fun handleBroadcastStart(tech: Int, recipients: Set<URI>, text: String) {
        val report: ReportGenericData = UxReportFactory.chatGroupCreated("broadcast", recipients.size, false, false)
        AnalyticsManager.getInstance().onReportSubmitted(report)
        if (!ChatUtils.allParticipantsMatch(tech, recipients) && !SmsLimits.isWithinLimit(text)) {
            UiLog.debug(this.logTag, "handleBroadcastStart", "SMS over the limit!")
            this.sendInProgress = false
            this.hideLoadingDialog()
            ChatUtils.showMessageExceedsLimitToast()
            return
        }
        val inputListener = ComposeInputListener(this)
        BroadcastSender.deliverForFeatures(recipients, tech, -1, BroadcastStartCallback(inputListener, text))
    }

    /**
     * Builds one text from history entries of type 1, in list order, and skips null entries. Bot
     * message content is rebuilt as an outgoing chatbot message, shared-client-data messages
     * become a fixed string, and any other text is trimmed. A newline goes in only when the text
     * so far is not blank, and the result is passed through CountryFlagMapper.
     */
    fun buildTextFromHistory(entries: ArrayList<out HistoryEntry?>): CharSequence {
        val builder = SpannableStringBuilder()
        for (entry in entries) {
            if (entry != null && entry.historyId.entryType == 1) {
                if (!DisplayUtils.trimWhitespace(builder).isEmpty()) {
                    builder.append("\n")
                }

                if (entry.historyId.entryType == 256) {
                    if (HistoryEntryUtils.getChatbotContentEntry(entry).historyId.entryType == 1) {
                        builder.append(HistoryEntryUtils.getDisplayText(entry, (entry as HistoryEntryData<*>).data as ChatMessage))
                    }
                    continue
                }

                val message = (entry as HistoryEntryData<*>).data as ChatMessage
                message.content
                ServiceFeatures.isChatbotMsgTechEnabled()
                val text: CharSequence = if (MediaTypeUtils.isBotMessageType(message.contenttype)) {
                    ChatbotMessageFactory.getOutgoingChatbotMessage(message.content)
                } else if (MediaTypeUtils.isBotSharedClientDataType(message.contenttype)) {
                    this.getString(R.string.bots_device_info_shared)
                } else {
                    HistoryEntryUtils.getDisplayText(entry, message).trim()
                }

                builder.append(text)
            }
        }

        return CountryFlagMapper.replaceMappedChars(builder)
    }

    /**
     * Collects sendable files from history entries and skips entries with no file information.
     * Files that isUnsupportedMmsAttachment does not flag pass through as they are. MMS files are
     * replaced by their non-text parts, so one MMS with an image and text gives one image
     * resource.
     */
    fun collectMmsFileParts(entries: List<HistoryEntry>): ArrayList<SimpleResourceObject> {
        val resources = ArrayList<SimpleResourceObject>()
        for (entry in entries) {
            val resource = HistoryEntryUtils.getFileInformation(entry, false) ?: continue
            if (!isUnsupportedMmsAttachment(resource)) {
                resources.add(resource)
                continue
            }

            // MMS files are expanded into their non-text parts
            UiLog.debug(this.logTag, "handleMmsFileEntry", DebugStrings.historyEntryToString(entry))
            val parts = ArrayList<SimpleResourceObject>()
            val entryType = entry.historyId.entryType
            // Only file-transfer entries, of type 2, can be expanded. Any other type is reported
            // and adds no resources.
            if (entryType != 2) {
                UiLog.reportAssertException(RuntimeException(StringFormatter.format(entryType, "handleMmsFileEntry, entryType=")))
            } else {
                val data = (entry as HistoryEntryData<*>).data as FileTransferInfo
                // The parts come from the MMS cache first, and are otherwise built from the stored
                // file. When both give null, an error is logged and the entry contributes nothing.
                val contents = MmsCache.getInstance().validateParts(data.id)
                    ?: MmsUtils.MmsHelpers.buildMmsContent(data.id, FileStore.fullpath(data.filePath))
                if (contents == null) {
                    UiLog.error(this.logTag, "handleMmsFileEntry", "something went wrong on mms contents")
                } else {
                    UiLog.debug(this.logTag, "handleMmsFileEntry", "parts=" + contents.parts.size)
                    for (part in contents.parts) {
                        if (!part.isTextType()) {
                            val mimeType = part.contentType.toString(2)
                            parts.add(SimpleResourceObject(part.filePath, mimeType))
                        }
                    }
                    BackupDryRunListener.appendAndLog(StringBuilder("forward files size="), parts.size, this.logTag, "handleMmsFileEntry")
                }
            }
            resources.addAll(parts)
        }
        return resources
    }

    /**
     * Completion of a single send. It hides the loading dialog and redirects at most once until
     * onPause. Chat type 5 also submits a broadcast report with the recipient count, and then
     * ShareWithDeliveryTask runs on the UI thread with the chat type and peer.
     */
    final override fun onIdentityChanged(result: SendResult, extra: String) {
        UiLog.debug(this.logTag, "onSingleSendComplete", "result=$result")
        if (result !is SendResult) {
            return
        }
        this.hideLoadingDialog()
        if (this.redirected) {
            UiLog.debug(this.logTag, "onSingleSendComplete", "it should be redirected only once")
            return
        }
        this.redirected = true
        val chatType = result.baseRecipient.type
        val peer: URI = result.ftInfo.peer
        if (chatType == 5) {
            val report: ReportGenericData = UxReportFactory.chatGroupCreated("broadcast", result.baseRecipient.getRecipientCount(), false, false)
            AnalyticsManager.getInstance().onReportSubmitted(report)
        }
        this.runOnUiThread(ShareWithDeliveryTask(this, chatType, peer))
    }

    /**
     * Forwards one history entry according to its type. Type 1 is text, 2 is a file, and 256
     * unwraps its chatbot content and recurses. Type 16384 is a location, and 131072 is text when
     * a reason is set and a file otherwise. Types 65536, 262144 and 524288 go straight to
     * sendResourceFiles, and any other type closes the activity.
     */
    fun handleForwardEntry(chatType: Int, entry: HistoryEntry, recipients: ArrayList<URI>) {
        val entryType = entry.historyId.entryType
        if (entryType == 1) {
            // With no recipient, or with a chatbot as the first one, the share error dialog is
            // shown and sharing ends without the error runnable.
            if (recipients.isEmpty() || ChatFileTransferUtils.isChatbotUri(recipients[0])) {
                ChatbotsUtils.showShareErrorDialog(this)
                this.finishSharing(false)
                return
            }
            val text = this.buildTextFromHistory(ListUtils2.listOf(entry))
            // Without text info, a chat that is not single-target gets the text through
            // shareTextMessage. Otherwise the text is composed with the info as subject and no
            // attachments.
            if (TextUtils.isEmpty(this.actionInfo) && !isSingleTargetChat(chatType, recipients)) {
                this.shareTextMessage(recipients, text)
            } else {
                this.composeMessage(chatType, recipients, this.actionInfo, text, ArrayList<AttachmentItem>(0))
            }
            return
        }

        when (entryType) {
            2 -> {
                if (recipients.isEmpty() || ChatFileTransferUtils.isFileTransferUnavailable(recipients[0])) {
                    ChatbotsUtils.showShareErrorDialog(this)
                    this.finishSharing(false)
                    return
                }
                val data = (entry as HistoryEntryData<*>).data as FileTransferInfo
                // A chatbot-shared file type is refused with the not-available dialog when
                // isChatTypeAllowed returns true for these recipients and chat type.
                if (MediaTypeUtils.isShareChatbotType(data.fileType) && ChatFileTransferUtils.isChatTypeAllowed(recipients, chatType)) {
                    ChatFileTransferUtils.showFileTransferNotAvailableDialog(this)
                    this.finishSharing(false)
                    return
                }
                // Entries whose URI scheme is mailto or mms count as messaging entries and are
                // composed rather than transferred.
                val isMessagingEntry = when (URI.Schema.fromString(entry.uri.scheme)) {
                    URI.Schema.SCHEMA_MAILTO, URI.Schema.SCHEMA_MMS -> true
                    else -> false
                }
                val isMmsFile = MediaTypeUtils.isMms(data.fileType)
                // When none of the three conditions holds, control leaves the when block and the
                // entry is sent through sendResourceFiles at the end.
                if (isMmsFile || isMessagingEntry || !TextUtils.isEmpty(this.actionInfo)) {
                    if (!isMmsFile) {
                        // A non-MMS file goes through collectMmsFileParts, which still expands it
                        // if its content type turns out to be an MMS message.
                        val resources = this.collectMmsFileParts(ListUtils2.listOf(entry))
                        val subject = this.actionInfo
                        this.composeMessage(chatType, recipients, subject, null, MmsUtils.MmsHelpers.toAttachments(resources))
                    } else {
                        val subject = this.actionInfo
                        val contents = MmsCache.getInstance().validateParts(data.id)
                            ?: MmsUtils.MmsHelpers.buildMmsContent(data.id, FileStore.fullpath(data.filePath))
                        if (contents == null) {
                            UiLog.error(this.logTag, "composeFromMms", "something went wrong on mms contents")
                            this.sendInProgress = false
                        } else {
                            this.composeMmsFromParts(chatType, recipients, subject, contents)
                        }
                    }
                    // The guard is cleared after either compose path, even though composeMessage
                    // may still be waiting on a SIM choice or an MMS send.
                    this.sendInProgress = false
                    return
                }
            }

            256 -> {
                this.handleForwardEntry(chatType, HistoryEntryUtils.getChatbotContentEntry(entry), recipients)
                return
            }

            // A location can be shared when the first recipient is not a valid chatbot. A chatbot
            // recipient qualifies only when file transfer to it is available and findBots returns
            // at least one bot.
            16384 -> {
                if (!recipients.isEmpty()) {
                    val uri = recipients[0]
                    val canShare = if (!ChatbotsUtils.isChatbotValid(uri)) {
                        true
                    } else if (ChatFileTransferUtils.isFileTransferUnavailableForUri(uri)) {
                        false
                    } else {
                        !ListUtils2.isNullOrEmpty(ChatbotsUtils.findBots(Collections.singletonList(uri), false))
                    }
                    if (canShare) {
                        val uris: Array<URI> = recipients.toTypedArray()
                        if (entry.historyId.entryType != 16384) {
                            ChatFileTransferUtils.dismissShareWithForwardLoading(this, true)
                            return
                        }
                        if (!FragmentUtils.isActivityAlive(this)) {
                            UiLog.warn("ShareWithUtils", "startLocationShare", "Invalid activity")
                            ChatFileTransferUtils.dismissShareWithForwardLoading(this, true)
                            return
                        }
                        UiLog.debug("ShareWithUtils", "startLocationShare",
                            "peers: " + Arrays.toString(uris) + " | " + DebugStrings.historyEntryToString(entry))
                        val bundle = LocationUtils.locationToBundle((entry as HistoryEntryData<*>).data as Location)
                        // A single group chat URI needs the group info first, so the callback
                        // finishes the share. A single peer opens the geo-location screen, with
                        // the flag true unless its tech type is 3 or 4.
                        val isGroupChat = uris.size == 1 && uris[0] != null && GroupChatUtils.isGroupChatURI(uris[0])
                        if (isGroupChat) {
                            GroupChatInfoCache.getInstance().requestGroupChatInfo(uris[0], GroupLocationShareCallback(bundle, this))
                            return
                        }
                        if (uris.size == 1) {
                            val peer = uris[0]
                            val techType = TechUtils.getTechType(peer)
                            val isRcs = techType == 3 || techType == 4
                            TypingNotificationHelper.getSharedInstance()
                            this.startActivity(IntentCreator.createGeoLocationIntent(this, peer, !isRcs, bundle))
                            ChatFileTransferUtils.dismissShareWithForwardLoading(this, true)
                            return
                        }
                        // Several peers get a broadcast when broadcast is enabled or all are RCS
                        // capable. Otherwise each peer gets the location as a file, and the app
                        // home screen opens.
                        val peers = ListUtils2.arrayToList(uris)
                        if (ServiceFeatures.isBroadcastEnabled() || ChatUtils.areAllRcsCapable(peers)) {
                            BroadcastSender.deliverForLocation(ListUtils2.arrayToSet(uris), BroadcastLocationShareCallback(bundle, this))
                            return
                        }
                        for (peer in uris) {
                            LocationUtils.shareLocationAsFile(bundle, peer)
                        }
                        TypingNotificationHelper.getSharedInstance()
                        this.startActivity(IntentCreator.createAppHomeIntent(this))
                        ChatFileTransferUtils.dismissShareWithForwardLoading(this, true)
                        return
                    }
                }
                ChatbotsUtils.showShareErrorDialog(this)
                this.finishSharing(false)
                return
            }

            // These types have no special handling here and fall through to the sendResourceFiles
            // call after the when block.
            65536, 262144, 524288 -> {
            }

            131072 -> {
                // A post-call entry with a non-empty reason is shared as text, the same way as
                // type 1 but without the chatbot check. One without a reason is sent as its file.
                if (!TextUtils.isEmpty(((entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT).reason)) {
                    val text = this.buildTextFromHistory(ListUtils2.listOf(entry))
                    if (TextUtils.isEmpty(this.actionInfo) && !isSingleTargetChat(chatType, recipients)) {
                        this.shareTextMessage(recipients, text)
                        return
                    }
                    this.composeMessage(chatType, recipients, this.actionInfo, text, ArrayList<AttachmentItem>(0))
                    return
                }
                this.sendResourceFiles(recipients, this.collectMmsFileParts(ListUtils2.listOf(entry)), chatType)
                return
            }

            else -> {
                UiLog.warn(this.logTag, "handleForwardSingleEntry",
                    "handleForwardNumber. Unsupported entry type: " + entry.historyId.entryType)
                this.closeActivity()
                return
            }
        }

        // Reached by file entries that did not take the compose path and by the three pass-through
        // types. collectMmsFileParts provides their resources.
        this.sendResourceFiles(recipients, this.collectMmsFileParts(ListUtils2.listOf(entry)), chatType)
    }

    /**
     * Takes recipients from the first extra present: one picked contact point, a list of them, a
     * chat URI, or a group chat info URI. Contact points that ContactsUriCache cannot resolve are
     * dropped. A null intent, or no recipients left, closes the activity.
     */
    fun collectRecipients(intent: Intent?) {
        val recipients: ArrayList<URI>?
        if (intent == null) {
            recipients = null
        } else {
            recipients = ArrayList()
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT")) {
                val contactPoint = intent.getParcelableExtra<ContactPoint>("com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT")
                val uri: URI? = ContactsUriCache.getUri(contactPoint)
                if (uri != null) {
                    recipients.add(uri)
                }
            } else if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CONTACT_POINTS_PICKER_RESULT")) {
                for (contactPoint in intent.getParcelableArrayListExtra<ContactPoint>("com.lanretix.android.cmail.intent.extra.CONTACT_POINTS_PICKER_RESULT")!!) {
                    val uri: URI? = ContactsUriCache.getUri(contactPoint)
                    if (uri != null) {
                        recipients.add(uri)
                    }
                }
            } else if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI")) {
                recipients.add(intent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI)
            } else if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI")) {
                recipients.add(intent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI") as URI)
            }
        }

        if (ListUtils2.isNullOrEmpty(recipients)) {
            UiLog.error(this.logTag, "performDoneAction", "no recipients were selected")
            this.closeActivity()
            return
        }
        BackupDryRunListener.appendAndLog(StringBuilder("recipients=").append(recipients).append(" action="), this.actionType, this.logTag, "performDoneAction")
        // A send already in progress only shows a snackbar. The activity stays open, and the first
        // send carries on.
        if (this.sendInProgress) {
            Snackbar.make(this.findViewById<View>(android.R.id.content), R.string.action_already_running, 0).show()
            return
        }
        this.sendInProgress = true
        this.showLoadingDialog()
        // The send runs as a background task with priority 10. DispatchRunnable31 gets the code 6,
        // this activity and the recipient list.
        val taskBuilder = WmcTask.TaskBuilder(this.logTag + ".performDoneAction")
        taskBuilder.priority = 10
        taskBuilder.runnable = DispatchRunnable31(6, this, recipients!!)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * Always clears the guard and the loading dialog. Only when showError is true is
     * ActionRunnable10 posted to the UI thread.
     */
    fun finishSharing(showError: Boolean) {
        this.sendInProgress = false
        this.hideLoadingDialog()
        if (!showError) {
            return
        }
        this.runOnUiThread(ActionRunnable10(this, 6))
    }

    /**
     * Composes or sends a message with attachments. A chatbot first recipient stops quietly, and
     * more than 10 attachments shows the limit dialog. Chat types 2, 4 and 5 send an MMS directly,
     * or after a SIM choice, and leave the activity open. Type 6 opens the group MMS screen, type
     * 1 opens a chat intent, and both close the activity. Any other type is reported and returns.
     */
    fun composeMessage(chatType: Int, recipients: List<URI>, subject: String?, text: CharSequence?, attachments: ArrayList<AttachmentItem>) {
        if (if (recipients.isEmpty()) false else ChatbotsUtils.isChatbotValid(recipients[0])) {
            this.hideLoadingDialog()
            this.sendInProgress = false
            return
        }
        // Example: 11 attachments show the dialog and 10 pass. The dialog only hides the loading
        // screen here, and processOnDialogResult closes the activity on dismiss.
        if (10 < attachments.size) {
            this.hideLoadingDialog()
            val extras = TypedBundle(Bundle())
            val secondaryExtras = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.dialog_info.toString()
            val message = this.getString(R.string.chat_file_transfer_max_num_files, 10)
            val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            okButton.text = R.string.dialog_ok.toString()
            actions.add(okButton.build())
            WmcDialogHelper.showDialog(this,
                WMCDialog("com.lanretix.android.cmail.CHAT_MAX_NUMBER_OF_FILES_REACHED", true, true, false, title, message,
                    false, actions, options, extras, secondaryExtras, null, null))
            return
        }

        // The subject is dropped whenever the subject feature is off, whatever the caller passed.
        val mmsSubject: String? = if (ServiceFeatures.isSubjectEnabled()) {
            subject
        } else {
            null
        }

        val intent: Intent
        if (chatType != 1) {
            if (chatType == 2) {
                // With only one ready SIM, FileTransferManager sends at once with slot -1. With
                // several, MmsSimSlotCallback receives the chosen slot along with the same
                // content.
                if (!SimCardUtils.hasMultipleReadySims()) {
                    val manager = FileTransferManager.getInstance()
                    val listener = ShareWithMmsListener(this)
                    val messageText = text?.toString()
                    manager.sendComposedMmsFile(listener, 2, recipients, mmsSubject, messageText, attachments, -1)
                } else {
                    ChatUtils.requestSimSlotId(MmsSimSlotCallback(this, 2, recipients, mmsSubject, text, attachments))
                }

                return
            }

            if (chatType == 4 || chatType == 5) {
                if (!SimCardUtils.hasMultipleReadySims()) {
                    val manager = FileTransferManager.getInstance()
                    val listener = ShareWithMmsListener(this)
                    val messageText = text?.toString()
                    manager.sendComposedMmsFile(listener, chatType, recipients, mmsSubject, messageText, attachments, -1)
                } else {
                    ChatUtils.requestSimSlotId(MmsSimSlotCallback(this, chatType, recipients, mmsSubject, text, attachments))
                }

                return
            }

            if (chatType != 6) {
                UiLog.reportAssertException(RuntimeException(StringFormatter.format(chatType, "ChatType=", " does not support mms compose")))
                return
            }

            TypingNotificationHelper.getSharedInstance()
            val uri = recipients[0]
            // Tablets open TabNavActivity and phones open GroupMmsActivity, each with its own flag
            // value. Both get the same open-group-MMS action and extras.
            if (DeviceUtils.isTablet()) {
                intent = Intent(this, TabNavActivity::class.java)
                intent.flags = 603979776
            } else {
                intent = Intent(this, GroupMmsActivity::class.java)
                intent.flags = 67108864
            }

            intent.action = "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS"
            IntentCreator.checkContactNumber(uri)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", uri)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", false)
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", text)
            }

            if (!TextUtils.isEmpty(mmsSubject)) {
                intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT", mmsSubject)
            }

            if (!ListUtils2.isNullOrEmpty(attachments)) {
                intent.putParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS", attachments)
            }

            // The SIM slot extra, -1, is added only when at least one of message, subject or
            // attachments was set.
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")
                || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT")
                || intent.hasExtra("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS")
            ) {
                intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", -1)
            }

            IntentCreator.stampIntent(intent)
        } else {
            TypingNotificationHelper.getSharedInstance()
            val uri = recipients[0]
            intent = IntentCreator.createChatIntentWithAttachments(this, uri, true, text, -1, false, mmsSubject, attachments)
        }

        // Both routes share this tail: the message-tab choice is forwarded and one more flag bit
        // is OR'd onto the existing flags. Then the activity is started and this one closes.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", this.shouldGoToMessageTab())
        intent.flags = intent.flags or 268435456
        this.startActivity(intent)
        this.closeActivity()
    }

    /**
     * Opens the chat for the URI and chat type. A null intent from ChatUtils is logged and closes
     * the activity, and a valid one is started with the message-tab choice before closing. The URI
     * is asserted non-null.
     */
    @UiThread
    fun redirectToChat(uri: URI?, chatType: Int) {
        val intent = ChatUtils.getOpenChatIntent(chatType, this, uri!!)
        if (intent == null) {
            UiLog.error(this.logTag, "redirectResult", "Invalid intent! chatType=$chatType, uri=$uri")
            this.closeActivity()
            return
        }
        UiLog.debug(this.logTag, "redirectResult", "chatType=$chatType, uri=$uri")
        intent.flags = intent.flags or 268435456
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", this.shouldGoToMessageTab())
        this.startActivity(intent)
        this.closeActivity()
    }

    /**
     * Sends the text to each recipient using its best tech. Tech 1 gets the GSM-converted text,
     * and a tech 2 text over the MMS byte limit is skipped and flagged. After the loop, at most
     * one size runnable and one toast are shown, whatever the number of skipped recipients. Then
     * the app home screen opens and the loading dialog hides, but the activity is not closed here.
     */
    fun sendToRecipients(convertOption: Int, text: String, recipients: ArrayList<URI>) {
        val maxMmsSize = RemoteConfig.instance.getMaxMmsSize()
        var mmsTooLarge = false
        var smsLimitReached = false

        for (uri in recipients) {
            val tech = TechUtils.findBestTech(TechUtils.getTechsForContact(uri, null, true), null).type
            val messageText = ChatUtils.convertToGsmIfNeeded(text, tech == 1)
            if (tech == 2 && CharsetUtils.byteLength(messageText) > maxMmsSize) {
                mmsTooLarge = true
                continue
            }

            val target: URI
            // For SMS the recipient is rewritten to the SMS scheme. When conversion is allowed and
            // the text needs it, an MMS goes out instead, directly or after a SIM choice.
            if (tech == 1) {
                target = UriUtils.convertToUriWithSchema(uri, URI.Schema.SCHEMA_SMS)
                // With conversion enabled, a long SMS goes out as an MMS, and the loop moves on
                // to the next recipient.
                if (convertOption != 0 && SmsLimits.shouldConvertToMms(messageText)) {
                    if (!SimCardUtils.hasMultipleReadySims()) {
                        val manager = FileTransferManager.getInstance()
                        val listener = ShareWithMultipleMmsListener(this)
                        val targets = ListUtils2.listOf(target)
                        manager.sendComposedMmsFile(listener, 1, targets, null, text, null, -1)
                        continue
                    }

                    ChatUtils.requestSimSlotId(ShareTextMmsSimSlotListener(this, target, text))
                    continue
                }

                // Text over the SMS limit is never sent as SMS. The toast flag is raised only when
                // the global conversion mode is 0.
                if (!SmsLimits.isWithinLimit(text)) {
                    if (ChatUtils.smsToMmsConversionMode == 0) {
                        smsLimitReached = true
                    }

                    continue
                }
            } else {
                target = UriUtils.convertToUri(uri)
            }

            ChatUtils.sendMessageWithOptions(null, target, messageText, ChatUtils.createPlainTextMediaType())
        }

        if (mmsTooLarge) {
            this.runOnUiThread(ActionRunnable6(this, 3))
        }

        if (smsLimitReached) {
            ChatUtils.showMessageExceedsLimitToast()
        }

        TypingNotificationHelper.getSharedInstance()
        val intent = IntentCreator.createAppHomeIntent(this)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", this.shouldGoToMessageTab())
        this.startActivity(intent)
        this.hideLoadingDialog()
    }

    /**
     * Shows or hides the downloading dialog on the UI thread, through DownloadingDialogRunnable.
     */
    final override fun onEnabledChanged(show: Boolean, refreshable: Refreshable) {
        UiLog.debug(this.logTag, "showDownloadingDialog", " show=$show")
        this.runOnUiThread(DownloadingDialogRunnable(this, show, refreshable, 0))
    }

    /**
     * Shares text according to the chat type of the recipients. Types 0 and 2 go through
     * sendToRecipients, or through the convert dialog first. Type 1 opens a chatbot reply to the
     * first recipient. Types 3, 4 and 6 fetch group info, type 5 broadcasts, and any other type
     * does nothing.
     */
    fun shareTextMessage(recipients: ArrayList<URI>, text: CharSequence) {
        when (ChatUtils.getChatTypeOfUris(recipients)) {
            0, 2 -> {
                val convertOption = ChatUtils.smsToMmsConversionMode
                val message = text.toString()
                // In conversion mode 2, the first SMS recipient whose text needs MMS conversion
                // brings up one dialog for all recipients. The send then waits for
                // processOnDialogResult.
                if (convertOption == 2) {
                    for (uri in recipients) {
                        val tech = TechUtils.findBestTech(TechUtils.getTechsForContact(uri, null, true), null).type
                        if (tech != 1 || !SmsLimits.shouldConvertToMms(ChatUtils.convertToGsmIfNeeded(message, tech == 1))) {
                            continue
                        }

                        val dialogMessage = text.toString()
                        // If the activity is no longer alive, it returns without sending or
                        // showing the dialog.
                        if (!FragmentUtils.isActivityAlive(this)) {
                            UiLog.debug(this.logTag, "showSingleConvertToMmsDialog", "Activity is not available!")
                            return
                        }
                        val extras = TypedBundle(Bundle())
                        extras.put("com.lanretix.android.cmail.CHAT_SINGLE_PARTICIPANTS", ArrayList(recipients))
                        extras.put("com.lanretix.android.cmail.CHAT_CONVERT_TO_MMS_OPTION", convertOption)
                        extras.put("com.lanretix.android.cmail.MESSAGE", dialogMessage)
                        this.showSmsToMmsDialog(extras, "com.lanretix.android.cmail.CHAT_SINGLE_ALLOW_SMS_TO_MMS_CONVERSION", false)
                        return
                    }
                }

                this.sendToRecipients(convertOption, text.toString(), recipients)
            }

            1 -> {
                TypingNotificationHelper.getSharedInstance()
                val uri = recipients[0]
                val intent = IntentCreator.createChatbotResponseIntent(this, uri, text, false, false)
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", this.shouldGoToMessageTab())
                this.startActivity(intent)
                this.hideLoadingDialog()
            }

            3, 4, 6 -> {
                GroupChatInfoCache.getInstance().requestGroupChatInfo(recipients[0], ShareWithGroupChatCallback(this, text))
            }

            5 -> {
                // The support flags come from the text. When isSingleRecipientEligible is false,
                // the broadcast starts at once. Otherwise the flags go into the dialog extras, so
                // processOnDialogResult can start the broadcast with them, or with bit 4 cleared.
                val tech = ChatUtils.getMessageSupportFlags(text.toString())
                LogHelper.debug(tech, "broadcast chat tech available=", this.logTag, "shareTextMessage")
                if (!ChatUtils.isSingleRecipientEligible(recipients, tech)) {
                    this.handleBroadcastStart(tech, HashSet(recipients), text.toString())
                    return
                }
                val participants = HashSet(recipients)
                val message = text.toString()
                if (!FragmentUtils.isActivityAlive(this)) {
                    UiLog.debug(this.logTag, "showBroadcastConvertToMmsDialog",
                        "Activity is not available! Returning without showing com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION dialog.")
                    return
                }
                val extras = TypedBundle(Bundle())
                extras.put("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE", tech)
                extras.put("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS", HashSet(participants))
                extras.put("com.lanretix.android.cmail.MESSAGE", message)
                this.showSmsToMmsDialog(extras, "com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION", true)
            }

            else -> {
            }
        }
    }

    /**
     * Builds the SMS-to-MMS dialog with a don't-ask-again checkbox and Send and Cancel buttons.
     * Both buttons and the secondary bundle carry the same extras, so either result can rebuild
     * the send. The subtitle shows the maximum SMS segment count.
     */
    fun showSmsToMmsDialog(extras: TypedBundle, dialogId: String, visible: Boolean) {
        val builder = DialogBuilder(dialogId)
        builder.title = R.string.dialog_sms_to_mms_convertion_title.toString()
        builder.setSubtitle(this.getString(R.string.dialog_sms_to_mms_convertion_body, SmsLimits.getMaxSegments()))
        val checkbox = CheckboxOption()
        checkbox.text = R.string.chat_dialog_not_ask_again.toString()
        builder.setViewType(checkbox)
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_send.toString()
        positiveButton.extras = extras
        builder.addItem(positiveButton)
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        negativeButton.extras = extras
        builder.addItem(negativeButton)
        builder.isVisible = visible
        builder.secondaryBundle = extras
        builder.show(this)
    }

    /**
     * Shows the loading dialog under the id hideLoadingDialog dismisses, with an empty title and
     * message and the content built by DialogContentBuilder.
     */
    fun showLoadingDialog() {
        val extras = TypedBundle(Bundle())
        val secondaryExtras = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val labels = DialogContentBuilder()
        labels.message = R.string.loading.toString()
        val viewType = labels.build()
        WmcDialogHelper.showDialog(this,
            WMCDialog("com.lanretix.android.cmail.SHARE_WITH_FORWARD_LOADING", true, false, false, "", "", false, actions,
                options, extras, secondaryExtras, null, viewType))
    }

    /**
     * Passes the size warning, and whether several files are involved, to ResizeWarningRunnable on
     * the UI thread.
     */
    final override fun onProgressReported(size: Long, isMultiFile: Boolean, callback: ResizeWarningCallback) {
        UiLog.debug(this.logTag, "onResizeWarningExceed", "=$size isMultiFile=$isMultiFile")
        this.runOnUiThread(ResizeWarningRunnable(this, size, isMultiFile, callback))
    }

    /**
     * Logged as a remote-files check. The callback goes to PayloadTaskRunnable on the UI thread.
     */
    final override fun onError(callback: FileConfirmCallback) {
        UiLog.debug(this.logTag, "hasRemoteFiles", "")
        this.runOnUiThread(PayloadTaskRunnable(4, this, callback))
    }

    /**
     * Opens the vCard info sheet, with the contact, chat type and recipients as arguments, plus
     * the file path when one is given. The overlay id matches the one isOverlayAllowed permits and
     * processOverlayResult handles.
     */
    fun showVCardInfoOverlay(contact: Contact, chatType: Int, recipients: List<URI>, vCardFilePath: String?) {
        val extras = TypedBundle(Bundle())
        extras.putParcelable("com.lanretix.android.cmail.CONTACT", contact)
        extras.put("com.lanretix.android.cmail.CHAT_TYPE", chatType)
        extras.putSerializableList("com.lanretix.android.cmail.URI_LIST", recipients)
        if (!TextUtils.isEmpty(vCardFilePath)) {
            extras.put("com.lanretix.android.cmail.VCARD_FILE_PATH", vCardFilePath)
        }

        val overlay = OverlayBuilder("com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO")
        val sheet = FragmentDescriptor("com.lanretix.android.cmail.VCARD_INFO")
        sheet.arguments = extras
        overlay.setSheetType(sheet)
        overlay.show(this)
    }

    /**
     * The loading dialog is dismissed before finish, so it does not stay over the activity as it
     * finishes.
     */
    fun closeActivity() {
        this.hideLoadingDialog()
        this.finish()
    }

    /**
     * Logged as invalid files being selected. The handler goes to PostRunnable on the UI thread.
     */
    final override fun onResultReceived(event: TransferConfirmationHandler) {
        UiLog.debug(this.logTag, "onInvalidFilesSelected", "")
        this.runOnUiThread(PostRunnable(6, this, event))
    }

    /**
     * The content fragment gets the first chance to consume back. Only when it is missing, or does
     * not handle back, does the activity handle it.
     */
    public final override fun onBackPressed() {
        val fragment = this.supportFragmentManager.findFragmentById(android.R.id.content) as ResultForwardingFragment?
        if (fragment != null && fragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * After a restore, the saved fields come back and the fragment manager restores
     * ShareWithFragment itself. Only a fresh start adds the fragment and checks the intent.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.logTag = "ShareWithActionActivity"
        if (savedInstanceState != null) {
            this.actionType = savedInstanceState.getInt("BUNDLE_EXTRA_ACTION")
            this.actionItems = savedInstanceState.getParcelableArrayList("BUNDLE_EXTRA_ITEMS")
            this.actionInfo = savedInstanceState.getString("BUNDLE_EXTRA_INFO")
            this.internalShare = savedInstanceState.getBoolean("BUNDLE_INTERNAL_SHARE")
        } else {
            val transaction: FragmentTransaction = this.supportFragmentManager.beginTransaction()
            val startIntent: Intent = this.getIntent()
            val fragment: ResultForwardingFragment = ShareWithFragment()
            // The fragment gets the start intent before the transaction that places it in the
            // content view is committed.
            fragment.handleNewIntent(startIntent)
            transaction.replace(android.R.id.content, fragment).commit()
            val shareIntent: Intent = this.getIntent()
            var valid = false
            this.actionType = shareIntent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_TYPE", 0)
            this.actionInfo = shareIntent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_INFO")
            this.internalShare = shareIntent.getBooleanExtra("com.lanretix.android.cmailintent.action.EXTRA_INTERNAL_SHARE", false)
            this.actionItems = shareIntent.getParcelableArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHARE_ACTION_ITEMS")
            BackupDryRunListener.appendAndLog(StringBuilder("action="), this.actionType, this.logTag, "setupShareActivity")
            val action = this.actionType
            // Example: action 4 with no items but text info is valid. Action 2 with an empty list
            // is not, and action 6 logs an error. Either invalid case closes the activity.
            if (action != 1 && action != 2 && action != 3) {
                if (action == 4) {
                    // type 4 may carry only text info instead of items
                    if (!ListUtils2.isNullOrEmpty(this.actionItems) || !TextUtils.isEmpty(this.actionInfo)) {
                        valid = true
                    }
                } else if (action != 5) {
                    UiLog.error(this.logTag, "setupShareActivity", "Invalid share action type")
                } else {
                    valid = !ListUtils2.isNullOrEmpty(this.actionItems)
                }
            } else {
                valid = !ListUtils2.isNullOrEmpty(this.actionItems)
            }

            if (!valid) {
                UiLog.warn(this.logTag, "onCreate", "onResume. setup share activity is invalid")
                this.closeActivity()
            }
        }
    }

    /**
     * Both guards reset whenever the activity pauses, so returning to it allows a new send and a
     * new redirect.
     */
    public final override fun onPause() {
        this.sendInProgress = false
        this.redirected = false
        super.onPause()
    }

    /**
     * The keys match the ones onCreate reads back after a restore.
     */
    public final override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("BUNDLE_EXTRA_ACTION", this.actionType)
        outState.putParcelableArrayList("BUNDLE_EXTRA_ITEMS", this.actionItems)
        outState.putString("BUNDLE_EXTRA_INFO", this.actionInfo)
        outState.putBoolean("BUNDLE_INTERNAL_SHARE", this.internalShare)
        super.onSaveInstanceState(outState)
    }

    /**
     * A failed operation ends sharing with the error runnable. Success leaves the state unchanged.
     */
    final override fun onVisibleChanged(success: Boolean) {
        LogHelper.debug(success, "success=", this.logTag, "onOperationFinish")
        if (success) {
            return
        }
        this.finishSharing(true)
    }

    companion object {
        const val NONE: Int = 0

        /**
         * True when the resource's MIME type is an MMS message content type, which makes
         * collectMmsFileParts expand it into parts. Example: a resource typed
         * application/octet-stream has its content type read from the file itself before the
         * check.
         */
        @JvmStatic
        fun isUnsupportedMmsAttachment(resource: SimpleResourceObject): Boolean {
            val mimeType = MimeType(resource.type)
            // generic binary types are resolved from the file itself
            return MediaTypeUtils.isMmsMessageContentType(
                if ("application" == mimeType.majorType && "octet-stream" == mimeType.minorType) MediaTypeUtils.parseContentType(resource.resource) else mimeType
            )
        }

        /**
         * Chat type 6 is always single-target, and type 1 only when the first recipient's seamless
         * tech has ftTech 4. Every other type is not. For type 1 the recipient list must not be
         * empty.
         */
        @JvmStatic
        fun isSingleTargetChat(chatType: Int, recipients: List<URI>): Boolean {
            if (chatType != 1) {
                return chatType == 6
            }
            return TechUtils.getTechSeamless(-1, recipients[0], false).ftTech == 4
        }
    }
}
