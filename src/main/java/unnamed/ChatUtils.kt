/*
 * Chat-screen helpers used across the messaging UI, grouped in one stateless-looking object that
 * holds only a little shared state. The code falls into a few groups: dialog and overlay builders,
 * capability and feature checks, display formatting, and send preparation. Dialog builders hand
 * WMCDialog or OverlaySheet objects to WmcDialogHelper or the sheet itself, and button extras
 * carry the data that result handlers read back. Capability checks read RemoteConfig, the settings
 * and preferences managers, and CapabilitiesManager. Send preparation runs in a fixed order: GSM
 * conversion, then the unsupported-character confirmation, then chatbot URI conversion, then SIM
 * slot resolution, and only then the caller's ready callback.
 */
package unnamed

import android.webkit.URLUtil

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import android.widget.Toast

import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.lanretix.android.cmail.chats.mute.objects.ChatMute
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.ui.BaseChatActivity
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.dortatra.wcl.sdk.sms.GsmCharset

import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.Charset
import java.text.ParseException
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ChatUtils {

    private const val TAG = "ChatUtils"

    @JvmField
    var slotIndexes: IntArray? = null

    /**
     * The theme's avatar colour array, read and sorted on first use by the chat balloons.
     */
    @JvmField
    var avatarColors: IntArray? = null

    /**
     * Pending unsupported chars confirmations, keyed by operation id
     */
    @Deprecated("")
    @JvmField
    val unsupportedCharsOperations = SparseArray<OperationCallback>()

    /**
     * Returns false when GSM conversion changed nothing, so the caller can carry on sending.
     * Otherwise it posts the confirmation dialog to the main thread and returns true, and the
     * caller must stop; the callback restarts the operation if the user agrees. For example,
     * sendTextMessage returns right after a true result.
     */
    @JvmStatic
    fun handleUnsupportedChars(originalString: String, convertedString: String, callback: OperationCallback): Boolean {
        if (convertedString == originalString) {
            return false
        }

        UiLog.debug(TAG, "handleUnsupportedChar", "There are some unsupported chars. Asking the user what to do.")
        UiLog.debug(TAG, "handleUnsupportedChar", "originalString= $originalString | convertedString= $convertedString")

        val builder = WmcTask.TaskBuilder(TAG + ".handleUnsupportedChar")
        builder.runnable = Runnable { showUnsupportedCharsDialog(callback) }
        builder.onMainThread = true
        SettingAction.submitTask(builder)

        return true
    }

    /**
     * Builds a fresh list on every read. Each ready SIM slot whose MSISDN yields a non-null URI
     * through UriUtils.makeURI contributes one entry, so slots without a usable number are skipped
     * silently and the list can be shorter than the slot count.
     */
    @get:JvmStatic
    val simUris: ArrayList<URI>
        /**
         * Get all SIM URIs
         *
         * @return the list with all SIM URIs
         */
        get() {
            val simSlotInfos = SimCardUtils.readySimSlots
            if (simSlotInfos.isEmpty()) {
                return ArrayList(0)
            }

            val uris = ArrayList<URI>()
            for (simInfo in simSlotInfos) {
                val uri = UriUtils.makeURI(SimCardUtils.getMsisdn(simInfo), false, false)
                if (uri != null) {
                    uris.add(uri)
                }
            }
            return uris
        }

    /**
     * Tells whether the text is a URL (web, file or content), which chats show as a link.
     */
    @JvmStatic
    fun isValidAlias(text: String?): Boolean = android.webkit.URLUtil.isValidUrl(text)

    /**
     * Steps, in order. An expectedMode of 0 is reported as an assertion error and rejected. A
     * flags value of 0 is rejected. Otherwise the mode must satisfy FlowUtils.intersects against
     * both flags and the mask 6. Callers in this object pass 2 or 4 as the mode. Service numbers
     * and the user's own URI never get a suggestion.
     */
    @JvmStatic
    fun isSuggestionApplicable(expectedMode: Int, flags: Int, uri: URI): Boolean {
        val applicable: Boolean
        if (expectedMode == 0) {
            UiLog.reportAssertError(Error("Invalid expected mode!"))
            applicable = false
        } else if (flags != 0) {
            val mode = expectedMode.toLong()
            applicable = if (FlowUtils.intersects(flags.toLong(), mode)) {
                FlowUtils.intersects(6L, mode)
            } else {
                false
            }
        } else {
            applicable = false
        }
        if (!applicable) {
            return false
        }
        if (ServiceNumbers.isServiceNumber(uri)) {
            return false
        }
        // Without a known own URI there is nothing to compare against, so the peer is treated as
        // eligible.
        val myUri = AppUtils.getMyUri() ?: return true
        return !URIUtils.compare(uri, myUri)
    }

    /**
     * Reads the single phone-number extra. A missing bundle, a missing key and a key mapped to
     * null are all reported as illegal state. Only the first two return null immediately; the
     * third returns the stored null after reporting.
     */
    @JvmStatic
    fun getPhoneNumberFromBundle(extras: Bundle?): URI? {
        if (extras != null && extras.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")) {
            val number = extras.getSerializable("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER") as URI?

            if (number == null) {
                ConsoleLogger.reportIllegalState("Contact number must not be NULL")
            }

            return number
        }

        ConsoleLogger.reportIllegalState("Contact number must not be NULL.")
        return null
    }

    @JvmStatic
    fun handleHistoryEntryAction(
            fragment: ResultForwardingFragment,
            uri: URI,
            entry: HistoryEntry,
            entryType: Int) {
        // Types 0, 2 and 5 are asserted as unsupported. Type 1 may open the revoke info screen.
        // Type 4 opens it for partially revoked entries and otherwise shows delivery details.
        // Types 3 and 6 go straight to the delivery-detail dialogs. Any other value does nothing.
        when (entryType) {
            0, 2, 5 -> UiLog.reportAssertException(IllegalArgumentException("Unsupported Type value: $entryType"))
            1 -> {
                // Revoke info is offered only when the matching feature switch is on and the entry
                // is still in its revocation timeout: a sent chat message (type 1), or a
                // transferred file (type 2) or location (type 16384). Each branch casts the
                // entry's data to the class it expects.
                val canShowRevokeInfo = when (entry.historyId.entryType) {
                    1 -> {
                        if (!ServiceFeatures.isSmsFallbackRevoke()) {
                            false
                        } else {
                            val chatMessage = (entry as HistoryEntryData<*>).data as ChatMessage
                            chatMessage.state == ChatMessage.State.STATE_SENT
                                    && chatMessage.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_REVOCATION
                        }
                    }
                    2 -> {
                        if (!ServiceFeatures.isChatRevokeWithFt()) {
                            false
                        } else {
                            val fileTransferInfo = (entry as HistoryEntryData<*>).data as FileTransferInfo
                            fileTransferInfo.state == FileTransferInfo.State.FT_STATE_TRANSFERRED
                                    && fileTransferInfo.timeoutState == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_REVOCATION
                        }
                    }
                    16384 -> {
                        if (!ServiceFeatures.isChatRevokeWithGeo()) {
                            false
                        } else {
                            val locationMsgInfo = (entry as HistoryEntryData<*>).data as FileTransferInfo
                            locationMsgInfo.state == FileTransferInfo.State.FT_STATE_TRANSFERRED
                                    && locationMsgInfo.timeoutState == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_REVOCATION
                        }
                    }
                    else -> false
                }
                if (canShowRevokeInfo) {
                    TypingNotificationHelper.getSharedInstance()
                    fragment.startActivity(IntentCreator.createRevokeInfoIntent(fragment.requireActivity(), uri))
                }
            }
            4 -> {
                val historyType = entry.historyId.entryType
                // Chooses the check by history type. Type 1 needs a group chat entry with SMS
                // fallback revoke enabled. Types 2 and 16384 need their revoke feature. In each
                // case the content must report a partial revocation state other than NONE.
                val partiallyRevoked = if (historyType != 1) {
                    if (historyType != 2) {
                        historyType == 16384 && ServiceFeatures.isChatRevokeWithGeo()
                                && ((entry as HistoryEntryData<*>).data as FileTransferInfo).revocationPartialState != FileTransferInfo.PartialState.NONE
                    } else {
                        ServiceFeatures.isChatRevokeWithFt()
                                && ((entry as HistoryEntryData<*>).data as FileTransferInfo).revocationPartialState != FileTransferInfo.PartialState.NONE
                    }
                } else {
                    entry.isGC() && ServiceFeatures.isSmsFallbackRevoke()
                            && ((entry as HistoryEntryData<*>).data as GroupChatMessage).revocationPartialState != GroupChatMessage.PartialState.NONE
                }
                if (partiallyRevoked) {
                    TypingNotificationHelper.getSharedInstance()
                    fragment.startActivity(IntentCreator.createRevokeInfoIntent(fragment.requireActivity(), uri))
                } else {
                    showGroupFileTransferOrMessageDialogs(fragment, entry)
                }
            }
            3, 6 -> showGroupFileTransferOrMessageDialogs(fragment, entry)
        }
    }

    /**
     * Maps content types to an attachment category. Types 1, 2, 5, 6, 18, 71, 32 and 33 give 1,
     * type 14 gives 2, and anything else gives 0. For example, 71 passes the first test, fails the
     * 14 test, matches the second list and falls through to 1. These are the same types
     * createAttachmentFromIntent handles.
     */
    @JvmStatic
    fun getAttachmentCategory(contentType: Int): Int {
        if (contentType != 1 && contentType != 2 && contentType != 5 && contentType != 6) {
            if (contentType == 14) {
                return 2
            }
            if (contentType != 18 && contentType != 71 && contentType != 32 && contentType != 33) {
                return 0
            }
        }
        return 1
    }

    @JvmStatic
    @UiThread
    fun showTechChangeConfirmationDialog(host: ConversationView) {
        val compliance = TypedBundle(Bundle())
        val otherArgs = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val listItems = ArrayList<ChatOption>()

        // Titles and button texts here, as in every dialog builder of this object, are passed as
        // Int.toString of the resource id, that is its decimal digits, not as resolved strings.
        val title = R.string.chat_switch_to_chat.toString()
        val subtitle = R.string.dialog_tech_change_confirmation_message.toString()

        // The negative (cancel) button is added before the destructive (yes) one, so the button
        // list order is cancel, then yes.
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        buttons.add(negativeButton.build())

        val destructiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
        destructiveButton.text = R.string.dialog_yes.toString()
        buttons.add(destructiveButton.build())

        WmcDialogHelper.showDialog(host, WMCDialog("com.lanretix.android.cmail.CHAT_TECH_CHANGE_CONFIRMATION", true, false,
                false, title, subtitle, false, buttons, listItems, compliance, otherArgs, null, null))
    }

    /**
     * Prefers the serialized set under the plural key. If that set is absent or empty and the
     * single-number key exists, the single number is added, creating the set if needed. The set
     * can therefore hold a null entry. When neither key is present, the result is null.
     */
    @JvmStatic
    fun getPhoneNumbers(extra: Bundle): HashSet<URI?>? {
        var numbers: HashSet<URI?>? = null
        if (extra.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS")) {
            @Suppress("UNCHECKED_CAST")
            numbers = extra.getSerializable("com.lanretix.android.cmail.intent.extra.PHONE_NUMBERS") as HashSet<URI?>?
        }

        if ((numbers == null || numbers.isEmpty())
                && extra.containsKey("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")) {
            if (numbers == null) {
                numbers = HashSet()
            }

            numbers.add(getPhoneNumberFromBundle(extra))
        }
        return numbers
    }

    /**
     * Flash messages show only a dismiss button. A null message becomes an empty subtitle, and the
     * dialog id is the decimal form of dialogId, so one flash dialog per id can be told apart.
     */
    @JvmStatic
    @UiThread
    fun showFlashMessageDialog(host: ConversationView, dialogId: Int, message: String?) {
        val id = dialogId.toString()
        val complinace = TypedBundle(Bundle())
        val otherArgs = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val listItems = ArrayList<ChatOption>()

        val title = R.string.dialog_flash_message_title.toString()

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_dismiss.toString()
        buttons.add(positiveButton.build())

        val flashDialog = WMCDialog(id, false, true, false, title, message ?: "", false, buttons, listItems, complinace,
                otherArgs, null, null)

        WmcDialogHelper.showDialog(host, flashDialog)
    }

    /**
     * Maps the chat type to an intent. 1 gives the single chat tab, 2 the recents tab, 3, 4 and 6
     * a group chat (only if group info is cached or fetched), and 5 a broadcast. An unknown type
     * is asserted and yields null, as does missing group info.
     */
    @JvmStatic
    fun getOpenChatIntent(chatType: Int, context: Context, uri: URI): Intent? {
        val userName = uri.username

        when (chatType) {
            1 -> {
                UiLog.debug(TAG, "getOpenChatIntent", "Opening single chat! Username=$userName")
                TypingNotificationHelper.getSharedInstance()
                return IntentCreator.createTabNavChatIntent(context, uri, 0, null, false, null, -1, false, null, null)
            }
            2 -> {
                UiLog.debug(TAG, "getOpenChatIntent", "Opening multi single chat! Username=$userName")
                TypingNotificationHelper.getSharedInstance()
                return IntentCreator.createRecentTabIntent(context)
            }
            3, 4, 6 -> {
                val groupChatInfo = GroupChatInfoCache.getInstance().getInfoOrFetch(uri)
                if (groupChatInfo == null) {
                    UiLog.error(TAG, "getOpenChatIntent", "Invalid group chat info! uriUsername=$userName, chatType=$chatType")
                    return null
                }
                UiLog.debug(TAG, "getOpenChatIntent", "Opening group chat! Username=$userName, chatType=$chatType")
                TypingNotificationHelper.getSharedInstance()
                return IntentCreator.createTabNavGroupChatIntent(context, groupChatInfo, 0, null, null, null)
            }
            5 -> {
                UiLog.debug(TAG, "getOpenChatIntent", "Opening broadcast! Username=$userName")
                TypingNotificationHelper.getSharedInstance()
                return IntentCreator.createBroadcastIntent(context, uri)
            }
            else -> {
                UiLog.reportAssertException(UnsupportedOperationException("Unexpected chatType=$chatType!, Username=$userName"))
                return null
            }
        }
    }

    @JvmStatic
    @UiThread
    fun showLeaveGroupDialog(host: ConversationView, extras: TypedBundle?, isAdmin: Boolean) {
        // An admin gets an informational dialog with only a dismiss button, because admins cannot
        // leave. Both variants share the same dialog id, so the result handler tells them apart by
        // the button pressed.
        if (isAdmin) {
            val compliance = TypedBundle(Bundle())
            val otherArgs = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val listItems = ArrayList<ChatOption>()
            val title = R.string.group_chat_admin_leave_unable_title.toString()
            val subtitle = R.string.group_chat_admin_leave_unable_message.toString()

            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.dialog_dismiss.toString()
            buttons.add(negativeButton.build())

            WmcDialogHelper.showDialog(host, WMCDialog("com.lanretix.android.cmail.CHAT_LEAVE_GROUP_CHAT", true, true,
                    false, title, subtitle, false, buttons, listItems, compliance, otherArgs, null, null))
        } else {
            // Only the leave (destructive) button carries the caller's extras, so the result
            // handler can find the group to leave from that button alone.
            val leaveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            leaveButton.text = R.string.dialog_leave.toString()
            if (extras != null) {
                leaveButton.extras = extras
            }

            val compliance = TypedBundle(Bundle())
            val otherArgs = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val listItems = ArrayList<ChatOption>()
            val title = R.string.group_chat_leave_group.toString()
            val subtitle = R.string.leave_group_confirm.toString()

            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.dialog_cancel.toString()
            buttons.add(negativeButton.build())
            buttons.add(leaveButton.build())

            WmcDialogHelper.showDialog(host, WMCDialog("com.lanretix.android.cmail.CHAT_LEAVE_GROUP_CHAT", true, true,
                    false, title, subtitle, false, buttons, listItems, compliance, otherArgs, null, null))
        }
    }

    /**
     * To get the contact list from group chat Info
     *
     * @param groupChatInfo group chat info
     * @return list of contacts
     */
    @JvmStatic
    fun getParticipantUris(groupChatInfo: GroupChatData?): ArrayList<URI> {
        // A null group yields an empty list. Participants whose URI has an empty username are left
        // out.
        val contactList = ArrayList<URI>()
        if (groupChatInfo == null) return contactList

        for (item in groupChatInfo.participants) {
            val uri = item.uri
            if (!TextUtils.isEmpty(uri.username))
                contactList.add(uri)
        }
        return contactList
    }

    /**
     * Whether an MMS can reach every one of the participants: each must be a phone number or a
     * mail address (the addresses MMS is sent to). An empty list has nobody to reach.
     */
    @JvmStatic
    fun canReceiveMms(participants: List<URI>): Boolean {
        if (participants.isEmpty()) {
            return false
        }
        for (uri in participants) {
            if (!UriUtils.isPhoneNumberAddress(uri) && !UriUtils.isMailtoUri(uri)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun showMessageExceedsLimitToast() {
        // Already on the main looper the toast is shown at once. From any other thread a
        // main-thread task posts ToastRunnable instead, because Toast must be created on a looper
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(COMLibApp.getContext(), R.string.chat_max_sms_limit_exceeded, Toast.LENGTH_SHORT).show()
            return
        }
        val builder = WmcTask.TaskBuilder(TAG + ".showMessageExceedsLimitToast")
        builder.onMainThread = true
        builder.runnable = ToastRunnable(1)
        SettingAction.submitTask(builder)
    }

    /**
     * To get the participant entries.
     *
     * @param groupChatInfo GroupChatInfo
     * @return List of participant entries
     */
    @JvmStatic
    fun getParticipantEntries(groupChatInfo: GroupChatData): ArrayList<ParticipantEntry> {
        // Builds one entry per participant, marking the entry whose URI equals the user's own as
        // PARTICIPANT_ME. Each entry gets a display name formatted with alias type 6 and then
        // normalized. The list is sorted, and for RCS groups the user's own entry is inserted at
        // the front.
        val participants = groupChatInfo.participants
        // The capacity leaves room for the self entry that may be inserted at index 0 after
        // sorting.
        val participantEntries = ArrayList<ParticipantEntry>(participants.size + 1)
        val mySelfUri = AppUtils.getMyUri()
        for (participant in participants) {
            val uri = participant.uri
            val active = participant.isActive
            val entry = if (mySelfUri != null && mySelfUri == uri) {
                ParticipantEntry(ParticipantEntry.Role.PARTICIPANT_ME, mySelfUri, active)
            } else {
                ParticipantEntry(ParticipantEntry.Role.PARTICIPANT, uri, active)
            }

            val contact: Contact? = ContactUtils2.findContactByUri(uri)
            val params = ContactDisplayName.FormatParams()
            params.peerUri = uri
            params.contact = contact
            params.aliasType = 6

            // formattedParams is set first because the normalized displayName is derived from it;
            // the non-null assertion relies on that order.
            entry.formattedParams = ContactDisplayName().getDisplayName(params).toString()
            entry.displayName = TextNormalizer.normalize(1, entry.formattedParams!!)
            entry.hasContact = contact != null

            participantEntries.add(entry)
        }

        // Sorting happens before the self entry is added, so that entry stays first whatever the
        // comparator does.
        ListUtils2.sortList(participantEntries, null)

        if (mySelfUri == null) {
            return participantEntries
        }

        // Add ourselves as the first item
        if (groupChatInfo.type == GroupChatInfo.GroupChatType.GC_TYPE_RCS) {
            // The self entry is added unless the group is closed and still has participants. Its
            // active flag is taken from groupChatInfo.owner, not from a participant record.
            if (groupChatInfo.state != GroupChatInfo.GroupChatState.GC_STATE_CLOSED || participants.isEmpty()) {
                val myselfActiveState = groupChatInfo.owner
                participantEntries.add(0, ParticipantEntry(ParticipantEntry.Role.PARTICIPANT_ME, mySelfUri, myselfActiveState))
            }
        }

        return participantEntries
    }

    @JvmStatic
    fun showGroupFileTransferOrMessageDialogs(view: ConversationView, entry: HistoryEntry) {
        // Every branch asks GroupChatInfoCache for the group info and lets a callback show the
        // dialog when it arrives, so the dialog appears asynchronously. File transfers, including
        // the one inside a post-call entry, are skipped with a warning when null. Unlisted types
        // do nothing.
        when (entry.historyId.entryType) {
            1 -> {
                val message = (entry as HistoryEntryData<*>).data as GroupChatMessage
                val uri = entry.getURI()
                UiLog.debug(TAG, "showGroupMessageInfoDialog", "")
                GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, GroupMessageInfoCallback(view, uri, message))
            }
            2 -> {
                val fileTransfer = (entry as HistoryEntryData<*>).data as FileTransferInfo?
                val uri = entry.getURI()
                if (fileTransfer == null) {
                    UiLog.warn(TAG, "showGroupFileTransferInfoDialog", "Invalid file transfer info.")
                } else {
                    GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, FileTransferDeliveryInfoCallback(view, uri, fileTransfer))
                }
            }
            16384 -> {
                val location = (entry as HistoryEntryData<*>).data as Location
                val uri = entry.getURI()
                GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, LocationDeliveryInfoCallback(view, uri, location))
            }
            131072 -> {
                val postCall = (entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT
                val uri = entry.getURI()
                val fileTransfer = postCall.fileTransfer
                if (fileTransfer == null) {
                    UiLog.warn(TAG, "showGroupFileTransferInfoDialog", "Invalid file transfer info.")
                } else {
                    GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, FileTransferDeliveryInfoCallback(view, uri, fileTransfer))
                }
            }
        }
    }

    @JvmStatic
    fun getSeparatorDateTimestamp(date: Date?): Date {
        // A null date yields the current time as a fallback, so the separator still has a value.
        if (date == null) {
            UiLog.error(TAG, "getSeparatorDateTimestamp", "null timestamp according to config, creating dummy date")
            return Date()
        }
        // Zeroes the hour, minute and second fields of a copy in the local time zone, then strips
        // the leftover milliseconds. The caller's Date is never modified.
        val dayStart = Date(date.time)
        dayStart.hours = 0
        dayStart.minutes = 0
        dayStart.seconds = 0
        // Kotlin's % keeps the sign of the dividend, so negative times need +1000. Example: time
        // -1250 gives remainder -250, millis 750, and the result is -2000, a whole second. For
        // time 1234567 the remainder is 567 and the result is 1234000.
        val remainder = (dayStart.time % 1000L).toInt()
        val millis = if (remainder < 0) remainder + 1000 else remainder
        dayStart.time = dayStart.time - millis
        return dayStart
    }

    /**
     * Mute peers. Ask for mode/duration.
     */
    @JvmStatic
    @UiThread
    fun showMuteDialog(host: ConversationView, peerUri: URI, chatSource: String) {
        // Shows one radio-style option per configured mute mode plus a final unmute option. The
        // currently active mode (read with the true flag) gets the "on" icon, and the unmute
        // option is "on" only when the chat is not muted.
        val currentMode = ConversationRegistry.getInstance().getChatMuteValue(peerUri, true)
        val isChatMuted = ConversationRegistry.getInstance().isChatMuted(peerUri)
        val urisSpecs = ListUtils2.listOf(peerUri)

        val overlayNoAvatarsCompliance = TypedBundle(Bundle())
        val overlayNoAvatarsNoTabs = TypedBundle(Bundle())
        val noAvatarsNoTabsActions = ArrayList<WmcDialogAction>()
        val noAvatarsNoTabsOptions = ArrayList<ChatOption>()

        val title = R.string.chat_more_option_mute_single_chat.toString()

        val result = WMCDialog(
                "com.lanretix.android.cmail.CHAT_MUTE_PEERS",
                true,
                true,
                false,
                title,
                "",
                false,
                noAvatarsNoTabsActions,
                noAvatarsNoTabsOptions,
                overlayNoAvatarsCompliance,
                overlayNoAvatarsNoTabs,
                null,
                null)

        // Each mode option gets a random id, so the result handler cannot rely on the option id.
        // It reads the mode, the source and the URI list from the option extras instead.
        for (muteValue in ConversationRegistry.getInstance().getMuteModes()) {
            val complianceBundle = TypedBundle(Bundle())
            complianceBundle.putSerializable("com.lanretix.android.cmail.MUTE_SOURCE", chatSource)
            complianceBundle.putParcelable("com.lanretix.android.cmail.MUTE_VALUE", muteValue)
            complianceBundle.putSerializableList("com.lanretix.android.cmail.URI_LIST", urisSpecs)

            val drawable = AttributeManager.INSTANCE.getResourceId(
                    if (currentMode == muteValue)
                        R.attr.radioButtonOn
                    else
                        R.attr.radioButtonOff)

            val option = OverlaySheetBuilder(UUID.randomUUID().toString())
            option.setTitle(getMuteLabel(muteValue))
            option.iconResId = drawable
            option.extras = complianceBundle
            result.addOption(option)
        }

        // The unmute option carries only the URI list and has a fixed id, which is how the result
        // handler tells it apart from the mode options.
        val bundle = TypedBundle(Bundle())
        bundle.putSerializableList("com.lanretix.android.cmail.URI_LIST", urisSpecs)
        val icon = AttributeManager.INSTANCE.getResourceId(
                if (!isChatMuted)
                    R.attr.radioButtonOn
                else
                    R.attr.radioButtonOff)
        val unmuteOption = OverlaySheetBuilder("com.lanretix.android.cmail.UNMUTE")
        unmuteOption.title = R.string.groupchat_details_button_unmute.toString()
        unmuteOption.iconResId = icon
        unmuteOption.extras = bundle
        result.addOption(unmuteOption)

        WmcDialogHelper.showDialog(host, result)
    }

    @JvmStatic
    fun requestSimSlotId(callback: ActionListener) {
        // With at most one ready SIM, the first ready slot is used, or the active slot when none
        // is ready. With several SIMs, the chooser is shown only if SMS over IP is allowed, and
        // cancelling calls onFinished. Otherwise -1 is reported.
        if (!SimCardUtils.hasMultipleReadySims()) {
            val slotId = SimCardUtils.getFirstReadySlotId()
            if (slotId != -1) {
                callback.onStateChanged(slotId)
            } else {
                callback.onStateChanged(SimCardUtils.getActiveSlotId())
            }
        } else if (ServiceFeatures.isSmsOverIpAllowed()) {
            SimCardUtils.showSimChooserDialog(object : SimCardUtils.SimSelectionCallback {
                override fun onSelectionCancelled() {
                    callback.onFinished()
                }

                override fun onSimSelected(simInfo: SIMSlotInfo) {
                    callback.onStateChanged(simInfo.slotId)
                }
            })
        } else {
            callback.onStateChanged(-1)
        }
    }

    /**
     * Unmute chat, Shown confirmation dialog
     */
    @JvmStatic
    @UiThread
    fun showUnmuteDialog(host: ConversationView, peerUri: URI) {
        // Only the positive button carries the peer URI, so the result handler can unmute that
        // peer on "yes".
        val positiveExtras = TypedBundle(Bundle())
        positiveExtras.putSerializable("com.lanretix.android.cmail.URI", peerUri)
        val overlayNoAvatarsCompliance = TypedBundle(Bundle())
        val overlayNoAvatarsNoTabs = TypedBundle(Bundle())
        val noAvatarsNoTabsActions = ArrayList<WmcDialogAction>()
        val noAvatarsNoTabsOptions = ArrayList<ChatOption>()
        val title = R.string.chat_more_option_unmute_single_chat.toString()
        val subtitle = R.string.unmute_all_conversations_confirmation_dialog.toString()

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_yes.toString()
        positiveButton.extras = positiveExtras
        noAvatarsNoTabsActions.add(positiveButton.build())

        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_no.toString()
        noAvatarsNoTabsActions.add(negativeButton.build())

        WmcDialogHelper.showDialog(host, WMCDialog("com.lanretix.android.cmail.CHAT_UNMUTE_PEERS",
                true,
                true,
                false,
                title,
                subtitle,
                false,
                noAvatarsNoTabsActions,
                noAvatarsNoTabsOptions,
                overlayNoAvatarsCompliance,
                overlayNoAvatarsNoTabs,
                null,
                null))
    }

    @JvmStatic
    fun getSlotIdsForParticipants(groupChatInfo: GroupChatData): ArrayList<Int> {
        // For each participant, the inner loop finds the first ready slot whose non-empty MSISDN
        // builds a URI equal to the participant's. Participants that are not own numbers add
        // nothing, so the list is ordered by participant and holds only matches.
        val simSlots = SimCardUtils.readySimSlots
        val participantsSlotIds = ArrayList<Int>()
        for (participant in groupChatInfo.participants) {

            for (simSlot in simSlots) {
                val msisdn = SimCardUtils.getMsisdn(simSlot)
                if (msisdn.isEmpty() || !URIUtils.compare(participant.uri, COMLibApp.uri().builder(msisdn).build())) {
                    continue
                }
                participantsSlotIds.add(simSlot.slotId)
                break
            }
        }
        return participantsSlotIds
    }

    @JvmStatic
    @UiThread
    fun showUnsupportedCharsDialog(callback: OperationCallback) {
        val extras = TypedBundle(Bundle())
        // The callback's hashCode serves as the operation id. The callback is kept in the shared
        // SparseArray until a result handler takes it; two callbacks with equal hash codes would
        // overwrite each other.
        val operationId = callback.hashCode()
        UiLog.debug(TAG, "getOperationId", "operationId=$operationId callback=$callback")
        unsupportedCharsOperations.put(operationId, callback)
        // Both buttons, and the dialog's own argument bundle, carry the same extras, so whichever
        // answer comes back can be matched to the pending callback.
        extras.putSerializable("com.lanretix.android.cmail.UNSUPPORTED_CHARS_OPERATION_ID", operationId)

        val compliance = TypedBundle(Bundle())
        TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val listItems = ArrayList<ChatOption>()
        val title = R.string.dialog_message_not_sent.toString()
        val subtitle = R.string.dialog_unsupported_chars_message.toString()

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_yes.toString()
        positiveButton.extras = extras
        buttons.add(positiveButton.build())

        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_no.toString()
        negativeButton.extras = extras
        buttons.add(negativeButton.build())

        // The dialog is shown on BaseActivity.currentActivity rather than a passed host, which
        // lets handleUnsupportedChars post it from a background task.
        WmcDialogHelper.showDialog(BaseActivity.currentActivity,
                WMCDialog("com.lanretix.android.cmail.CHAT_UNSUPPORTED_CHARS", true, true, false, title, subtitle, false,
                        buttons, listItems, compliance, extras, null, null))
    }

    @JvmStatic
    fun getRingtoneName(context: Context, uri: Uri, hasDefaultRing: Boolean, type: Int): String {
        // The base name always comes from RingtoneUtils. The "default" wrapper is added only when
        // hasDefaultRing is set and the RingtoneManager of the given type knows the URI.
        var ringName = RingtoneUtils.getRingtoneName(COMLibApp.getContext(), uri)

        // getRingtonePosition may throw for some URIs. Any exception is logged and the plain name
        // returned, so a bad ringtone never breaks the label.
        if (hasDefaultRing) {
            val manager = RingtoneManager(context)
            manager.setType(type)
            try {
                // Only ringtones known by the manager get the default label
                if (manager.getRingtonePosition(uri) == -1) {
                    return ringName
                }
            } catch (ex: Exception) {
                UiLog.error(TAG, "isValidRingTone", "Exception when getting position for ringtone uri="
                        + uri.toString() + ". Message=" + ex.message)
                return ringName
            }
            ringName = context.getString(R.string.chatdetails_default_value, ringName)
        }

        return ringName
    }

    @JvmStatic
    fun showFileTransferDeliveryInfo(view: ConversationView, uri: URI, info: FileTransferInfo) {
        // Sends the participant states to the shared group delivery info sheet with info type 3
        // and the transfer id as content id. The same sheet serves messages (type 3) and locations
        // (type 2).
        val states = ChatStateMapper.toParticipantInfoList(info.participantsStates)
        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.DELIVERY_INFO_TYPE", 3)
        extras.putSerializable("com.lanretix.android.cmail.CONTENT_ID", info.id)
        extras.putSerializable("com.lanretix.android.cmail.URI", uri)
        extras.putParcelableList("com.lanretix.android.cmail.STATE_LIST", states)
        val sheet = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO")
        val item = WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.DELIVERY_INFO")
        item.arguments = extras
        sheet.setSheetType(item)
        sheet.show(view as IWmcOverlay)
    }

    @JvmStatic
    fun getSmsServiceLostOption(peer: URI, @ChatTypeDefs.ChatType chatType: Int): Int {
        // SMS Service Lost option only applied for 1-1 chat
        if (chatType != 1) {
            return 1
        }

        // The user's choice only matters when capability discovery is off and joyn is enabled. The
        // stored preference falls back to the settings default, and a stored 1 returns 1
        // immediately.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isCapabilityDiscoveryEnabled()
                && RemoteConfig.instance.isJoynEnabled()) {
            val defaultSmsServiceLostOption = (SettingsManager.getInstance() as AppSettingsManager)
                    .getSettingValue(AppSettingKey.switchSmsServiceLostOption)
            val switchSmsServiceLost = PreferencesManager.getInstance(false).getInt(
                    "switch_sms_service_lost_option",
                    defaultSmsServiceLostOption)
            if (switchSmsServiceLost == 1) {
                return 1
            }

            val capabilities = CapabilitiesManager.getInstance().getCapabilities(peer)
            // The stored choice applies only to peers whose capabilities report both isSpam and
            // isReadOnly; every other path returns 1.
            if (capabilities != null && capabilities.isSpam() && capabilities.isReadOnly()) {
                UiLog.debug(TAG, "getSwitchSmsServiceLostOptionForText",
                        "uri=$peer will be handle base on setting value=$switchSmsServiceLost")
                return switchSmsServiceLost
            }
            UiLog.debug(TAG, "getSwitchSmsServiceLostOptionForText",
                    "uri=$peer is not considered RCS or not chat capable")
        }

        return 1
    }

    @JvmStatic
    fun showGroupMessageDeliveryInfo(view: ConversationView, uri: URI, message: GroupChatMessage) {
        // Builds the state list by hand from the message's participant map. Each entry holds the
        // URI, the timestamp, the mapped status code and the reason flags. The sheet is then shown
        // with delivery type 3, like file transfers.
        val participantsStates = message.participantsStates
        val states = ArrayList<GroupChatDeliveryInfo>()
        for ((key, value) in participantsStates) {
            val state = GroupChatDeliveryInfo()
            state.uri = key
            state.date = value.timestamp
            state.state = ChatStateMapper.toStatusCode(value.state)
            state.deliveryFlags = StatusCodes.stateReasonCode(value.stateReason)
            states.add(state)
        }
        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.DELIVERY_INFO_TYPE", 3)
        extras.putSerializable("com.lanretix.android.cmail.CONTENT_ID", message.id)
        extras.putSerializable("com.lanretix.android.cmail.URI", uri)
        extras.putParcelableList("com.lanretix.android.cmail.STATE_LIST", states)
        val sheet = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO")
        val item = WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.DELIVERY_INFO")
        item.arguments = extras
        sheet.setSheetType(item)
        sheet.show(view as IWmcOverlay)
    }

    @JvmStatic
    fun getComposerDisabledHint(flags: Int, defaultHint: String?): String {
        // Checked in a fixed priority order: mask 8 (bot cannot reply), 32 (group closed), 2
        // (unable to reply), 64 (cannot send MMS). The first match wins, so flags 40 gives the bot
        // text. Without a match the caller's hint is used, or the generic disabled hint.
        val cap = flags.toLong()
        if (FlowUtils.intersects(cap, 8L)) {
            return COMLibApp.getContext().getString(R.string.bot_unable_to_reply)
        }
        if (FlowUtils.intersects(cap, 32L)) {
            return COMLibApp.getContext().getString(R.string.group_chat_group_closed)
        }
        if (FlowUtils.intersects(cap, 2L)) {
            return COMLibApp.getContext().getString(R.string.chat_send_message_unable_to_reply)
        }
        if (FlowUtils.intersects(cap, 64L)) {
            return COMLibApp.getContext().getString(R.string.chat_send_message_unable_to_send_mms)
        }
        return defaultHint ?: WmcApplication.appContext.getString(R.string.chat_input_sc_disable_hint)
    }

    @JvmStatic
    fun showLocationDeliveryInfo(view: ConversationView, uri: URI, location: Location) {
        // Same sheet as file transfers, but with delivery info type 2 and the location's id and
        // participant states.
        val states = ChatStateMapper.toParticipantInfoList(location.participantsStates)
        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.DELIVERY_INFO_TYPE", 2)
        extras.putSerializable("com.lanretix.android.cmail.CONTENT_ID", location.id)
        extras.putSerializable("com.lanretix.android.cmail.URI", uri)
        extras.putParcelableList("com.lanretix.android.cmail.STATE_LIST", states)
        val sheet = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_GROUP_CHAT_DELIVERY_INFO")
        val item = WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.DELIVERY_INFO")
        item.arguments = extras
        sheet.setSheetType(item)
        sheet.show(view as IWmcOverlay)
    }

    /**
     * Runs the task off the main thread, as a chat task of this helper.
     */
    @JvmStatic
    fun post(task: Runnable) {
        // Submitted without onMainThread, unlike the dialog tasks, so the runnable runs on the
        // task executor.
        val builder = WmcTask.TaskBuilder("$TAG.post")
        builder.runnable = task
        SettingAction.submitTask(builder)
    }

    @JvmStatic
    fun createPlainTextMediaType(): MediaType {
        // Used by saveDraftMessage to label plain-text drafts.
        val mimeType = MediaType.Builder()
        mimeType.setMajorType("text")
        mimeType.setMinorType("plain")
        return mimeType.build()
    }

    /**
     * Cuts the text to the given byte size, dropping a trailing character that was split.
     */
    @JvmStatic
    fun truncateToBytes(maxBytes: Int, text: String?): String {
        // A non-positive limit or empty text gives an empty string. Text that already fits is
        // returned unchanged.
        if (maxBytes > 0 && !TextUtils.isEmpty(text)) {
            val bytes = text!!.toByteArray(Charset.defaultCharset())
            if (bytes.size <= maxBytes) {
                return text
            }
            // The cut byte array is decoded with the default charset, where a split multi-byte
            // character decodes to a replacement character that no longer matches the original
            // text.
            val stream = ByteArrayInputStream(bytes)
            val truncatedBytes = ByteArray(maxBytes)
            stream.read(truncatedBytes, 0, maxBytes)
            val truncated = String(truncatedBytes, Charset.defaultCharset())
            // Characters before the last four of the decoded string are kept as they are. Each of
            // the last positions is kept only if it equals the original character there. Example:
            // "héllo" with UTF-8 and maxBytes 2 decodes to "h" plus a replacement char; index
            // starts at 0, 'h' matches and the replacement does not, giving "h".
            var index = if (truncated.length < 4) 0 else truncated.length - 4
            val builder = StringBuilder()
            builder.append(truncated, 0, index)
            while (index < Math.min(truncated.length, text.length)) {
                if (text[index] == truncated[index]) {
                    builder.append(text[index])
                }
                index++
            }
            return builder.toString()
        }
        return ""
    }

    @JvmStatic
    fun getEntryTimestamp(entry: HistoryEntry): Date {
        // Outgoing entries use the history timestamp and incoming ones use HistoryEntryUtils'
        // entry timestamp, so the list orders sent items by when they were recorded.
        val timestamp = HistoryEntryUtils.getEntryTimestamp(entry)
        val historyTimestamp = entry.historyTimestamp
        return if (!HistoryEntryUtils.isEntryIncoming(entry)) historyTimestamp else timestamp
    }

    @JvmStatic
    fun toContactEntries(uris: Collection<URI>?): ArrayList<ContactPoint> {
        // A null or empty collection gives an empty list. A URI becomes a number contact point if
        // it has a valid phone number or is a phone number address, and is skipped otherwise.
        val entries = ArrayList<ContactPoint>()
        if (uris != null && !uris.isEmpty()) {
            for (uri in uris) {
                if (uri.isPhoneNumberValid) {
                    entries.add(ContactUtils2.toNumberContactPoint(uri))
                    continue
                }
                if (UriUtils.isPhoneNumberAddress(uri)) {
                    entries.add(ContactUtils2.toNumberContactPoint(uri))
                }
            }
        }
        return entries
    }

    /**
     * Unmute chat
     */
    @JvmStatic
    fun unmuteChat(peerUri: URI) {
        UiLog.debug(TAG, "unmuteChat", "unmute chat for uri: $peerUri")
        ConversationRegistry.getInstance().unmute(peerUri, true)
    }

    @JvmStatic
    fun isFileTransferAllowed(@ChatTypeDefs.ChatType selectedFiles: Int, recipients: List<*>?): Boolean {
        // Without recipients nothing may be sent. The later check blocks type 2 only when the
        // device is offline and neither the HTTP-to-SMS fallback nor the always-on file transfer
        // capability is configured.
        if (ListUtils2.isNullOrEmpty(recipients)) {
            return false
        }

        // Large files need a fallback when sent over SMS
        if (selectedFiles == 2 && !DeviceUtils.isNetworkConnected()
                && !RemoteConfig.instance.getBoolean("/application/serviceproviderext/joyn/messaging/fthttpfallbacksms/enabled", false)
                && !RemoteConfig.instance.getBoolean("/application/im/ftcapalwayson", false)) {
            return false
        }

        return true
    }

    @JvmStatic
    fun isRcsPeer(uri: URI?): Boolean {
        // Null and anonymous URIs are never RCS. Mail URIs and valid chatbots always count as RCS.
        // Service numbers never do. Any other URI counts only when cached capabilities exist and
        // report isSpam().
        if (uri != null && !UriUtils.isAnonymousUri(uri)) {
            if (!UriUtils.isMailUri(uri.toString()) && !ChatbotsUtils.isChatbotValid(uri)) {
                if (ServiceNumbers.isServiceNumber(uri)) {
                    return false
                }
                val capabilities = CapabilitiesManager.getInstance().getCapabilities(uri)
                return capabilities != null && capabilities.isSpam()
            }
            return true
        }
        return false
    }

    /**
     * Checks if the single recipient is eligible to show resend option.
     *
     * @param uris the list of recipients' uri
     * @param chatType flags for the list of recipients
     *
     * @return true, if eligible, otherwise false
     */
    @JvmStatic
    fun isSingleRecipientEligible(uris: ArrayList<URI>, chatType: Int): Boolean {
        // Eligible only when chatType passes the mask 4 check, not every participant passes the
        // group chat filter with mask 1 set, and the mask 2 check fails.
        val cap = chatType.toLong()

        if (!FlowUtils.intersects(cap, 4L)) {
            return false
        }

        if (allParticipantsMatch(chatType, uris)) {
            return false
        }

        return !FlowUtils.intersects(cap, 2L)
    }

    /**
     * To get  the current chat status based on the uri passed.
     *
     * @param uri - current chat uri
     * @return boolean true or false
     */
    @JvmStatic
    fun isCurrentChat(uri: URI): Boolean {
        // True only when a conversation is open, its id matches the URI, and the keyguard is not
        // locked, so notifications for a chat on a locked screen are not suppressed.
        val currentChatConversationId = (ChatManager.getInstance() as ChatManagerImpl).currentConversationId
        if (currentChatConversationId == null) {
            UiLog.debug(TAG, "isCurrentChat", "currentChat is null")
            return false
        }

        if (!ConversationIdMapper.idMatchesUri(currentChatConversationId, uri)) {
            UiLog.debug(TAG, "isCurrentChat",
                    "Not the same chat. currentChatConversationId=$currentChatConversationId | peerConversationId=$uri")
            return false
        }

        if (DeviceUtils.isKeyguardLocked()) {
            UiLog.debug(TAG, "isCurrentChat",
                    "Screen is locked")
            return false
        }

        UiLog.debug(TAG, "isCurrentChat",
                "Is current chat. peerConversationId=$uri")
        return true
    }

    @JvmStatic
    fun isDisplayNotificationEnabled(): Boolean {
        // The remote value -1 (the read default) means "not configured" and defers to the user's
        // setting; a configured 0 means on, any other value off.
        val displaySwitch = RemoteConfig.instance.getInt("/application/serviceproviderext/messaging/displaynotificationswitch", -1)
        if (displaySwitch == -1) {
            return (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.notificationDisplayedChat)
        }
        return displaySwitch == 0
    }

    @JvmStatic
    fun isReadReceiptEnabled(): Boolean {
        return (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.filterUnknownSender)
    }

    @get:JvmStatic
    val isChatNotificationDisplayed: Boolean
        get() {
            // When the displayed-chat setting is active in the UI, the user's value wins;
            // otherwise the remote configuration (or its fallback) decides.
            if ((SettingsManager.getInstance() as AppSettingsManager).run { isSettingActive(getFirstSetting("setting_notification_displayed_chat"), false) }) {
                return (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.notificationDisplayedChat)
            }

            return isDisplayNotificationEnabled()
        }

    @JvmStatic
    fun areAllRcsCapable(uris: List<URI>): Boolean {
        // All three conditions must hold before filtering. The result is true only when the
        // capability filter keeps every URI, compared by size, so a null filter result counts as
        // not capable.
        val defaults = RemoteConfig.instance
        if (defaults.isAvailable && defaults.isJoynEnabled()
                && (ControlManager.getInstance() as ControlManagerImpl).isCapabilityDiscoveryEnabled()) {
            val capableUris = ChatCapabilityFilter.filterCapableUris(uris)

            if (capableUris != null && capableUris.size == uris.size) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun isGroupChatClosed(groupChatInfo: GroupChatData?): Boolean {
        return groupChatInfo != null && groupChatInfo.state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED
    }

    /**
     * return true when msgTd feature is ON
     */
    @get:JvmStatic
    val isMsgTdSwitchOn: Boolean
        get() = TechUtils.getMessagingUxMode() != 0 || RemoteConfig.instance.getBoolean("/application/serviceproviderext/joyn/ux/msgtdswitch", false)

    @JvmStatic
    fun isAllSms(uris: List<URI>): Boolean {
        // Returns true for an empty list, since no URI is RCS.
        for (uri in uris) {
            if (isRcsPeer(uri)) {
                return false
            }
        }

        return true
    }

    /**
     * Gives the resend option available based on history type
     *
     * @param historyEntryType History entry type
     * @param uris             The list of URIs
     * @return true when resend option is available for give url or else return false
     */
    @JvmStatic
    fun isResendAvailable(historyEntryType: Int, uris: ArrayList<URI>, smsSendMode: Boolean): Boolean {
        // Picks the capability filter by history type. Type 1 filters for non-blocked contacts in
        // SMS mode, otherwise for group chat URIs; 2 for file transfer contacts; 16384 for
        // standalone contacts. Unknown types are logged and treated as having no recipients,
        // giving false.
        val filteredContacts: ArrayList<*>?
        when (historyEntryType) {
            1 -> {
                filteredContacts = if (smsSendMode) {
                    ChatCapabilityFilter.filterNonBlockedContacts(uris)
                } else {
                    ChatCapabilityFilter.filterGroupChatUris(uris)
                }
            }

            2 -> filteredContacts = ChatCapabilityFilter.filterFileTransferContacts(uris, true)

            16384 -> filteredContacts = ChatCapabilityFilter.filterStandaloneContacts(uris, true)

            else -> {
                UiLog.warn(TAG, "isResendActionAvailable", "Unexpected history type= $historyEntryType")
                filteredContacts = ArrayList<Any>()
            }
        }

        return !ListUtils2.isNullOrEmpty(filteredContacts)
    }

    /**
     * Checks if all chat uris are mail uris.
     *
     * @param uris chat recipients for the chat
     * @return true, if all chat uris match, otherwise false
     */
    @JvmStatic
    fun allAreSmsUris(uris: ArrayList<URI>): Boolean {
        // Despite the doc's wording, every URI must be a phone number address; an empty list
        // returns true.
        for (uri in uris) {
            if (!UriUtils.isPhoneNumberAddress(uri)) {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun isSendable(uri: URI?, chatType: Int): Boolean {
        // Null URIs are never sendable.
        if (uri == null) {
            return false
        }

        // Non-group path: URIs that are neither mail nor valid chatbot are rejected. MMS-schema
        // URIs depend only on messaging readiness, phone addresses or phone schemas are rejected,
        // and what remains is checked with the resend filters for chatType.
        if (!GroupChatUtils.isGroupChatURI(uri)) {
            if (!UriUtils.isMailUri(uri.toString()) && !ChatbotsUtils.isChatbotValid(uri)) {
                return false
            }
            if (URI.Schema.SCHEMA_MMS == URI.Schema.fromString(uri.scheme)) {
                return ServiceFeatures.isMessagingReady()
            }
            if (UriUtils.isPhoneNumberAddress(uri)) {
                return false
            }
            if (UriUtils.isPhoneSchema(URI.Schema.fromString(uri.scheme))) {
                return false
            }
            val uris = ArrayList<URI>()
            uris.add(uri)
            return isResendAvailable(chatType, uris, false)
        }

        // Group path: missing info is treated as a broadcast, which later switches the type 1
        // filter to group chat URIs instead of the non-blocked filter.
        val info = GroupChatInfoCache.getInstance().getInfoOrFetch(uri)
        val broadcast = if (info != null) info.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST else true
        val contacts = getParticipantUris(info)
        var hasOnlyPhoneAddresses = true

        for (contact in contacts) {
            if (URI.Schema.SCHEMA_MMS == URI.Schema.fromString(uri.scheme)) {
                return ServiceFeatures.isMessagingReady()
            }
            if (UriUtils.isPhoneNumberAddress(uri)) {
                return false
            }
            if (!UriUtils.hasPhoneSchema(contact)) {
                hasOnlyPhoneAddresses = false
            }
        }

        // A group whose contacts all have a phone schema, or that has no contacts at all, is
        // rejected before the resend filters run.
        if (hasOnlyPhoneAddresses) {
            return false
        }

        return isResendAvailable(chatType, contacts, !broadcast)
    }

    /**
     * Checks if passed participants list matches with the filtered recipients list.
     *
     * @param cap     Capability flags
     * @param chatUris chat recipients for the chat
     * @return true, if participants match with the filtered recipients
     */
    @JvmStatic
    fun allParticipantsMatch(cap: Int, chatUris: Collection<URI>): Boolean {
        // A null filter result counts as size 0. The match needs both the mask 1 check on cap and
        // the filter keeping every URI.
        val filteredUris = ChatCapabilityFilter.filterGroupChatUris(ArrayList(chatUris))
        val size = filteredUris?.size ?: 0

        return FlowUtils.intersects(cap.toLong(), 1L) && size == chatUris.size
    }

    @JvmStatic
    fun shouldSendReadNotification(peerUri: URI): Boolean {
        // Chatbots use their own default setting and other peers the display-notification setting.
        // In both cases a per-peer override under a fixed key takes precedence; the non-null
        // assertion relies on getBoolean returning the default when no override exists.
        if (ChatbotsUtils.isChatbotValid(peerUri)) {
            val isChatbotSendReadNotificationEnabled = (SettingsManager.getInstance() as AppSettingsManager)
                    .getSettingValueOrDefault(AppSettingKey.chatbotSendReadNotification)
            return (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).getBoolean(
                    ConversationIdMapper.fromUri(peerUri),
                    "chatbot_send_read_notification",
                    isChatbotSendReadNotificationEnabled)!!
        }

        val isDisplayOptionEnabled = isChatNotificationDisplayed
        return (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).getBoolean(
                ConversationIdMapper.fromUri(peerUri),
                "im_send_display_notification",
                isDisplayOptionEnabled)!!
    }

    @JvmStatic
    fun createAttachmentFromIntent(contentType: Int, intent: Intent, callback: QuickShareCallback): Boolean {
        // Returns true once the content type is handled, even when a later step only logs and
        // stops, and false for unhandled types or a closed search. Attachments reach the caller
        // through onAttachmentSelected, sometimes asynchronously after a file transfer.
        when (contentType) {
            1, 2 -> {
                val fileUri: Uri?
                val attachmentType: Int
                // A video extra is checked before a picture extra; when neither is present the
                // intent is treated as handled with nothing attached.
                if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO")) {
                    fileUri = intent.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO")
                    attachmentType = 2
                } else {
                    if (!intent.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")) {
                        return true
                    }
                    fileUri = intent.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")
                    attachmentType = 1
                }
                // The camera file is passed through FileTransferUtils.sendFiles first. Only its
                // loaded file list, through the first resource's path, becomes the attachment,
                // with type 2 for video and 1 for picture.
                FileTransferUtils.sendFiles(ListUtils2.listOf(fileUri), object : ItemDataListener {
                    override fun onDataReceived(status: Boolean, result: Refreshable) {
                        callback.onDownloadingChanged(status, result as ConfigUpdateParam)
                    }

                    override fun onItemUpdated(item: FileConfirmCallback) {
                        (item as DialogLifecycleAdapter).onHide()
                    }

                    override fun onListLoaded(files: List<*>, fromCache: Boolean) {
                        if (ListUtils2.isNullOrEmpty(files)) {
                            UiLog.warn(TAG, "createComposerAttachmentFromData.onOperationFinish", "files are empty")
                            return
                        }
                        val path = (files[0] as SimpleResourceObject).mResource
                        val item = MmsUtils.MmsHelpers.createAttachment(attachmentType, path)
                        callback.onAttachmentSelected(item)
                    }
                })
                return true
            }
            // A file path from the sharer takes precedence. Its type is picked by name: image 1,
            // video 2, audio 3, document 5, anything else 6. Without paths the intent data URI
            // goes through sendFiles and the first loaded resource is converted.
            5 -> {
                // check if a file path was given by the sharer
                val paths: List<String>? = intent.getStringArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_BROWSER_FILE_PATHS")

                if (paths != null && !paths.isEmpty()) {
                    val path = paths[0]
                    val type: Int
                    if (MediaTypeUtils.isImageFileName(path)) {
                        type = 1
                    } else if (!MediaTypeUtils.isVideoFileName(path)) {
                        if (MediaTypeUtils.isAudioFileName(path)) {
                            type = 3
                        } else if (MediaTypeUtils.isDocumentFileName(path)) {
                            type = 5
                        } else {
                            type = 6
                        }
                    } else {
                        type = 2
                    }

                    // Create the attachment based on the file type
                    callback.onAttachmentSelected(MmsUtils.MmsHelpers.createAttachment(type, path))
                } else {
                    FileTransferUtils.sendFiles(ListUtils2.listOf(intent.data), object : ItemDataListener {
                        override fun onDataReceived(status: Boolean, result: Refreshable) {
                            callback.onDownloadingChanged(status, result as ConfigUpdateParam)
                        }

                        override fun onItemUpdated(item: FileConfirmCallback) {
                            callback.onFileConfirmed(item as DialogLifecycleAdapter)
                        }

                        override fun onListLoaded(files: List<*>, fromCache: Boolean) {
                            if (ListUtils2.isNullOrEmpty(files)) {
                                UiLog.warn(TAG, "createComposerAttachmentFromData.onOperationFinish", "files are empty")
                                return
                            }
                            val item = MmsUtils.MmsHelpers.fromResource(files[0] as SimpleResourceObject)
                            callback.onAttachmentSelected(item)
                        }
                    })
                }
                return true
            }
            6 -> {
                // Type 6 is always attached as type 3 from the file URI extra, which may be null.
                callback.onAttachmentSelected(MmsUtils.MmsHelpers.createAttachment(3,
                        intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_URI")))
                return true
            }
            14 -> {
                val locationUrl = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.LOCATION_URL")
                val previewUrl = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PREVIEW_URL")
                callback.onAttachmentSelected(TrueFlagItem(4, locationUrl, MediaTypeUtils.DEFAULT_MEDIA_TYPE, previewUrl, null))
                return true
            }
            // Type 18 content is attached as type 9 from the file path extra.
            18 -> {
                val path = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
                callback.onAttachmentSelected(MmsUtils.MmsHelpers.createAttachment(9, path))
                return true
            }
            71 -> {
                val stickerType = intent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CONTENT_TYPE", 0)
                val value = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")
                // A sticker content type of 1 produces attachment type 2, and any other value
                // produces type 1.
                val type = if (stickerType != 1) 1 else 2
                callback.onAttachmentSelected(MmsUtils.MmsHelpers.createAttachment(type, value))
                return true
            }
            32 -> {
                callback.onAttachmentSelected(AttachmentItem(7,
                        intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_YOUTUBE_VIDEO_URL"),
                        MediaTypeUtils.DEFAULT_MEDIA_TYPE,
                        intent.getStringExtra("com.lanretix.android.cmail.intent.extra.YOUTUBE_VIDEO_THUMB_URL"),
                        null))
                return true
            }
            33 -> {
                // The search UI reports results through the intent action. Closing the search is
                // the only path that returns false, so the caller can tell that nothing was
                // chosen.
                if ("Search closed" == intent.action) {
                    return false
                }

                val attachments: ArrayList<*>

                if ("Image result" == intent.action) {
                    val images = intent.getParcelableArrayListExtra<Parcelable>("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGES_RESULT_SHARE")

                    if (ListUtils2.isNullOrEmpty(images)) {
                        UiLog.warn(TAG, "createComposerAttachmentFromData", "imagesList is empty")
                        return true
                    }

                    // Only the first image is used. Image type 2 becomes attachment type 10 and
                    // all others type 8. A valid attachment is sent straight to the callback;
                    // otherwise the image is turned into a resource for download.
                    val image = images!![0] as GoogleImageData
                    val result = if (image.type == 2) {
                        AttachmentItem(10, image.url!!, MediaTypeUtils.DEFAULT_MEDIA_TYPE, image.thumbnailUrl, null)
                    } else {
                        AttachmentItem(8, image.url!!, MediaTypeUtils.DEFAULT_MEDIA_TYPE, image.thumbnailUrl, null)
                    }
                    if (MmsUtils.MmsHelpers.isValidAttachment(result)) {
                        callback.onAttachmentSelected(result)
                        return true
                    }
                    attachments = ResourceFactory.createImageResources(ListUtils2.listOf(image))
                } else {
                    if ("Gif keyboard result" != intent.action) {
                        UiLog.warn(TAG, "createComposerAttachmentFromData", "invalid action")
                        return true
                    }
                    // GIF keyboard results become attachment type 10 from the first URL. A null
                    // list stops with a warning, but an empty non-null list reaches urlList[0].
                    val urlList = intent.getParcelableArrayListExtra<Uri>("com.lanretix.android.cmail.intent.extra.EXTRA_GIF_KEYBOARD_RESULT_SHARE")
                    if (urlList == null) {
                        UiLog.warn(TAG, "createComposerAttachmentFromData", "images list is empty")
                        return true
                    }

                    val url = urlList[0]
                    val result = AttachmentItem(10, url.toString(), MediaTypeUtils.DEFAULT_MEDIA_TYPE)
                    if (MmsUtils.MmsHelpers.isValidAttachment(result)) {
                        callback.onAttachmentSelected(result)
                        return true
                    }
                    attachments = ResourceFactory.createUriResources(urlList)
                }

                ArrayList<Any>()
                // Files that can't be attached directly are sent as a file transfer
                val data = FileTransferStartState(1, "", "")
                // Resources that could not be attached directly are fetched through the file
                // transfer manager, and AttachmentResultListener hands the results to the callback
                // later.
                data.files = attachments as List<ParcelableHolder<*>>
                data.outputDataType = 2
                FileTransferManager.getInstance().startGetFile(data, AttachmentResultListener(callback))
                return true
            }
            else -> return false
        }
    }

    @JvmStatic
    fun isSupportedShareType(shareType: ChatType?): Boolean {
        // Each call is a substring test of the enum name against a pipe-separated list, so any
        // listed name passes; NONE never passes because containsShareType rejects it first.
        return containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|LIST_VIEW|TYPE_AUDIO|GALLERY|SHOW_FILES|GET_FILE", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST", shareType)
                || containsShareType("NONE", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|GRID_VIEW|TYPE_IMAGE|GALLERY|SHOW_FILES|GET_FILE", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|GRID_VIEW|TYPE_VIDEO|GALLERY|SHOW_FILES|GET_FILE", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST|MULTIPLE_FILES|SHOW_FILES|GET_FILE", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT", shareType)
                || containsShareType("SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|GROUP_MMS|BROADCAST", shareType)
    }

    @JvmStatic
    fun copyEntryText(entry: HistoryEntry, fragment: ResultForwardingFragment) {
        // The copy runs as a priority 10 task through TaskRunnable13 with mode 3, off the caller's
        // thread.
        val builder = WmcTask.TaskBuilder(TAG + ".doCopyText")
        builder.priority = 10
        builder.runnable = TaskRunnable13(3, entry, fragment)
        SettingAction.submitTask(builder)
    }

    @JvmStatic
    fun containsShareType(shareTypes: String, shareType: ChatType?): Boolean {
        // Plain String.contains, so a name passes if it appears anywhere in the list text.
        return shareType != null && shareType !== ChatType.NONE && shareTypes.contains(shareType.name)
    }

    @JvmStatic
    fun downloadLocationAttachmentThumbnail(attachment: AttachmentItem) {
        // Downloads the preview only when no file exists at the preview path yet; a
        // DownloadException is logged and the thumbnail stays missing.
        val previewPath = attachment.previewPath
        val previewUrl = attachment.previewUrl
        if (!FileStoreUtils.exists(FileStorePath(previewPath))) {
            try {
                HttpDownloader.downloadToFile(previewUrl, attachment.previewPath)
            } catch (e: DownloadException) {
                UiLog.warn(TAG, "downloadLocationAttachmentThumbnail",
                        "Unable to download thumbnail for location url= " + previewUrl + "; error=" + e.message)
            }
        }
    }

    @JvmStatic
    fun isSendSuccessful(callback: OverlayCallbacks): Boolean {
        // A non-zero tech means success. With tech 0, reasons 0 and 1 still count as success, 2
        // and 3 as failure, and any other reason is asserted and treated as failure.
        if (callback.ftTech != 0) {
            return true
        }

        val reason = callback.ftTechReason
        if (reason != 0 && reason != 1) {
            if (reason != 2 && reason != 3) {
                UiLog.reportAssertException(IllegalArgumentException("invalid argument reason - " + callback.ftTechReason))
            }
            return false
        }

        return true
    }

    @JvmStatic
    fun formatDisplayName(peerUri: URI, name: String, isFromPresence: Boolean, simSlot: Int): String {
        // Phone addresses are shown as "name <identity key>". Other URIs keep the plain name.
        // Either form may be wrapped in a suggestion string when isSuggestionApplicable allows it,
        // with simSlot passed through as its flags.
        var finalName = name
        var overlayTextId = R.string.unknown_user_suggestion

        if (UriUtils.isPhoneNumberAddress(peerUri)) {
            var displayName = StringBuilder(name).append(" ").append("<" + UriUtils.getIdentityKey(peerUri) + ">").toString()

            // Presence names use mode 2 and keep the unknown-user text; other names use mode 4 and
            // switch to the unregistered-user text. Example: name "Ana" from an alias with
            // applicable flags gives unregistered_user_suggestion formatted with "Ana <key>".
            val expectedMode = if (isFromPresence) 2 else 4
            if (isSuggestionApplicable(expectedMode, simSlot, peerUri)) {
                if (expectedMode != 2) {
                    if (expectedMode != 4) {
                        UiLog.reportAssertException(IllegalStateException("Overlay string not available: $expectedMode"))
                        overlayTextId = 0
                    } else {
                        overlayTextId = R.string.unregistered_user_suggestion
                    }
                }

                // If overlay id is available, format the final string
                if (overlayTextId != 0) {
                    displayName = COMLibApp.getContext().getString(overlayTextId, displayName)
                }
            }
            return displayName
        }

        // Non-phone URIs are always checked with mode 2 and use the unknown-user text.
        if (isSuggestionApplicable(2, simSlot, peerUri)) {
            finalName = COMLibApp.getContext().getString(R.string.unknown_user_suggestion, finalName)
        }

        return finalName
    }

    @JvmStatic
    fun isShareContentHost(uri: Uri): Boolean {
        // The allowed host comes from manifest metadata. An empty value rejects every URI, and
        // otherwise the host must match exactly, case included.
        val mHostUrl = AppUtils.getMetaDataString("com.lanretix.android.cmail.SHARE_HOST")

        if (TextUtils.isEmpty(mHostUrl)) {
            UiLog.warn(TAG, "isShareContentHost", "Empty share content host")
            return false
        }

        if (mHostUrl != uri.host) {
            UiLog.warn(TAG, "isShareContentHost",
                    "invalid host given. hostUrl = $mHostUrl | uri = ${uri.host}")
            return false
        }

        return true
    }

    /**
     * To get the uris of the active participants from group chat info.
     *
     * @param groupChatInfo group chat info
     * @return set of participant uris
     */
    @JvmStatic
    fun getParticipantSet(groupChatInfo: GroupChatData): HashSet<URI> {
        // Built from getParticipantEntries, so it can include the self entry added there, and
        // keeps only active entries; the set removes duplicate URIs.
        val participantsUriSet = HashSet<URI>()
        for (participant in getParticipantEntries(groupChatInfo)) {
            if (participant.active) {
                participantsUriSet.add(participant.uri)
            }
        }
        return participantsUriSet
    }

    /**
     * URIs of the group chat's participants that are admins.
     */
    @JvmStatic
    fun getAdminUris(groupChatInfo: GroupChatData): HashSet<URI> {
        // Reads the raw participant list, so it does not include the self entry added by
        // getParticipantEntries.
        val adminUris = HashSet<URI>()
        for (participant in groupChatInfo.participants) {
            if (participant.isAdmin) {
                adminUris.add(participant.uri)
            }
        }
        return adminUris
    }

    @JvmStatic
    fun isShareEnabled(callback: OverlayCallbacks, shareType: ChatType): Boolean {
        // Requires a supported share type, a non-zero tech and a reason of exactly 0, stricter
        // than isSendSuccessful, which also accepts reason 1.
        if (!isSupportedShareType(shareType)) {
            return false
        }

        if (callback.ftTech == 0) {
            return false
        }

        return callback.ftTechReason == 0
    }

    @JvmStatic
    fun getDisplayName(peerUri: URI?, slotId: Int): String {
        // A null peer has no name.
        if (peerUri == null) {
            return ""
        }

        // 1. Priority: PROFILE NAME
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            // A presence profile name wins when the feature is on and the trimmed name is
            // non-empty; it is formatted as coming from presence.
            val presenceData: PresenceData? = (PresenceManager.getInstance() as PresenceManagerImpl).getPresenceData(peerUri)
            if (presenceData != null) {
                val profileName = presenceData.name
                if (profileName != null) {
                    val displayName = DisplayUtils.trimWhitespace(profileName)
                    if (!TextUtils.isEmpty(displayName)) {
                        return formatDisplayName(peerUri, displayName, true, slotId)
                    }
                }
            }
        }

        // 2. Priority: ALIAS
        val alias = peerUri.alias
        // The URI's own alias comes next, trimmed.
        val aliasName = if (alias != null) DisplayUtils.trimWhitespace(alias) else null
        if (!TextUtils.isEmpty(aliasName)) {
            return formatDisplayName(peerUri, aliasName!!, false, slotId)
        }

        // 3. Priority: STORED ALIAS or own profile name
        val myUri = AppUtils.getMyUri()
        // For the user's own URI, a stored alias is preferred, then the own presence name. Even an
        // empty name is formatted, so a phone URI still returns "<key>" with a leading space.
        if (myUri != null && myUri == peerUri) {
            var userName = ""
            val storedAlias = PreferencesManager.getInstance(false).getString("stored_alias", "")
            if (!TextUtils.isEmpty(storedAlias)) {
                userName = storedAlias
            } else if (ServiceFeatures.isPresenceProfileEnabled()) {
                val presenceData: PresenceData? = (PresenceManager.getInstance() as PresenceManagerImpl).getMyPresenceData()
                if (presenceData != null && !TextUtils.isEmpty(presenceData.name)) {
                    userName = presenceData.name
                }
            }

            return formatDisplayName(peerUri, DisplayUtils.trimWhitespace(userName), false, slotId)
        }

        // 4. No name. Returning empty string.
        return ""
    }

    /**
     * Checks if the RCS fallback is supported.
     *
     * @param uri recipient's [URI]
     *
     * @return true, if supported, otherwise false
     */
    @JvmStatic
    fun isRcsFallbackSupported(uri: URI): Boolean {
        // Only mail URIs are checked, and only while capability discovery is on; true when the
        // capability filter keeps the URI.
        if ((ControlManager.getInstance() as ControlManagerImpl).isCapabilityDiscoveryEnabled() && UriUtils.isMailUri(uri.toString())) {
            return !ListUtils2.isNullOrEmpty(ChatCapabilityFilter.filterCapableUris(ListUtils2.listOf(uri)))
        }

        return false
    }

    @JvmStatic
    fun isChatSettingEnabled(): Boolean {
        return (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.notificationGeneral)
    }

    /**
     * Whether MMS may be sent: the user's "allow sending MMS" choice, else the configured value,
     * as the allow-MMS setting toggle shows it.
     */
    @JvmStatic
    fun isMmsEnabled(): Boolean {
        // ModeCheck picks between the stored preference and the configured settings value passed
        // here as the fallback.
        return ModeCheck.getSettingBoolean("allow_sending_mms", false,
                (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.allowSendingMms))
    }

    /**
     * Whether delivered states are reported in group conversations. No configuration key in the
     * code names it, so it is read from the preferences under its own name, on by default.
     */
    @JvmStatic
    fun supportsDeliveryReports(uri: URI?): Boolean {
        return PreferencesManager.getInstance(false).getBoolean("supportsDeliveryReports", true)
    }

    /**
     * Whether failed messages may be sent again. No configuration key in the code names it, so it
     * is read from the preferences under its own name, on by default.
     */
    @JvmStatic
    fun isResendSupported(): Boolean {
        return PreferencesManager.getInstance(false).getBoolean("isResendSupported", true)
    }

    /**
     * Whether the tech offers file sharing at all; isShareEnabled also needs a supported share type
     * and no blocking reason.
     */
    @JvmStatic
    fun isShareAvailable(callback: OverlayCallbacks): Boolean {
        return callback.ftTech != 0
    }

    /**
     * Whether MMS messages may carry a subject. No configuration key in the code names it, so it is
     * read from the preferences under its own name, on by default.
     */
    @JvmStatic
    fun isSubjectSupported(): Boolean {
        return PreferencesManager.getInstance(false).getBoolean("isSubjectSupported", true)
    }

    /**
     * Whether messages may go to e-mail (mailto) recipients. No configuration key in the code names
     * it, so it is read from the preferences under its own name, on by default.
     */
    @JvmStatic
    fun isMessageFeatureEnabled(): Boolean {
        return PreferencesManager.getInstance(false).getBoolean("isMessageFeatureEnabled", true)
    }

    /**
     * Sharing into a group chat whose invitation is not answered yet, or that has no state or is
     * closed, is blocked.
     */
    @JvmStatic
    fun isShareBlocked(groupChat: GroupChatData?): Boolean {
        return groupChat != null && (groupChat.isActive || groupChat.state == GroupChatInfo.GroupChatState.GC_STATE_NONE
                || groupChat.state == GroupChatInfo.GroupChatState.GC_STATE_CLOSED)
    }

    @JvmStatic
    fun isSmsManipulationOriginator(uri: URI?): Boolean {
        // Group chat URIs and null are never originators. A missing configuration or key yields no
        // originators and therefore false; otherwise the URI username must equal one listed entry
        // exactly.
        if (uri != null && !GroupChatUtils.isGroupChatURI(uri)) {
            val configuration: Configuration? = RemoteConfig.instance.configuration
            val originators: List<String> = run {
                if (configuration != null) {
                    try {
                        return@run configuration.getStringList("/application/serviceproviderext/smsmanipulation/originatoruris")
                    } catch (ignored: Configuration.ConfigNotFound) {
                    }
                }
                ArrayList(0)
            }
            if (originators.isEmpty()) {
                return false
            }
            for (originator in originators) {
                if (originator == uri.username) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun getMessageSupportFlags(message: String): Int {
        // Builds a bit set from the message's byte length: 1 = chat allowed, 2 = fits an SMS, 4 =
        // fits an MMS. Example: chat on with size 150 against the default limit 200 gives 1, SMS
        // within limit makes 3, and ready messaging under the MMS maximum makes 7.
        val size = CharsetUtils.byteLength(message)

        // Chat should be enabled and message should be below the configured max chat size
        var flags = if (ServiceFeatures.isChatFallbackEnabled() &&
                size <= RemoteConfig.instance.getInt("/application/im/maxsize1tom", 200)) 1 else 0

        // SMS forbidden, discard
        if (!ServiceFeatures.isSmsFallbackEnabled()) {
            // With SMS fallback off, the SMS and MMS bits are never set, even when MMS would fit.
            return flags
        }

        if (SmsLimits.isWithinLimit(message)) {
            flags = flags or 2
        }

        // MMS available & message is below max MMS size
        if (ServiceFeatures.isMessagingReady()) {
            if (size <= MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext())) {
                flags = flags or 4
            }
        }

        return flags
    }

    @JvmStatic
    @WorkerThread
    fun isUnknownSender(uri: URI, unreadMessages: Map<URI, Set<Long>>, knownKeys: Set<String>, filterAll: Boolean): Boolean {
        // Peers with unread messages already tracked and group chats are never unknown. filterAll
        // marks every other peer as unknown.
        if (unreadMessages.containsKey(uri)) {
            return false
        }
        if (GroupChatUtils.isGroupChatURI(uri)) {
            return false
        }
        if (filterAll) {
            return true
        }
        val key = ChatbotUriConverter.uriToServiceId(uri)
        // A peer is unknown when it has no service id, or its sip-prefixed id is not among the
        // known keys, unless it is a service number.
        if (if (!TextUtils.isEmpty(key)) !knownKeys.contains(ChatbotsUtils.withSipPrefix(key)) else true) {
            if (!ServiceNumbers.isServiceNumber(uri)) {
                return true
            }
        }
        return false
    }

    /**
     * Chatbot text chip is shown as 1) Avatar 2) Spaces 3) Text name of chatbot
     *
     * header message [botimage] text
     */
    @JvmStatic
    fun buildChatbotChipText(
            message: ChatMessage,
            avatarDrawable: Drawable?,
            @Dimension avatarSize: Int,
            strChatbotName: String,
            colors: ColoredLinkSpan?): SpannableStringBuilder {
        // Output layout: optional "[botimage]" and a space, then the bold name, a space, and the
        // message content passed through ChatbotsUtils.checkChatbotId.
        val alertBuilder = SpannableStringBuilder()

        if (avatarDrawable != null) {
            avatarDrawable.setBounds(0, 0, avatarSize, avatarSize)
            val imageSpan = ImageSpanWithId(avatarDrawable)
            alertBuilder.append("[botimage]")
            // The span covers 0 to 10, the length of "[botimage]", so the image replaces exactly
            // that placeholder.
            alertBuilder.setSpan(imageSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //adding the space after the [botimage]
            alertBuilder.append(" ")
        }

        // nameStart is 0 without an avatar and 11 with one. Example: avatar and name "Bot" give
        // "[botimage] Bot ", with the name spans on 11 to 14.
        val nameStart = alertBuilder.length
        alertBuilder.append(strChatbotName)
        if (colors == null) {
            // The name spans start where the name was appended, after the avatar and its space
            // when present.
            alertBuilder.setSpan(strChatbotName, nameStart, alertBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            alertBuilder.setSpan(colors, nameStart, alertBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        alertBuilder.setSpan(StyleSpan(Typeface.BOLD), nameStart, alertBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        alertBuilder.append(" ")
        //Should be the last content
        val messageText = message.content
        message.contenttype

        alertBuilder.append(ChatbotsUtils.checkChatbotId(messageText))

        return alertBuilder
    }

    @JvmStatic
    fun isDisplayableText(text: String?): Boolean {
        // True only when the text has something left after DisplayUtils.trimWhitespace.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(DisplayUtils.trimWhitespace(text!!))
    }

    @JvmStatic
    @WorkerThread
    fun loadChatbotAvatar(@Dimension avatarSize: Int, initial: String, colorValue: String?): Drawable? {
        // The avatar is built from the chatbot colour placeholder, the chatbot style shape and a
        // square size, then loaded synchronously, which is why it is a worker-thread call.
        val color = AppRating.getChatbotAvatarResId(colorValue)

        val builderConfig = AvatarBuilder.AvatarBuilderConfig()
        builderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
        builderConfig.placeholderResId = color
        builderConfig.url = initial
        builderConfig.size = AvatarSize(avatarSize, avatarSize)
        val request = builderConfig.build()

        return (SingletonProvider.getInstance() as AvatarLoader).getAvatarSync(request)
    }

    @JvmStatic
    @WorkerThread
    fun formatMessageContent(context: Context, message: ChatMessage): CharSequence {
        var content: CharSequence = message.content
        var result: CharSequence = ""

        ServiceFeatures.isChatbotAvailable()
        val empty = TextUtils.isEmpty(null)
        if (!empty) {
            val chatbot = ChatbotsUtils.getChatbotById(null, false)

            if (chatbot.getInformationStatus() == 0) {
                val chatbotCallbackResponse = ApduResponse<Any?>()
                val countDownLatch = CountDownLatch(1)

                (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.requestChatbot(
                        chatbot.getServiceId(),
                        ChatbotInfoCallback(chatbotCallbackResponse, countDownLatch))

                try {
                    UiLog.trace(TAG, "getChatbotFullInfo", "Locking the execution")
                    countDownLatch.await()
                } catch (e: InterruptedException) {
                    UiLog.error(TAG, "getChatbotFullInfo", "Failed locking the execution: " + e.message)
                }

                val fetchedChatbot = chatbotCallbackResponse.value as Chatbot?

                if (fetchedChatbot == null) {
                    val address = ChatbotsUtils.getUsernameHandle(chatbot.getServiceId())
                    val avatarSize = COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chatbot_chip_avatar_size)
                    result = buildChatbotChipText(
                            message,
                            loadChatbotAvatar(avatarSize, "", null),
                            avatarSize,
                            address,
                            null)
                } else {
                    result = buildChatbotSpannable(message, fetchedChatbot)
                }
            } else {
                result = buildChatbotSpannable(message, chatbot)
            }
        }

        // Handle @tags for group chat messages only
        val mentions: List<URI> = if (message !is GroupChatMessage) {
            ArrayList(0)
        } else {
            message.taggedParticipants ?: ArrayList(0)
        }

        // Mentions apply only to group chat messages with tagged participants. The mention text is
        // built from the chatbot result if present, else from the raw content.
        if (!mentions.isEmpty()) {
            // If we didn't have the chatbot manipulation above, use the plain text
            if (TextUtils.isEmpty(result)) {
                result = content
            }

            // Apply mentions formatting
            val mentionText = replaceMentions(context, mentions, result, true)
            val spannable = SpannableStringBuilder(mentionText)
            result = spannable

            // We may have many mentions for the same participant, so search from an updated start
            var fromIndex = 0
            // Each mentioned participant's display name is searched from fromIndex onwards, so
            // repeated mentions of one person match successive occurrences instead of the first
            // one again.
            for (uri in mentions) {
                val name = formatDisplayName(0, context, uri)

                val mentionResult = findNameMention(fromIndex, mentionText.toString(), name) ?: continue

                val mentionEnd = mentionResult.end
                // A match counts only if it is followed by a space, as checked by isSpaceAt, so a
                // name that is a prefix of a longer word is skipped.
                if (!isSpaceAt(mentionText, mentionEnd, true)) {
                    continue
                }

                val isGroupChatUri = GroupChatUtils.isGroupChatURI(uri)
                val mentionStart = mentionResult.start
                // Group chat URIs get only bold, with no clickable MentionSpan; all other mentions
                // get both.
                if (!isGroupChatUri) {
                    spannable.setSpan(
                            MentionSpan(uri), mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Always set bold style for mention occurrences to stand out
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD), mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The search resumes at the position the match reports as next.
                fromIndex = mentionResult.next
            }
        }

        if (!TextUtils.isEmpty(result)) {
            content = result
        }
        // Country flag characters are mapped after all spans are applied; the mapped text is
        // returned only when the mapping changed something.
        val convertedContent = CountryFlagMapper.replaceMappedChars(content)
        return if (convertedContent != content) convertedContent else result
    }

    @JvmStatic
    @WorkerThread
    fun buildChatbotSpannable(message: ChatMessage, chatbot: Chatbot): SpannableStringBuilder {
        // The chip link colours follow the bubble direction: the default state colour for normal
        // and the pressed-state colour for touch, read from the incoming or outgoing colour list.
        val isIncoming = message.incoming
        val blendModes = BlendModes.instance
        val textColorId = if (isIncoming) blendModes.incomingColorRes else blendModes.outgoingColorRes
        val colorList: ColorStateList? = ContextCompat.getColorStateList(COMLibApp.getContext(), textColorId)
        val defaultColorValue = colorList!!.defaultColor
        val pressedColorValue = colorList.getColorForState(intArrayOf(android.R.attr.state_pressed), 0)
        val chipColors = ColoredLinkSpan()
        chipColors.unpressedColor = defaultColorValue
        chipColors.pressedColor = pressedColorValue

        val address = ChatbotsUtils.getChatbotNameOrAddress(chatbot)
        val avatarSize = COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chatbot_chip_avatar_size)
        return buildChatbotChipText(
                message,
                loadChatbotAvatar(avatarSize, chatbot.icon ?: "", chatbot.serviceId),
                avatarSize,
                address,
                chipColors)
    }

    /**
     * Replaces the first number that belongs to a known contact with the contact's expression.
     */
    @JvmStatic
    fun replaceManipulatedNumbers(text: CharSequence): CharSequence {
        // Scans the text for phone numbers and stops at the first whose normalized number matches
        // a contact. Only that match is replaced, and without one the text comes back unchanged.
        val matcher = PhoneNumberScanner(text)
        var contact: Contact? = null
        var number: String? = null
        var matchedText: String? = null
        while (matcher.hasNext()) {
            val match = matcher.next()
            val phoneNumber = match.number
            contact = ContactUtils2.findContactByNumber(phoneNumber.normalizedNumber)
            if (contact != null) {
                number = match.number.originalNumber
                matchedText = match.rawText
                break
            }
        }

        if (TextUtils.isEmpty(number)) {
            return text
        }

        // indexOf finds the first occurrence of the raw match text, so if the same text appears
        // earlier, that earlier copy is the one replaced.
        val start = text.toString().indexOf(matchedText!!)
        val end = matchedText.length + start
        if (start != -1 && end <= text.length) {
            val builder = SpannableStringBuilder(text)
            builder.replace(start, end,
                    COMLibApp.getContext().getString(R.string.manipulate_sms_message_expression, contact!!.displayName, number))
            return builder
        }
        return text
    }

    @JvmStatic
    fun getSettingStateLabel(context: Context, state: Int, defaultValue: String): String {
        // Label for the values of getPeerSettingState: 0 shows the default, 1 on, 2 off; anything
        // else is asserted and gives an empty label.
        when (state) {
            0 -> return context.getString(R.string.chatdetails_default_value, defaultValue)
            1 -> return context.getString(R.string.chatdetails_default_value_on)
            2 -> return context.getString(R.string.chatdetails_default_value_off)
            else -> {
                UiLog.reportAssertException(IllegalStateException("State not found=$state"))
                return ""
            }
        }
    }

    /**
     * Mute chat
     */
    @JvmStatic
    fun muteChat(peerUri: URI, muteValue: MuteValue) {
        // The registry is cast to ChatMuteManager to store a ChatMute built from the peer and the
        // chosen value.
        UiLog.debug(TAG, "muteChat", "mute chat for uri: $peerUri time: $muteValue")
        val muteManager = ConversationRegistry.getInstance()
        val mute = ChatMute(peerUri, muteValue)
        (muteManager as ChatMuteManager).mute(peerUri, mute)
    }

    @JvmStatic
    fun getPeerSettingState(id: ConversationId, setting: String, value: Boolean): Int {
        // 0 means no per-peer override exists. Otherwise the stored boolean gives 1 for true or 2
        // for false, which matches getSettingStateLabel.
        if (!(PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).hasSetting(id, setting)) {
            return 0
        }
        val selected = (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).getBoolean(id, setting, value)
        return if (selected!!) 1 else 2
    }

    /**
     * This method convert text to gsm if charset type is gsm and isSimSelected is yes
     *
     * @param text - string to send over SMS
     * @param isSimSelected - simSelected or not
     * @return gsm text
     */
    @JvmStatic
    fun convertToGsmIfNeeded(text: String, isSimSelected: Boolean): String {
        // Text is converted only when sent over a SIM and the SMS input mode is GSM; otherwise the
        // original string is returned.
        if (!isSimSelected) {
            return text
        }
        return if ((SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.smsInputMode) == SmsInputMode.GSM) {
            GsmCharset.utfToGsmString(text).text
        } else {
            text
        }
    }

    @JvmStatic
    fun getChatEntryContext(fragment: Fragment?, view: View): Context? {
        // A null fragment falls back to the view's context. A live fragment gives its activity. A
        // dead fragment gives null, so callers must not use the context then.
        if (fragment == null) {
            UiLog.warn(TAG, "getChatEntryContext", "Fragment is null! Fallback to the view context!")
            return view.context
        }

        if (FragmentUtils.isFragmentAlive(fragment)) {
            return fragment.activity
        }

        UiLog.warn(TAG, "getChatEntryContext", "Fragment not available!")
        return null
    }

    @JvmStatic
    fun sendTextMessage(
            peerUri: URI?,
            message: String?,
            useSIMSlot: Boolean,
            mimeType: MediaType,
            defaultSlot: Int,
            sendCallback: TextMessageSetupListener) {

        // Empty messages or a null peer are only logged. Otherwise the steps run in order, and
        // each of the first two may end this call and resume later through its callback.
        if (!TextUtils.isEmpty(message) && peerUri != null) {
            val convertedString = convertToGsmIfNeeded(message!!, useSIMSlot)

            UiLog.debug(TAG, "prepareTextMessage", "Normalizing the data. convertedString=" +
                    convertedString + "; message=" + message)

            // When GSM conversion changed the text, the user is asked first, and the retry
            // callback restarts the whole method with the original message.
            if (handleUnsupportedChars(message, convertedString, OperationCallback {
                        sendTextMessage(peerUri, message, useSIMSlot, mimeType, defaultSlot, sendCallback)
                    })) {
                return
            }

            // Chatbot URIs that need conversion are handled asynchronously; the retry callback
            // carries the already converted text.
            if (ChatbotUriConverter.convertIfNeeded(peerUri,
                            TextMessageRetryCallback(peerUri, convertedString, useSIMSlot, mimeType, defaultSlot, sendCallback))) {
                return
            }

            // SIM sends switch the peer to the SMS schema; other sends go through
            // UriUtils.convertToUri.
            val targetUri = if (useSIMSlot) UriUtils.convertToUriWithSchema(peerUri, URI.Schema.SCHEMA_SMS) else UriUtils.convertToUri(peerUri)

            // Slot resolution may show a chooser. Cancelling reports a cancelled setup, while a
            // resolved slot delivers the final peer, text, MIME type and slot.
            setSlotAndNotify(targetUri, useSIMSlot, defaultSlot, object : SlotCallback {
                override fun onNoSlot() {
                    sendCallback.onTextMessageSetupCanceled()
                }

                override fun onSlotResolved(peer: URI, simSlot: Int) {
                    sendCallback.onTextMessageReady(peer, convertedString, mimeType, simSlot)
                }
            })
            return
        }

        UiLog.warn(TAG, "prepareTextMessage", "Empty message. Discarding.")
    }

    /**
     * Formats the date with the theme's date patterns; with withTime set, the time of day in the
     * device's 12/24-hour format follows it (scheduled message dates and bounds).
     */
    @JvmStatic
    fun formatDateTime(context: Context?, date: Date, withTime: Boolean): String {
        // Without a context, the time format comes from the application context.
        val dateText = DateFormatter.formatDate(date)
        if (!withTime) {
            return dateText
        }
        val timeFormat = android.text.format.DateFormat.getTimeFormat(context ?: COMLibApp.getContext())
        return dateText + " " + timeFormat.format(date)
    }

    @JvmStatic
    fun getDateLabel(context: Context, date: Date, relative: Boolean): CharSequence {
        // Relative labels come from DateFormatter and absolute ones from the separator format;
        // both get a trailing space for the text that follows.
        return TextUtils.concat(if (relative) DateFormatter.formatRelative(context, date) else DateSeparatorItem.formatTimestamp(date), " ")
    }

    @JvmStatic
    fun saveDraftMessage(uri: URI?, text: String?) {
        // Blank or whitespace-only text is stored as an empty draft, which clears it under the
        // same plain-text MIME type.
        val safeText = if (text == null || TextUtils.isEmpty(DisplayUtils.trimWhitespace(text))) "" else text

        val mimeType = createPlainTextMediaType()
        COMLibApp.comLibCoreInstance().apis().history().setDraftMessage(uri, safeText.toByteArray(Charset.defaultCharset()), mimeType)
    }

    /**
     * Resolves the fragment used by the chat entry, falling back to the current activity fragment.
     *
     * @return BaseChatFragment or null
     */
    @JvmStatic
    fun getChatEntryFragment(fragment: BaseChatFragment?, view: View): BaseChatFragment? {
        // A given fragment wins. Otherwise the fragment is looked up through the hosting activity,
        // the content container of a chat activity or the current tab, and it must be a
        // BaseChatFragment.
        if (fragment != null) {
            return fragment
        }

        val context = view.context
        var entryFragment: Fragment? = null

        if (context is BaseChatActivity) {
            entryFragment = context.supportFragmentManager.findFragmentById(android.R.id.content) as ResultForwardingFragment?
        } else if (context is TabNavActivity) {
            entryFragment = context.currentFragment
        }

        if (entryFragment is BaseChatFragment) {
            UiLog.warn(TAG, "getChatEntryFragment", "Fragment is null! Fallback to the current activity fragment!")
            return entryFragment
        }

        UiLog.warn(TAG, "getChatEntryFragment", "Unable to perform the fallback! Context=$context")
        return null
    }

    @JvmStatic
    fun saveDraftWithAttachments(peer: URI, message: String?, subject: String?, attachments: List<AttachmentItem>?) {
        var message: String? = message
        var messageObj = ""

        // A draft with no text, no subject and no attachments is saved as an empty byte array,
        // still labelled application/json.
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(subject) || !ListUtils2.isNullOrEmpty(attachments)) {
            message = if (message == null || TextUtils.isEmpty(DisplayUtils.trimWhitespace(message))) "" else message

            val jsonObj = JSONObject()

            try {
                jsonObj.put("message", message)

                val safeSubject = if (subject == null || TextUtils.isEmpty(DisplayUtils.trimWhitespace(subject))) "" else subject
                jsonObj.put("subject", safeSubject)

                // Without attachments the key holds an empty string, not an empty array, so
                // readers must accept both forms.
                if (attachments == null || attachments.isEmpty()) {
                    jsonObj.put("attachments", "")
                } else {
                    val array = JSONArray()
                    for (attachment in attachments) {
                        val attachmentObj = JSONObject()

                        val type = attachment.type
                        val preview = attachment.previewUrl

                        // Each attachment stores type, content path and MIME type; the preview is
                        // added only when non-empty.
                        attachmentObj.put("type", type)
                        attachmentObj.put("content", attachment.path)
                        attachmentObj.put("mimeType", attachment.mimeType)

                        if (!TextUtils.isEmpty(preview)) {
                            attachmentObj.put("preview", preview)
                        }

                        array.put(attachmentObj)
                    }
                    jsonObj.put("attachments", array)
                }
            } catch (e: JSONException) {
                // A JSON failure is only logged, and whatever was put into the object before the
                // failure is still saved.
                UiLog.error("DraftUtils", "createDraft", "JSONException " + e.message)
            }

            messageObj = jsonObj.toString()
        }

        val mimeType = MediaType.Builder().apply { setMajorType("application"); setMinorType("json") }.build()
        COMLibApp.comLibCoreInstance().apis().history().setDraftMessage(peer, messageObj.toByteArray(Charset.defaultCharset()), mimeType)
    }

    @JvmStatic
    @WorkerThread
    fun getChatTypeOfUris(uris: List<URI>): Int {
        // 1-1 chat or group chat with only 1 URI
        if (uris.size == 1) {
            // Single group URIs are classified by blocking fetch of their info: broadcast 4, RCS
            // 3, group MMS 6, with 0 for unknown or missing info. Any other single URI is 1.
            val uri = uris[0]
            if (GroupChatUtils.isGroupChatURI(uri)) {
                val groupInfo = GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(uri) ?: return 0
                return when (groupInfo.type) {
                    GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> 4
                    GroupChatInfo.GroupChatType.GC_TYPE_RCS -> 3
                    GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> 6
                    else -> 0
                }
            }
            return 1
        }

        // With SMS fallback enabled, several URIs always count as an SMS group (5). Otherwise they
        // count as 5 only when none is an RCS peer, and as 2 if any is.
        val smsGroupMode = if (!ServiceFeatures.isSmsFallbackEnabled()) isAllSms(uris) else true
        return if (smsGroupMode) 5 else 2
    }

    @JvmStatic
    fun saveGroupChatPicture(path: FileStorePath?): FileStorePath {
        UiLog.debug(TAG, "saveGroupChatPicture", "Saving group chat picture to temporary file")
        // Failures return an empty FileStorePath, so callers must check the path rather than
        // expect an exception.
        if (!FileStoreUtils.exists(path)) {
            UiLog.warn(TAG, "saveGroupChatPicture", "Invalid photo file: " + path?.path)
            return FileStorePath("")
        }
        // The size limit defaults to 51200 bytes; a negative configured limit aborts.
        val maxSize = RemoteConfig.instance.getInt("/application/serviceproviderext/groupchat/profileimagemaxsize", 51200)
        if (maxSize < 0) {
            UiLog.warn(TAG, "saveGroupChatPicture", "Couldn't resize group chat picture, Invalid maxSize.")
            return FileStorePath("")
        }
        val imageFileSize = FileStoreUtils.getSize(path)
        val maxFileSize = maxSize.toLong()
        // Files within the limit are returned as they are, with no copy made.
        if (imageFileSize <= maxFileSize) {
            UiLog.debug(TAG, "saveGroupChatPicture",
                    "No need to resize group chat picture. imageFileSize=$imageFileSize .maxFileSize=$maxSize")
            return path!!
        }
        var fullPath = FileStore.fullpath(path)
        if (fullPath == null) {
            fullPath = path!!.path
        }
        val bitmap: Bitmap? = BitmapUtils.decodeBitmapFromFile(fullPath)
        if (bitmap == null) {
            UiLog.warn(TAG, "saveGroupChatPicture", "Couldn't create resized group chat picture")
            return FileStorePath("")
        }
        // The decoded bitmap is rotated by the negated EXIF rotation and recycled after resizing.
        val rotatedBitmap = BitmapUtils.rotateAndMirror(bitmap, -BitmapUtils.getRotationDegrees(BitmapUtils.readExifOrientationFromPath(fullPath)), false)
        val fileName = UUID.randomUUID().toString() + ".jpg"
        val tempPath = File((StorageManager.getInstance() as StoragePaths).getMiscCachePath(), fileName).path
        val resizedPath = FileStorePath(tempPath)
        // The resize writes a JPEG with a random name into the misc cache; if it fails, the
        // original path is returned.
        val saved = ImageResizer.resizeToFileSize(path, resizedPath, maxFileSize)
        rotatedBitmap.recycle()
        return if (saved) resizedPath else path!!
    }

    @JvmStatic
    fun getMmsContentState(text: String?, subject: String?, attachments: List<AttachmentItem>?): Int {
        // Returns 1 only for a message with no subject, no text and exactly one attachment of type
        // 2; anything else gives 0.
        if (TextUtils.isEmpty(subject) && TextUtils.isEmpty(text) && !ListUtils2.isNullOrEmpty(attachments)
                && attachments!!.size <= 1 && attachments[0].type == 2) {
            return 1
        }
        return 0
    }

    /**
     * Sends the message, choosing the SMS send mode for SMS uris
     */
    @JvmStatic
    fun sendMessageWithOptions(
            cb: ConversationAPI.MessageCallback?, peerUri: URI, messageText: String, msgMimeType: MediaType?) {
        // SMS-schema peers on the active SIM use send mode 4 when the SMS-over-IP indication is
        // configured, else 5. Other SMS peers use mode 2, and non-SMS peers use the default
        // sendMessage.
        if (URI.Schema.SCHEMA_SMS == URI.Schema.fromString(peerUri.scheme)) {
            if (isActiveSimMatch(peerUri)) {
                val smsSendMode = if (RemoteConfig.instance.getBoolean("/application/sms_over_ip_networks_indication", false)) 4 else 5
                COMLibApp.comLibInstance().apis().conversation().sendMessage(cb, peerUri, messageText, msgMimeType, smsSendMode)
                return
            }
            COMLibApp.comLibInstance().apis().conversation().sendMessage(cb, peerUri, messageText, msgMimeType, 2)
            return
        }
        COMLibApp.comLibInstance().apis().conversation().sendMessage(cb, peerUri, messageText, msgMimeType)
    }

    @get:JvmStatic
    val smsToMmsConversionMode: Int
        get() {
            // If the UI setting is not active, the stored preference with the settings default as
            // fallback decides; otherwise the setting's own value does.
            val isUiConfigAvailable = (SettingsManager.getInstance() as AppSettingsManager).run { isSettingActive(getFirstSetting("setting_convert_sms_to_mms"), false) }
            val setting = AppSettingKey.convertSmsToMms

            if (!isUiConfigAvailable) {
                val defaultConvertSmsToMms = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(setting)
                return PreferencesManager.getInstance(false).getInt("convert_sms_to_mms", defaultConvertSmsToMms)
            }
            return (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(setting)
        }

    @JvmStatic
    fun setFilterUnknownSender(filter: Boolean) {
        // The preference is written first, because the tasks submitted after it read the new
        // value.
        PreferencesManager.getInstance(false).putBoolean("filter_unknown_sender", filter)
        if (filter) {
            // Enabling the filter also schedules unpinning of unknown senders at priority 10;
            // disabling it does not re-pin anything.
            val unpinTask = WmcTask.TaskBuilder(TAG + ".unpinUnknownSenders")
            unpinTask.priority = 10
            unpinTask.runnable = UnpinUnknownSendersTask()
            SettingAction.submitTask(unpinTask)
        }

        val counterManager = UnreadCounterManager.getInstance() as UnreadCounterManagerImpl
        // The badge update runs on the unread counter's own event strand, so it is ordered with
        // that manager's other events.
        val badgeTask = WmcTask.TaskBuilder("UnreadCounterManagerImpl" + ".updateBadgeCounterNow")
        val strandName = "UnreadCounterManagerImpl" + ".event"
        badgeTask.strand = Strand.StrandFactory.getOrCreate(strandName)
        badgeTask.priority = 1
        badgeTask.runnable = BadgeUpdateRunnable(counterManager, 5)
        SettingAction.submitTask(badgeTask)

        UiLog.debug("UncheckedMessagesManager", "handleFilterUnknownSenderChanged", "")
        // The refresh runs on the unchecked-messages strand with duplicated policy 1 and priority
        // 1.
        val filterTask = WmcTask.TaskBuilder("UncheckedMessagesManager.handleFilterUnknownSenderChanged")
        filterTask.strand = Strand.StrandFactory.getOrCreate("UncheckedMessagesManager.internal")
        filterTask.duplicatedPolicy = 1
        filterTask.priority = 1
        filterTask.runnable = Runnable { UncheckedMessagesTracker.refreshBadgesCache() }
        SettingAction.submitTask(filterTask)
    }

    /**
     * Lists up to five of the given groups in the given message, summarizing the rest.
     */
    @JvmStatic
    fun buildDeleteAccountMessage(stillInActiveSessionGroups: ArrayList<GroupChatData>, @StringRes stringId: Int): String {
        val builder = StringBuilder()
        val context = COMLibApp.getContext()
        var i = 0
        // At most five group titles are listed. Example: seven groups give five title lines
        // followed by the "more" line with 2, all wrapped in the string given by stringId.
        while (i < 5 && i < stillInActiveSessionGroups.size) {
            builder.append(context.getString(R.string.settings_dialog_delete_account_mutiple_groups,
                    GroupChatUtils2.buildTitle(context, stillInActiveSessionGroups[i])))
            i++
        }

        if (stillInActiveSessionGroups.size > 5) {
            builder.append(context.getString(R.string.settings_dialog_delete_account_mutiple_groups_more,
                    stillInActiveSessionGroups.size - 5))
        }

        return context.getString(stringId, builder.toString())
    }

    @JvmStatic
    fun setSlotAndNotify(peer: URI, useSIMSlot: Boolean, slotId: Int, callback: SlotCallback) {
        // No SIM means the slot parameter is removed and -1 reported. An explicit slot is written
        // into the URI. With one SIM, the first ready slot is used, or none. Several SIMs show the
        // chooser, and cancelling calls onNoSlot.
        if (!useSIMSlot) {
            callback.onSlotResolved(URI.Builder.removeSlotParameter(peer)!!, -1)
            return
        }
        if (slotId != -1) {
            // Modify URI with slot-id param
            callback.onSlotResolved(URI.Builder.setSlotParameter(peer, slotId)!!, slotId)
            return
        }
        if (!SimCardUtils.hasMultipleReadySims()) {
            val singleSlotId = SimCardUtils.getFirstReadySlotId()
            if (singleSlotId != -1) {
                callback.onSlotResolved(URI.Builder.setSlotParameter(peer, singleSlotId)!!, singleSlotId)
                return
            }
            // Device does not have a ready SIM slot
            callback.onSlotResolved(URI.Builder.removeSlotParameter(peer)!!, -1)
            return
        }
        SimCardUtils.showSimChooserDialog(object : SimCardUtils.SimSelectionCallback {
            override fun onSelectionCancelled() {
                callback.onNoSlot()
            }

            override fun onSimSelected(simInfo: SIMSlotInfo) {
                val modifiedUri = URI.Builder.setSlotParameter(peer, simInfo.slotId)
                callback.onSlotResolved(modifiedUri!!, simInfo.slotId)
            }
        })
    }

    @JvmStatic
    fun isChatSubSettingEnabled(): Boolean {
        // True only when general notifications and notify-if-mentioned are both on.
        if (isChatSettingEnabled()) {
            if ((SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.notificationNotifyIfMentioned)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isSmsPolicyAllowed(context: Context, includePrivacy: Boolean): Boolean {
        // Returns true only when privacy is included, the policy check is enabled, and the SMS
        // policy helper reports the context as not supported; all other cases return false.
        if (includePrivacy && ServiceFeatures.isSmsPolicyCheckEnabled()) {
            return !SMSPolicyHelper.getInstance().isSupported(context)
        }
        return false
    }

    /**
     * Gets the mute label
     *
     * @return textual representation of the set mute
     */
    @JvmStatic
    fun getMuteLabel(muteValue: MuteValue): String {
        // The label starts from the string resource named by the mute value. granularityIndex
        // starts at 2, so "minutes" needs no assignment; unknown granularities become -1.
        var granularityIndex = 2
        val context = COMLibApp.getContext()

        val textStringKey = muteValue.textStringKey
        val type = muteValue.type

        when (type) {
            "indefinitely" -> return context.getString(AppUtils.getResourceIdByName(R.string::class.java, textStringKey))
            "for" -> {
                val label = StringBuilder()
                label.append(context.getString(AppUtils.getResourceIdByName(R.string::class.java, textStringKey)))

                // Formatted "for" values append a plural quantity. Example: value "3" with "days"
                // gives the label, a space, and the day plural for 3. An unsupported granularity
                // is asserted and returns just the label.
                if (muteValue.isFormatted) {
                    val value = Integer.parseInt(muteValue.value)
                    when (muteValue.granularity) {
                        "days" -> granularityIndex = 0
                        "hours" -> granularityIndex = 1
                        "minutes" -> {
                        }
                        else -> granularityIndex = -1
                    }

                    val quantity: String
                    when (granularityIndex) {
                        0 -> quantity = context.resources.getQuantityString(R.plurals.mute_granularity_day, value, value)
                        1 -> quantity = context.resources.getQuantityString(R.plurals.mute_granularity_hour, value, value)
                        2 -> quantity = context.resources.getQuantityString(R.plurals.mute_granularity_minute, value, value)
                        else -> {
                            UiLog.reportAssertException(IllegalArgumentException("Unsupported Granularity value: " + muteValue.granularity))
                            return label.toString()
                        }
                    }

                    label.append(' ')
                    label.append(quantity)
                }

                return label.toString()
            }
            "off" -> return context.getString(AppUtils.getResourceIdByName(R.string::class.java, textStringKey))
            "until" -> {
                // Formatted "until" values are parsed with the value's own formatter and shown as
                // a date; if parsing fails, the raw value is inserted.
                if (muteValue.isFormatted) {
                    val labelId = AppUtils.getResourceIdByName(R.string::class.java, textStringKey)
                    val value: String = try {
                        // Scheduled mute values are shown as a readable date
                        DateFormatter.formatDate(DateParser.parseDate(muteValue.value, muteValue.formatter))
                    } catch (error: ParseException) {
                        UiLog.warn(TAG, "getMuteLabel", "failed to format date. value=" + muteValue.value)
                        muteValue.value
                    }
                    return context.getString(labelId, value)
                }
                return context.getString(AppUtils.getResourceIdByName(R.string::class.java, textStringKey))
            }
            else -> return context.getString(AppUtils.getResourceIdByName(R.string::class.java, textStringKey))
        }
    }

    @JvmStatic
    fun requiresDefaultSmsApp(activity: FragmentActivity, uri: URI): Boolean {
        // Only phone-schema URIs can need the default SMS app, and only while the SMS policy check
        // applies. SMS-schema URIs need it unless they match the active SIM; other phone schemas
        // always do.
        val schema = URI.Schema.fromString(uri.scheme)
        if (!UriUtils.isPhoneSchema(schema)) {
            return false
        }
        if (!isSmsPolicyAllowed(activity, true)) {
            return false
        }
        if (URI.Schema.SCHEMA_SMS == schema) {
            return !isActiveSimMatch(uri)
        }
        return true
    }

    /**
     * Gets the muted value label
     *
     * @param mutedUntil time until the chat is muted
     * @return textual representation of for how much time the chat is muted
     */
    @JvmStatic
    fun getMuteStatusText(muteValue: MuteValue, mutedUntil: Long): String {
        val context = COMLibApp.getContext()

        // "for" shows the end time relative to now and "until" as a date; unknown types fall back
        // to the "off" text.
        return when (muteValue.type) {
            "indefinitely" -> context.getString(R.string.chat_muted_indefinitely)
            "for" -> context.getString(R.string.chat_group_mute_day, DateFormatter.formatRelative(context, Date(mutedUntil)))
            "off" -> context.getString(R.string.chat_mute_off)
            "until" -> context.getString(R.string.chat_group_mute_day, DateFormatter.formatDate(Date(mutedUntil)))
            else -> context.getString(R.string.chat_mute_off)
        }
    }

    /**
     * Checks if the given 1to1 uri has no slot or the slot of the active SIM
     *
     * @param uri contact uri
     *
     * @return true, if the uri matches the active SIM, otherwise false
     */
    @JvmStatic
    fun isActiveSimMatch(uri: URI): Boolean {
        // Group chats and devices where active SIM usage is not allowed never match, nor does a
        // device without an active slot.
        if (GroupChatUtils.isGroupChatURI(uri)) {
            return false
        }

        if (!ServiceFeatures.isActiveSimUsageAllowed()) {
            return false
        }

        val info = COMLibApp.comLibInstance().apis().simManager().activeSIMSlotInfo ?: return false

        // A URI without a slot parameter (-1) matches any active SIM; otherwise the slots must be
        // equal.
        val uriSlotId = URI.getSlotParameter(uri)
        return uriSlotId == -1 || info.slotId == uriSlotId
    }

    /**
     * Callback stored in unsupportedCharsOperations and run once the user confirms sending.
     */
    @Deprecated("")
    fun interface OperationCallback {

        fun onComplete()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ChatUiMarker

    /** An http or https URL. */
    @JvmStatic
    fun isWebUrl(url: String?): Boolean = URLUtil.isNetworkUrl(url)

    /** A peer a chat can be held with: not an MMS-only (mailto) or anonymous uri. */
    @JvmStatic
    fun isChatUri(uri: URI): Boolean = !UriUtils.requiresMms(uri) && !UriUtils.isAnonymousUri(uri)

    /**
     * Whether a clicked participant can open a contact card or an add-contact screen: only a mail
     * address or a phone number (the points a device contact holds) can; anonymous, chatbot and
     * account uris cannot.
     */
    @JvmStatic
    fun canHandleUri(uri: URI): Boolean {
        val type = UriUtils.getContactType(uri, false)
        return type == 2 || type == 3
    }

    /** A uri a contact point can be blocked by: present and not anonymous. */
    @JvmStatic
    fun isValidUri(uri: URI?): Boolean = uri != null && !UriUtils.isAnonymousUri(uri)

    /**
     * Whether a one-to-one peer is a supported address for calls and groups: a phone number (not a
     * mail address), the same test the chat details' action buttons use before enabling an action
     * (an unsupported peer gets its action shown disabled rather than hidden).
     */
    @JvmStatic
    fun isSupportedUri(uri: URI): Boolean = UriUtils.isPhoneNumberAddress(uri)

    /**
     * Whether participants can be added to the one-to-one chat with [uri], turning it into a group:
     * the group chat filter keeps the peer (IM on, a chat uri the group chat may invite).
     */
    @JvmStatic
    fun canAddParticipants(uri: URI): Boolean {
        val groupChatUris = ChatCapabilityFilter.filterGroupChatUris(ListUtils2.listOf(uri))
        return groupChatUris != null && groupChatUris.isNotEmpty()
    }

    /** 1 when the MMS holds nothing but one sticker (no subject or text), else 0. */
    @JvmStatic
    fun isSingleStickerMessage(subject: String?, message: String?, attachments: List<AttachmentItem>?): Int =
        if (TextUtils.isEmpty(subject) && TextUtils.isEmpty(message) && attachments != null && attachments.size == 1
            && MediaTypeUtils.isSticker(attachments[0].mimeType)
        ) 1 else 0
}
