/*
 * Runs one of several UI tasks chosen by an integer action code. Each branch casts the untyped
 * target and payload to the types that code expects, so a code posted with other objects fails
 * with a ClassCastException. Codes 0 to 5 send or cache a report, apply backup estimates, refresh
 * one visible chat row, push a file update into active chat lists, remove a field view, and pass
 * group chat info to its cache. Code 6 carries out the share screen's chosen action, and any other
 * code shows, updates or queues a dialog. ForwardEntriesCallback handles entries loaded for a
 * forward on the UI thread.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.presence.fieldview.FieldViewBase
import com.lanretix.android.cmail.presence.fieldview.FieldViewContainer
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.ReportAPI
import com.dortatra.wcl.api.backup.BackupEstimates
import com.dortatra.wcl.api.report.ReportGenericData
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.regex.Pattern

/**
 * Holds the action code and the two objects its branch casts; none of the three is checked before
 * run, and any code other than 0 to 6 falls into the dialog branch.
 */
class DispatchRunnable31(val action: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val reportComponent = target as AnalyticsReportManager
                val data = payload as ReportGenericData
                val apiReport: ReportAPI = COMLibApp.comLibInstance().apis().report()
                // A report is sent at once only while the report API is enabled; otherwise it
                // waits in the component's reportCache.
                if (apiReport.isEnabled) {
                    apiReport.reportGeneric(data)
                } else {
                    val desc = data.description
                    val cache = reportComponent.reportCache
                    UiLog.debug(
                        "AnalyticsManagerImpl",
                        "report.runnable",
                        "Scheduling report! Description = $desc, Cache size = ${cache.size()}"
                    )
                    // The cache key is the report's own toString, so two reports with equal string
                    // forms leave only the later one in the cache.
                    cache.put(data.toString(), data)
                }
            }
            1 -> {
                val backupSettingsFragment = target as BackupSettingsFragment
                val estimates = payload as BackupEstimates
                // The estimates are stored on the fragment first and then passed to
                // updateSizeText, and the remaining updates run in the order written.
                backupSettingsFragment.estimates = estimates
                backupSettingsFragment.updateSizeText(estimates)
                backupSettingsFragment.updateRestoreRow()
                backupSettingsFragment.refreshThreadList()
                backupSettingsFragment.registerListeners()
                backupSettingsFragment.updateControlsEnabled()
                backupSettingsFragment.updateSelectionState()
            }
            2 -> {
                val baseChatListFragment = target as BaseChatListFragment
                val start = baseChatListFragment.recyclerView.firstVisiblePosition
                // end is one past the last visible position, so the search range is half-open:
                // with rows 3 to 7 on screen, start is 3, end is 8 and positions 3, 4, 5, 6 and 7
                // are searched.
                val end = baseChatListFragment.recyclerView.lastVisiblePosition + 1
                val message = payload as URI
                val index = baseChatListFragment.adapter.indexOfUriInRange(start, end, message)
                // A negative index means the URI is not among the visible rows, and then no row is
                // notified.
                if (index >= 0) {
                    baseChatListFragment.adapter.notifyItemChangedSafely(index)
                }
            }
            3 -> {
                val manager = target as ChatListManagerImpl
                for (chatList in manager.chatLists) {
                    // Only active chat lists are updated; every one of them receives the same
                    // FileTransferInfo.
                    if (chatList.isActive) {
                        LogHelper.debug(
                            "chatList=",
                            chatList.chatListSource.id,
                            " | processing onEventFileUpdated event...",
                            "ChatListManagerImpl",
                            "onEventFileUpdated.runnable"
                        )
                        val entry = ChatListProcessor.updateFileTransferEntry(
                            chatList,
                            2,
                            payload as FileTransferInfo
                        )
                        // Only a non-null entry is posted, wrapped as a one-item list.
                        if (entry != null) {
                            ChatListManagerImpl.postEntriesChanged(chatList, Collections.singletonList(entry))
                        }
                    }
                }
            }
            4 -> {
                val container = target as FieldViewContainer
                val firstResId = (payload as FieldViewBase).getId()
                val lastIndex = container.mWatchers.size()
                // mWatchers holds one text watcher per field, keyed by view id; with exactly one
                // watcher left the removal is skipped, so a single remaining field is kept.
                if (lastIndex != 1) {
                    val mainView: FieldViewBase = container.findViewById(firstResId)
                    // The clear-visibility listener and the field's text watcher are detached
                    // before the view leaves the container.
                    mainView.getClearEditText().setClearVisibilityChanged(null)
                    mainView.getClearEditText().removeTextChangedListener(container.mWatchers.get(firstResId))
                    container.removeView(mainView)
                    // The index is read before removal; afterwards the key that followed sits at
                    // that same index. With keys 10, 20, 30, removing 20 at index 1 leaves 10, 30,
                    // and focus moves to 30.
                    val index = container.mWatchers.indexOfKey(firstResId)
                    container.mWatchers.remove(firstResId)
                    // When the removed field was the last, the index equals the new size and no
                    // field is focused.
                    if (index < container.mWatchers.size()) {
                        val nextResId = container.mWatchers.keyAt(index)
                        val nextMain = container.findViewById<FieldViewBase>(nextResId)
                        nextMain.requestFocus()
                    }
                }
            }
            5 -> {
                val cache = target as GroupChatInfoCache
                val info = payload as GroupChatInfo
                cache.handleGroupChatInfoUpdate(info)
            }
            6 -> {
                val shareAction = target as ShareWithActionActivity
                val actionType = shareAction.actionType
                val shareEntries = payload as List<URI>
                // actionType picks the flow; any value other than 1 to 5 logs an error and resets
                // the loading state.
                if (actionType == 1) {
                    // share resources
                    val actionItems = shareAction.actionItems as ArrayList<SimpleResourceObject>?
                    if (actionItems == null) {
                        UiLog.error(shareAction.logTag, "startActionShareResource", "invalid share objects")
                        // Each failure path in this branch hides the loading dialog and clears
                        // sendInProgress before leaving.
                        shareAction.hideLoadingDialog()
                        shareAction.sendInProgress = false
                    } else {
                        UiLog.info(shareAction.logTag, "startActionShareResource", "resourceObjects=$actionItems recipients=$shareEntries")
                        val t = ChatUtils.getChatTypeOfUris(shareEntries)
                        // A chat type of 0 is treated as invalid for these recipients.
                        if (t == 0) {
                            UiLog.error(shareAction.logTag, "startActionShareResource", "chat type not valid")
                            shareAction.hideLoadingDialog()
                            shareAction.sendInProgress = false
                        } else if (
                            shareEntries.isNotEmpty() &&
                            !ChatFileTransferUtils.isFileTransferUnavailable(shareEntries.get(0))
                        ) {
                            // Only a single resource can take the MMS or vCard path; several
                            // resources go straight to sendResourceFiles.
                            if (actionItems.size == 1) {
                                val item = actionItems[0] as SimpleResourceObject
                                // An unsupported MMS attachment is rebuilt as MMS content and
                                // opened in compose instead of being sent as a file.
                                if (ShareWithActionActivity.isUnsupportedMmsAttachment(item)) {
                                    UiLog.info(shareAction.logTag, "startActionShareResource", "resource is MMS")
                                    val part = actionItems[0] as SimpleResourceObject?
                                    if (part == null) {
                                        UiLog.error(
                                            shareAction.logTag,
                                            "composeFromMms",
                                            "something went wrong"
                                        )
                                        shareAction.hideLoadingDialog()
                                        shareAction.sendInProgress = false
                                        return
                                    }
                                    // The low 32 bits of the current time in milliseconds become
                                    // the id passed to buildMmsContent.
                                    val msgId =
                                        System.currentTimeMillis().toInt()
                                    val displayContent = MmsUtils.MmsHelpers.buildMmsContent(
                                        msgId,
                                        part.resource
                                    )
                                    if (displayContent == null) {
                                        UiLog.error(
                                            shareAction.logTag,
                                            "composeFromMms",
                                            "something went wrong on mms contents"
                                        )
                                        shareAction.hideLoadingDialog()
                                        shareAction.sendInProgress = false
                                        return
                                    }
                                    shareAction.composeMmsFromParts(
                                        t,
                                        shareEntries as ArrayList<URI>,
                                        null,
                                        displayContent
                                    )
                                    // Returning here keeps sendResourceFiles from also running for
                                    // the same resource.
                                    return
                                }
                                // "main/sub;key=value|suffix"
                                var type: String? = item!!.type
                                // type is split in stages: the part after the last '|' is dropped,
                                // text after the first ';' becomes parameters, and the rest is
                                // split at '/'.
                                val parameters = HashMap<String, String>()
                                var suffix = ""
                                var mimeType: String
                                var mimeSubType: String
                                if (type != null) {
                                    val lastIndex = type.lastIndexOf('|')
                                    if (lastIndex != -1) {
                                        type.substring(lastIndex + 1)
                                        mimeType = type.substring(0, lastIndex)
                                    } else {
                                        mimeType = type
                                    }
                                    val firstIndex = mimeType.indexOf(';')
                                    if (firstIndex != -1) {
                                        // For "text/x-vcard;charset=utf-8|share-chatbot", mimeType
                                        // becomes "text", mimeSubType "x-vcard" and parameters
                                        // holds charset mapped to "utf-8".
                                        val params = Pattern.compile(";").split(mimeType.substring(firstIndex + 1))
                                        mimeType = mimeType.substring(0, firstIndex)
                                        for (param in params) {
                                            // Each parameter splits at its first '=' only, so
                                            // "a=b=c" maps a to "b=c" and a bare "flag" maps to an
                                            // empty string.
                                            val arr = Pattern.compile("=").split(param, 2)
                                            if (arr.size == 2) {
                                                parameters[arr[0]] = arr[1]
                                            } else {
                                                parameters[arr[0]] = ""
                                            }
                                        }
                                    }
                                    val slashIndex = mimeType.indexOf('/')
                                    if (slashIndex != -1) {
                                        val param = mimeType.substring(0, slashIndex)
                                        mimeSubType = mimeType.substring(slashIndex + 1)
                                        mimeType = param
                                    } else {
                                        // Without a '/', the whole remainder is the main type and
                                        // the subtype is empty.
                                        mimeSubType = ""
                                    }
                                } else {
                                    mimeSubType = ""
                                    mimeType = ""
                                }
                                // Only text/vcard or text/x-vcard takes the vCard path, and the
                                // comparison is case-sensitive.
                                if ("text" == mimeType && ("x-vcard" == mimeSubType || "vcard" == mimeSubType)) {
                                    UiLog.info(shareAction.logTag, "startActionShareResource", "resource is single vcard")
                                    val subParameters = HashMap<String, String>()
                                    val subTypeArg: String
                                    // The same parsing runs again on type itself, this time
                                    // keeping the suffix and cutting type down to the main type.
                                    if (type != null) {
                                        val lastIndex = type.lastIndexOf('|')
                                        if (lastIndex != -1) {
                                            suffix = type.substring(lastIndex + 1)
                                            type = type.substring(0, lastIndex)
                                        } else {
                                            suffix = ""
                                        }
                                        val firstIndex = type.indexOf(';')
                                        if (firstIndex != -1) {
                                            val params = Pattern.compile(";").split(type.substring(firstIndex + 1))
                                            type = type.substring(0, firstIndex)
                                            for (param in params) {
                                                val arr = Pattern.compile("=").split(param, 2)
                                                if (arr.size == 2) {
                                                    subParameters[arr[0]] = arr[1]
                                                } else {
                                                    subParameters[arr[0]] = ""
                                                }
                                            }
                                        }
                                        val subIndex = type.indexOf('/')
                                        if (subIndex != -1) {
                                            val param = type.substring(0, subIndex)
                                            subTypeArg = type.substring(subIndex + 1)
                                            type = param
                                        } else {
                                            subTypeArg = ""
                                        }
                                    } else {
                                        subTypeArg = ""
                                        type = ""
                                    }
                                    // A vCard whose suffix is share-chatbot is refused when
                                    // isChatTypeAllowed holds for these recipients, and sharing
                                    // finishes with false.
                                    if ("text" == type && (subTypeArg == "x-vcard" || subTypeArg == "vcard") &&
                                        "share-chatbot" == suffix &&
                                        ChatFileTransferUtils.isChatTypeAllowed(shareEntries as ArrayList<URI>, t)
                                    ) {
                                        ChatFileTransferUtils.showFileTransferNotAvailableDialog(shareAction)
                                        shareAction.finishSharing(false)
                                        return
                                    }
                                    // The vCard flow continues through ShareWithVCardCallback,
                                    // which is given the screen, the chat type, the recipients and
                                    // the resources.
                                    val callback = ShareWithVCardCallback(
                                        shareAction,
                                        t,
                                        shareEntries as ArrayList<URI>,
                                        actionItems
                                    )
                                    VCardUtils.loadVCardFromResource(actionItems, callback)
                                    return
                                }
                            }
                            // Reached for several resources, or for a single one that is neither
                            // an unsupported MMS attachment nor a vCard.
                            shareAction.sendResourceFiles(shareEntries, actionItems, t)
                        } else {
                            // Empty recipients, or a first recipient where file transfer is
                            // unavailable, end with the share error dialog.
                            shareAction.hideLoadingDialog()
                            ChatbotsUtils.showShareErrorDialog(shareAction)
                            shareAction.sendInProgress = false
                        }
                    }
                } else if (actionType == 2) {
                    // forward entries
                    val actionItems = shareAction.actionItems
                    UiLog.info(
                        shareAction.logTag,
                        "startActionForwardEntry",
                        "entriesIds=${actionItems} recipients=${shareEntries}"
                    )
                    val t = ChatUtils.getChatTypeOfUris(shareEntries)
                    if (t == 0) {
                        UiLog.error(shareAction.logTag, "startActionForwardEntry", "chat type not valid")
                        // Here an invalid chat type finishes sharing with true, while the resource
                        // branch only resets the loading state.
                        shareAction.finishSharing(true)
                    } else {
                        val reportChatOpened = UxReportFactory.chatOpened(
                            t,
                            "forwarding"
                        )
                        // A chat-opened report tagged "forwarding" is submitted before the entries
                        // are requested.
                        AnalyticsManager.getInstance().onReportSubmitted(reportChatOpened)
                        val historyManager = HistoryManager.getInstance()
                        val callback = ForwardEntriesCallback(
                            shareAction,
                            t,
                            shareEntries as ArrayList<URI>
                        )
                        val historyManagerImpl = historyManager as HistoryManagerImpl
                        val api = COMLibApp.comLibCoreInstance().apis().history()
                        val historyCallback = HistoryLoadedForwarder(historyManagerImpl, callback)
                        // actionItems are read as history ids; HistoryLoadedForwarder is given
                        // both the manager and ForwardEntriesCallback.
                        api.loadEntriesIds(historyCallback, actionItems as List<HistoryID>)
                    }
                } else if (actionType == 3) {
                    // share text
                    if (shareEntries.isEmpty() || ChatFileTransferUtils.isChatbotUri(
                            shareEntries.get(0)
                        )
                    ) {
                        // Text cannot go to an empty recipient list or to a chatbot as first
                        // recipient.
                        ChatbotsUtils.showShareErrorDialog(shareAction)
                        shareAction.hideLoadingDialog()
                        shareAction.sendInProgress = false
                    } else {
                        val actionItems = shareAction.actionItems
                        UiLog.info(
                            shareAction.logTag,
                            "startActionShareText",
                            "startActionShareResource. shareText=$actionItems recipients=$shareEntries"
                        )
                        // Each text item is sent as its own message to all recipients.
                        for (item in actionItems as ArrayList<SimpleText>) {
                            val text = item.text
                            shareAction.shareTextMessage(shareEntries as ArrayList<URI>, text)
                        }
                    }
                } else if (actionType == 4) {
                    // share as MMS
                    val actionItems = shareAction.actionItems
                    val chatType = ChatUtils.getChatTypeOfUris(shareEntries)
                    // The first item's text becomes the subject; when the item list is null or
                    // empty the subject is null.
                    val subject: String? = if (ListUtils2.isNullOrEmpty(actionItems)) {
                        null
                    } else {
                        (actionItems!![0] as SimpleText).text
                    }
                    val logTag: String = shareAction.logTag
                    val shareText = "shareText="
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(shareText)
                        .append(actionItems)
                        .append(" recipients=")
                        .append(shareEntries)
                        .append(" subject=")
                    // The builder ends with " subject=" and is handed to appendAndLog together
                    // with actionInfo.
                    TagLogger.appendAndLog(
                        stringBuilder,
                        shareAction.actionInfo,
                        logTag,
                        "startActionShareMms"
                    )
                    // composeMessage gets the action info, the subject and an empty attachment
                    // list.
                    shareAction.composeMessage(chatType, shareEntries, shareAction.actionInfo, subject, ArrayList())
                } else if (actionType == 5) {
                    // share contact
                    val lastItem = shareAction.actionItems
                    // Exactly one item is required, and it is cast to Contact for the vCard
                    // overlay.
                    if (lastItem != null && lastItem.size == 1) {
                        UiLog.info(
                            shareAction.logTag,
                            "startActionContact",
                            "shareContact=$lastItem recipients=$shareEntries"
                        )
                        val chatType = ChatUtils.getChatTypeOfUris(shareEntries)
                        if (chatType == 0) {
                            UiLog.error(
                                shareAction.logTag,
                                "startActionContact",
                                "chat type not valid or invalid share contact"
                            )
                            shareAction.hideLoadingDialog()
                            shareAction.sendInProgress = false
                        } else if (
                            shareEntries.isNotEmpty() &&
                            !ChatFileTransferUtils.isFileTransferUnavailable(shareEntries.get(0))
                        ) {
                            // The overlay receives the contact, chat type and recipients, with
                            // null as its last argument.
                            shareAction.showVCardInfoOverlay(lastItem.get(0) as Contact, chatType, shareEntries, null)
                        } else {
                            shareAction.hideLoadingDialog()
                            ChatbotsUtils.showShareErrorDialog(shareAction)
                            shareAction.sendInProgress = false
                        }
                    } else {
                        UiLog.error(shareAction.logTag, "startActionContact", "invalid share contact")
                        shareAction.hideLoadingDialog()
                        shareAction.sendInProgress = false
                    }
                } else {
                    UiLog.error(shareAction.logTag, "performDoneAction.runnable", "Invalid share action type")
                    shareAction.hideLoadingDialog()
                    shareAction.sendInProgress = false
                }
            }
            else -> {
                val context = target as WeakReference<ConversationView>
                val dialogNotification = payload as WMCDialog
                // The view is weakly held and may already be gone; in that case, and whenever it
                // cannot take this dialog now, the notification is queued in pendingDialogs.
                val ui = context.get()
                val pendingDialogs = WmcDialogHelper.pendingDialogs
                val dialogId = dialogNotification.dialogId
                if (ui == null) {
                    UiLog.debug(
                        "WMCDialogHelper",
                        "showDialog",
                        "UI reference is not available. Adding dialog to queue. DialogId: " + dialogNotification.dialogId
                    )
                    pendingDialogs.add(dialogNotification)
                } else if (!WmcDialogHelper.isUiAvailable(ui)) {
                    UiLog.debug(
                        "WMCDialogHelper",
                        "showDialogInternal",
                        "UI is not available. Adding dialog to queue. DialogId: " + dialogNotification.dialogId
                    )
                    pendingDialogs.add(dialogNotification)
                } else if (!ui.canHandle(dialogId)) {
                    UiLog.debug(
                        "WMCDialogHelper",
                        "showDialogInternal",
                        "Dialog is not allowed. Add it to pending list. DialogId: $dialogId"
                    )
                    pendingDialogs.add(dialogNotification)
                } else {
                    val dialogTag = WmcDialogHelper.getFragmentTag(dialogId)
                    // A dialog with this id that is already visible is updated in place instead of
                    // being shown a second time.
                    if (WmcDialogHelper.isDialogVisible(ui, dialogId)) {
                        val fragment = WmcDialogHelper.getDialogFromManager(ui, dialogTag)
                        if (fragment == null) {
                            UiLog.warn(
                                "WMCDialogHelper",
                                "showDialogInternal",
                                TextHelper.concat("Dialog is null, return without update!  DialogId: ", dialogId, " | DialogTag: ", dialogTag)
                            )
                        } else {
                            UiLog.debug(
                                "WMCDialogHelper",
                                "showDialogInternal",
                                TextHelper.concat("Dialog already visible, update it.  DialogId: ", dialogId, " | DialogTag: ", dialogTag)
                            )
                            val dialogFragment = fragment as WMCDialogFragment
                            // Equal content is discarded, so the fragment's fields are not reset.
                            if (dialogNotification == dialogFragment.wmcDialog) {
                                UiLog.debug(
                                    "WMCDialogFragment",
                                    "updateDialogInternal",
                                    "Same overlay content. Discard event"
                                )
                            } else {
                                val arguments = dialogFragment.arguments
                                // The new notification replaces the stored argument before the
                                // fields are reset; a fragment without arguments throws
                                // IllegalArgumentException.
                                arguments?.let {
                                    it.putParcelable("com.calmetra.wmc.dialogswmc_dialog", dialogNotification)
                                } ?: throw IllegalArgumentException("updateDialogInternal. No valid arguments instance was found")
                                dialogFragment.wmcDialog = dialogNotification
                                dialogFragment.setDialogTitle()
                                dialogFragment.setDialogMessage()
                                dialogFragment.setDialogActions()
                                dialogFragment.setDialogOptions()
                            }
                        }
                    } else {
                        val manager = WmcDialogHelper.getManagerForDialog(ui)
                        // A FragmentManager whose state is saved or that is destroyed cannot show
                        // the dialog, so the notification is queued instead.
                        if (!manager.isStateSaved && !manager.isDestroyed) {
                            val dialogFragment = WMCDialogFragment()
                            val actionBundle = Bundle(1)
                            actionBundle.putParcelable("com.calmetra.wmc.dialogswmc_dialog", dialogNotification)
                            dialogFragment.setArguments(actionBundle)
                            // Only a view that is a Fragment becomes the target fragment, with
                            // request code -1.
                            if (ui is Fragment) {
                                dialogFragment.setTargetFragment(ui, -1)
                            }
                            UiLog.debug(
                                "WMCDialogHelper",
                                "showDialogInternal",
                                "Showing dialog. DialogId: $dialogId | Manager: $manager | DialogTag: $dialogTag"
                            )
                            WmcDialogHelper.visibleDialogIds.add(dialogId)
                            pendingDialogs.remove(dialogNotification)
                            // The id is marked visible and the notification leaves the queue
                            // before showNow, then each queued dialog is passed to showDialog
                            // again.
                            dialogFragment.showNow(manager, dialogTag)
                            for (pending in pendingDialogs) {
                                WmcDialogHelper.showDialog(ui, pending)
                            }
                        } else {
                            UiLog.debug(
                                "WMCDialogHelper",
                                "showDialogInternal",
                                "Dialog manager is not available, discard event. DialogId: $dialogId"
                            )
                            pendingDialogs.add(dialogNotification)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Gets the entries loaded for a forward from the share screen and forwards them to the recipients
 * on the UI thread: one entry through handleForwardEntry, several as one text of their texts and
 * one send of their files. When nothing was loaded the share ends with its failure message.
 */
class ForwardEntriesCallback(
    private val activity: ShareWithActionActivity,
    private val chatType: Int,
    private val recipients: ArrayList<URI>,
) : HistoryAPI.ChatLoadedCallback {

    override fun onChatLoaded(entries: List<HistoryEntry>?) {
        // All handling is posted to the UI thread and stops with a warning if the activity is no
        // longer alive.
        activity.runOnUiThread {
            if (!FragmentUtils.isActivityAlive(activity)) {
                UiLog.warn(activity.logTag, "startActionForwardEntry.onChatLoaded", "Invalid activity")
                return@runOnUiThread
            }
            // Null or empty results end the share with true.
            if (entries.isNullOrEmpty()) {
                UiLog.error(activity.logTag, "startActionForwardEntry.onChatLoaded", "No entries to forward")
                activity.finishSharing(true)
                return@runOnUiThread
            }
            UiLog.debug(activity.logTag, "startActionForwardEntry.onChatLoaded", "entries=${entries.size}")
            // A single entry is passed to handleForwardEntry unchanged.
            if (entries.size == 1) {
                activity.handleForwardEntry(chatType, entries[0], recipients)
                return@runOnUiThread
            }
            // Each kind goes on as handleForwardEntry sends one text or one file.
            val text = activity.buildTextFromHistory(ArrayList(entries))
            val resources = activity.collectMmsFileParts(entries)
            // && binds tighter than ||, so the error applies when there are no recipients, when
            // there is text and the first recipient is a chatbot, or when there are files and file
            // transfer is unavailable for that recipient.
            if (recipients.isEmpty() || text.isNotEmpty() && ChatFileTransferUtils.isChatbotUri(recipients[0])
                || resources.isNotEmpty() && ChatFileTransferUtils.isFileTransferUnavailable(recipients[0])
            ) {
                ChatbotsUtils.showShareErrorDialog(activity)
                activity.finishSharing(false)
            } else if (!TextUtils.isEmpty(activity.actionInfo) || ShareWithActionActivity.isSingleTargetChat(chatType, recipients)) {
                // Both kinds would open compose, so one compose holds the text and the files.
                activity.composeMessage(chatType, recipients, activity.actionInfo, text, MmsUtils.MmsHelpers.toAttachments(resources))
            } else {
                // Otherwise text and files go out separately: the combined text as one message,
                // then the files.
                if (text.isNotEmpty()) {
                    activity.shareTextMessage(recipients, text)
                }
                // With no text, the files send also ends a forward that has nothing to send.
                if (resources.isNotEmpty() || text.isEmpty()) {
                    activity.sendResourceFiles(recipients, resources, chatType)
                }
            }
        }
    }
}
