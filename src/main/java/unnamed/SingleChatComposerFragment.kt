package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chats.revoke.latching.LatchingController
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout
import com.lanretix.android.cmail.components.InterceptTouchFrameLayout
import com.lanretix.android.cmail.components.composer.ComposerRecipientChip
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.sketch.SketchActivity
import com.lanretix.android.cmail.social.youtube.ui.YouTubePickerActivity
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.storage.GalleryHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Participants input view
 */
class SingleChatComposerFragment : BaseChatComposerFragment(), Toolbar.OnMenuItemClickListener,
    InputHost, LocationCallbacks, ViewCallbacks, View.OnFocusChangeListener, OverlayResultListener,
    ToggleSettings, ChatBottomListener, AttachmentResultCallback, ComposerEventListener,
    SendActionListener, ComposerStateListener, ShareActivityResultListener, ChatActivityHost, ShareSettings, ShareOptionClickListener,
    ActivityCallbacks, ResultAttachment, ActionMenu, BooleanResultCallback,
    PermissionUtils.PermissionListener, RemoteConfig.AvailabilityListener,
    ChatDelegate, ChatDelegateExtra, ToolbarHost, ReadinessState, BackgroundCallback, QuickShareStateListener {

    /** The previous Announcement status  */
    var previousAnnouncementStatus: String? = null

    /**
     * Only persisted by this class: written to the saved state in onSaveInstanceState and read
     * back in onActivityCreated, falling back to false when the key is missing.
     */
    var hasShownMmsSnackbar = false

    /** keyboard visibility helper  */
    var keyboardVisibility: KeyboardMonitor? = null

    /**
     * Created in onCreateComposer. The location result for several recipients in
     * handleActivityResult dereferences it with !!, so onCreateComposer must have run before such
     * a result arrives.
     */
    var shareHelper: ShareHelper? = null

    /**
     * The quick share menu button that opened the current panel, kept so onComplete can clear its
     * pressed state once the panel is done.
     */
    var quickShareAnchor: View? = null

    /**
     * Set by showQuickShareFragment once a panel is committed and cleared by
     * hideQuickShareFragment. While it is true, onQuickShareItemSelected ignores taps on other
     * quick share modes, and isQuickShareEnabled keeps the input form from reloading its share
     * actions.
     */
    var quickShareVisible = false

    /**
     * Attachment panel built by initContentFragment. It stays null when the remote config allows
     * only one participant, because initContentFragment returns before creating it. Its hidden
     * state decides whether back, focus loss and keyboard changes close it or reopen it.
     */
    var inputPanel: AttachmentMenu? = null

    /**
     * The content area under the composer (fl_content_fragment, where the chosen conversation
     * shows): a touch on it closes the input panel and quick share (TouchStateListener makes it
     * clickable on down, ChatTouchListener resets on up).
     */
    @JvmField
    var contentView: View? = null

    /** Flag for Is composing for MMS.  */
    var isComposingMms = false

    /**
     * True while the typed text is over the byte limit reported by the input form
     * (onTextBytesExceedsLimit). Like isComposingMms, it makes updateInputState force tech 1. On
     * the tech-change confirmation the text is cut to the IM byte limit before the tech is reset.
     */
    var textExceedsLimit = false

    /** When is set, the composer should not request capabilities.  */
    var ignoreCapabilitiesFetch = false

    /**
     * Makes onIdentityChanged act on the first send result only. Nothing in this class sets it
     * back to false, so later results are only logged.
     */
    var redirectedOnce = false

    /**
     * Mirrors whether fewer than two valid chips are present. updateRecipientChips and
     * onChipsRemoved flip it when it no longer agrees with the count, and each flip makes the
     * input form reapply the current tech. Example: adding a second recipient turns it false once,
     * and removing that recipient turns it true again.
     */
    var isSingleRecipient = true

    /**
     * The tag is set at construction, so every log call made through logTag, including those in
     * the base class, names this composer.
     */
    init {
        logTag = "SingleChatComposerFragment"
    }

    /** Returns the secondary Toolbar  */
    override fun getSecondaryToolbar(): CustomToolbar {
        // requireView throws when the fragment has no view, so this and the other layout lookups
        // below only work between view creation and view destruction.
        return requireView().findViewById<CustomToolbar>(R.id.toolbar_secondary)
    }

    /**
     * False while the input form child is missing (see getInputFormFragment).
     */
    override fun isComposerInputActive(): Boolean {
        val f = getInputFormFragment()
        return f != null && f.isComposerInputActive()
    }

    /**
     * After the share panel moves its selection, the share items stay shown but the attachment
     * panel's drag is locked: hideActionItems = true becomes dragLocked in updateShareItemsState.
     */
    override fun onShareSelectionChanged(position: Int) {
        getShareFragment()?.onSelectionChanged(position)
        updateShareItemsState(isLoading = false, hideItems = false, hideActionItems = true)
    }

    override fun getAppBarLayout(): AppBarLayout {
        return requireView().findViewById<AppBarLayout>(R.id.abl_composer_top_content)
    }

    override fun getState(): Int {
        return 1048708
    }

    /**
     * Latched whenever composerState holds a non-zero tech lock. Otherwise only a composer with
     * exactly one valid peer can be latched, and only if SMS latching is active for that peer.
     * Zero or several peers without a lock give false.
     */
    override fun hasLatchedTech(): Boolean {
        if (composerState.getTechLock() != 0) {
            return true
        }
        val peers = recipientInput.getValidPeers()
        if (peers.size != 1) {
            return false
        }
        return LatchingController.getInstance().isSmsLatchingActive(peers[0])
    }

    /**
     * The alive check stops the follow-up work when chips arrive after the fragment has left its
     * host. After that, the background and the plus icon follow the new count, the content area is
     * reloaded for the new recipients (setContentListener), and the chips are validated by
     * updateRecipientChips, which may show a dialog and stop early.
     */
    override fun onChipsAdded(chips: ArrayList<ComposerRecipientChip>) {
        super.onChipsAdded(chips)
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        updateBackground()
        updateReceiverIcon()
        setContentListener(RestoreProgressListener(this))
        updateRecipientChips(recipientInput.getChipViews())
    }

    override fun onPermissionResults(results: HashMap<String, Boolean>) {}

    /**
     * activity!! throws once the fragment is detached.
     */
    override fun isWindowFocused(): Boolean {
        return activity!!.hasWindowFocus()
    }

    /**
     * True only when a bottom fragment is found (the host activity's or the composer's own), is
     * visible and reports loading. isBottomLoading computes the same value.
     */
    override fun isLoading(): Boolean {
        val bottom = getBottomFragment()
        return bottom != null && bottom.isVisible() && bottom.isLoading()
    }

    // Chatbots are not offered here (the contact picker hides them), so a typed chatbot number
    // becomes an invalid chip, as in the group and share composers.
    override fun canAddChip(): Boolean = false

    // The screen has its permissions when none of the app's required ones is missing.
    override fun hasPermission(): Boolean = !PermissionUtils.hasMissingPermissions()

    /**
     * With exactly one valid peer, the theme of that peer's conversation is used: its URI is
     * mapped to a conversation id first. With no peer or several peers, the default theme is used.
     * The quick share panels and the video picker receive this theme.
     */
    fun getChatTheme(): ChatTheme {
        if (recipientInput.getValidPeers().size == 1) {
            val id = ConversationIdMapper.fromUri(recipientInput.getValidPeers()[0])
            return ChatThemeManager.getChatTheme(id)
        }
        return ChatThemeManager.getDefaultChatTheme()
    }

    override fun isQuickShareVisible(): Boolean {
        return quickShareVisible
    }

    /**
     * The input form does not reload its share actions while a quick share panel is open.
     */
    override fun isQuickShareEnabled(): Boolean {
        return quickShareVisible
    }

    /**
     * Disabled share actions are shown as ignored (state 2) when the user can switch the tech
     * himself (messaging UX mode 1, where the tech-switch action is offered): tapping one then
     * offers the switch to RCS (onQuickShareDisabled).
     */
    override fun isQuickShareRestricted(): Boolean {
        return TechUtils.getMessagingUxMode() == 1
    }

    /**
     * Only these two overlays are accepted. The result of the vCard info overlay comes back
     * through handleOverlayAction.
     */
    override fun isOverlaySupported(overlayId: String): Boolean {
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO" == overlayId
                || "com.lanretix.android.cmail.APP_GUIDE_CHAT_COMPOSER" == overlayId
    }

    /**
     * After the base class reacts to the SMS app change, announcements with flag 4 are removed
     * from the tech controller whenever ChatUtils.isSmsPolicyAllowed(context, true) returns false.
     */
    override fun onSmsAppChanged() {
        super.onSmsAppChanged()
        if (!ChatUtils.isSmsPolicyAllowed(requireContext(), true)) {
            techController.removeByFlags(4)
        }
    }

    /**
     * Null before initContentFragment commits the form. It also stays null for the whole lifetime
     * when the remote config allows one participant, because initContentFragment returns before
     * adding it; callers therefore null-check it.
     */
    fun getInputFormFragment(): ChatInputFormFragment? {
        return childFragmentManager.findFragmentById(R.id.fl_composer_input_form) as ChatInputFormFragment?
    }

    /**
     * Request that the sim should be changed.
     *
     * @param request The sim slot request.
     */
    override fun onSimSlotRequested(request: SimSlotRequest) {
        // The request is handed over on the UI thread, whatever thread calls this.
        UiLog.debug(logTag, "onSimSlotRequest", "")
        runOnUiThread { ChatUtils.requestSimSlotId(request) }
    }

    /** Returns the composer content layout, where the `ComposerRecipientChip` are placed.  */
    override fun getComposerContentLayout(): InterceptTouchCoordinatorLayout {
        return requireView().findViewById<InterceptTouchCoordinatorLayout>(R.id.cl_composer_content)
    }

    /** The content the attachment panel resizes: the scrollable content under the top content. */
    override fun getRootView(): View = getScrollableContainer()

    /**
     * The attachment panel works on the same coordinator layout that holds the recipient chips.
     */
    override fun getCoordinatorLayout(): InterceptTouchCoordinatorLayout = getComposerContentLayout()

    /** The panel passes its old and new drag state; the share panel follows it. */
    override fun setOffsets(bottomOffset: Int, topOffset: Int) {
        getShareFragment()?.onViewStateChanged(bottomOffset, topOffset)
    }

    /** Moves the toolbar above the coordinator while the panel is dragged. */
    override fun setTopOffset(topOffset: Int) {
        getToolbar()?.translationY = topOffset.toFloat()
    }

    /** The chat shown in the content frame, once the recipients lead to one. */
    fun getChatEntryFragment(): ResultForwardingFragment? = contentFragment

    // The chat shown in the content area while it selects messages (its toolbar is in action
    // mode), or null when nothing is being selected.
    fun getSelectionMode(): BaseChatFragment? =
        (getChatEntryFragment() as? BaseChatFragment)?.takeIf { it.toolbar?.isActionModeActive == true }

    /**
     * Ready once the fragment is added and its view exists.
     */
    override fun isReady(): Boolean = isAdded && view != null

    override fun isActive(): Boolean = isResumed

    /**
     * Routes the result of each dialog this composer shows, keyed by dialog id and action. A
     * branch that returns true consumes the result. A branch that matches the id but not the
     * action falls through to the base class at the end; for instance, the location dialog closed
     * with any action other than POSITIVE does this.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleDialogAction(
        dialogId: String,
        action: String,
        bundle: TypedBundle
    ): Boolean {
        // All file-related dialogs go to FileOperationHelper first. If it does not consume the
        // result, the base class gets it.
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING",
            "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT",
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED",
            "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER",
            "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION",
            "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION" ->
                if (FileOperationHelper.processOnDialogResult(dialogId, action, bundle)) {
                    return true
                }

            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE" -> {
                // Opens the system location settings. When no app can handle the intent, a warning
                // is logged and a snackbar is shown; the result counts as handled either way.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    val locationSettings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    if (!AppUtils.safeStartActivity(this, locationSettings)) {
                        UiLog.warn(
                            logTag,
                            "processOnDialogResult",
                            "No application to handle intent. $locationSettings"
                        )
                        AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
                    }
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_SEND_MESSAGE_IN" -> {
                // The date picker opened here leads to the DATE_PICKER case below. That case opens
                // the time picker, whose result is handled in the TIME_PICKER case.
                if ("com.lanretix.android.cmail.SCHEDULE_MESSAGE_CHOOSE_OTHER_DATE" == action) {
                    ScheduledMessageDialogs.showDatePickerDialog(this)
                    return true
                }

                // Any action that is not a standard dialog action id is treated as one of the
                // preset delays, with TIME_OPTION holding the minutes as a string. Example: "30"
                // chosen at time T gives T + 1 800 000 ms as the schedule time.
                if (!WmcDialogHelper.isWmcActionId(action)) {
                    val timeMinutesOptionChecked: Long =
                        java.lang.Long.valueOf(bundle.get("com.lanretix.android.cmail.TIME_OPTION") as String?)
                    val currentTimeMillis = System.currentTimeMillis()
                    // Start scheduled chat
                    scheduleMessage(TimeUnit.MINUTES.toMillis(timeMinutesOptionChecked) + currentTimeMillis)
                    return true
                }
            }

            "com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE" -> {
                // Dismissing ends the flow. Any other action leaves the composer for the
                // conversation whose URI and chat type the dialog carries; redirectChat supports
                // chat types 1, 4 and 5 and reports any other.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == action) {
                    return true
                }

                redirectChat(
                    bundle.get("com.lanretix.android.cmail.URI") as URI?,
                    bundle.get("com.lanretix.android.cmail.CHAT_TYPE") as Int
                )
                return true
            }

            "com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_RECIPIENT_FOR_RCS_BROADCAST" -> {
                // The URI is the non-RCS contact that removeContact put into the dialog's neutral
                // action, and the OK action drops its chip.
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == action) {
                    val number = bundle.get("com.lanretix.android.cmail.URI") as URI?
                    recipientInput.removeChipForPeer(number!!)
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION" -> {
                // The four values come from the bundle that sendMessage built when the conversion
                // mode is 2. POSITIVE starts the broadcast with the tech flags as they are, while
                // NEGATIVE clears the value-4 bit (flags 6 become 2). With the checkbox ticked,
                // the choice is stored as convert_sms_to_mms, 1 or 0.
                val tech = bundle.get("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE") as Int
                val recipients = bundle.get("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS") as Set<URI>
                val message = bundle.get("com.lanretix.android.cmail.MESSAGE") as String
                val simSlotId = bundle.get("com.lanretix.android.cmail.SIM_SLOT_ID") as Int
                when (action) {
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                        // start chat with MMS capability activated
                        startBroadcastChat(tech, recipients, message, simSlotId)

                        if (bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                            PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 1)
                        }
                        return true
                    }

                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                        // start chat with MMS capability deactivated
                        startBroadcastChat(tech and 4.inv(), recipients, message, simSlotId)

                        if (bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                            PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 0)
                        }
                        return true
                    }

                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" -> {
                        return true
                    }
                }
            }

            "com.lanretix.android.cmail.CHAT_SHARE_ACTION_ON_DISABLED_STATE" -> {
                // Any action closes this dialog; only POSITIVE goes on to handleLatchedSend.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    handleLatchedSend()
                }
                return true
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_TIME_PICKER" -> {
                // The selected time is added to TIME_IN_MILLIS from the bundle to give the send
                // moment; for example, 1 000 000 plus 3 600 000 gives 4 600 000. It is scheduled
                // only if validateScheduleTime (called with true) accepts it, and the result
                // counts as handled in both cases.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    val selectedTime =
                        bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME") as Long
                    val selectedDate =
                        (bundle.get("com.lanretix.android.cmail.TIME_IN_MILLIS") as Long) + selectedTime
                    if (ScheduledMessageDialogs.validateScheduleTime(this, selectedDate, true)) {
                        scheduleMessage(selectedDate)
                    }
                    return true
                }

                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action) {
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_CHANGE_TO_BROADCAST_CONFIRMATION" -> {
                // Shown by updateRecipientChips when more than one chip is present while composing
                // MMS. NEGATIVE keeps only the first chip: the loop starts at index 1 and removes
                // every later chip, valid ones by peer and invalid ones by typed number.
                // DESTRUCTIVE drops the attachments and subject and re-runs updateRecipientChips,
                // which shows this dialog again for as long as isComposingMms is still true.
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action) {
                    val chips = recipientInput.getChipViews()
                    for (i in 1 until chips.size) {
                        val chip = chips[i]
                        if (chip.isValid) {
                            recipientInput.removeChipForPeer(chip.peer)
                        } else {
                            recipientInput.removeChipForNumber(chip.number)
                        }
                    }
                    return true
                }
                if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == action) {
                    val f = getInputFormFragment()
                    if (f != null) {
                        f.clearAttachments(true)
                        f.setSubject("")
                    }
                    updateRecipientChips(recipientInput.getChipViews())
                    return true
                }
            }

            "com.lanretix.android.cmail.CHAT_TECH_CHANGE_CONFIRMATION" -> {
                // Without an input form, only the tech is cleared and reset. Otherwise the two
                // conditions under which updateInputState forces tech 1 are undone first:
                // over-limit text is cut to the IM byte limit, and MMS content (attachments and
                // subject) is dropped.
                if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == action) {
                    val composerInput = getInputFormFragment()
                    if (composerInput == null) {
                        composerState.clearTech()
                        composerState.resetTech()
                        return true
                    }
                    if (textExceedsLimit) {
                        val currentText = composerInput.getInputText()
                        val resizedText = ChatUtils.truncateToBytes(
                            RemoteConfig.instance.getMaxImBytes(), currentText
                        )
                        // The identity check (!==) writes the text back only when truncateToBytes
                        // returned a different object.
                        if (currentText !== resizedText) {
                            composerInput.setInputText(resizedText, true)
                        }
                    }
                    if (isComposingMms) {
                        composerInput.clearAttachments(true)
                        composerInput.setSubject("")
                    }
                    composerState.clearTech()
                    composerState.resetTech()
                    return true
                }
            }

            "com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION" -> {
                // The intent that starts the single chat travels in START_SINGLE_CHAT. POSITIVE
                // launches it with setting 1 and NEGATIVE with setting 0. Both pass saveSetting =
                // true, so launchChatWithSmsConvert adds the chosen setting as an extra for the
                // chat activity, and the checkbox stores the same value as convert_sms_to_mms.
                when (action) {
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                        // start chat with MMS capability activated
                        launchChatWithSmsConvert(
                            bundle.getParcelable("com.lanretix.android.cmail.START_SINGLE_CHAT") as Intent,
                            true, 1
                        )

                        if (bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                            PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 1)
                        }
                        return true
                    }

                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                        // start chat with SMS capability
                        launchChatWithSmsConvert(
                            bundle.getParcelable("com.lanretix.android.cmail.START_SINGLE_CHAT") as Intent,
                            true, 0
                        )

                        if (bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean) {
                            PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 0)
                        }
                        return true
                    }

                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" -> {
                        return true
                    }
                }
            }

            "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_DATE_PICKER" -> {
                // The picked date is checked with the flag false before the time picker opens for
                // it. An invalid date opens no time picker, but the result is still consumed.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == action) {
                    val selectedDate =
                        bundle.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME") as Long
                    if (ScheduledMessageDialogs.validateScheduleTime(this, selectedDate, false)) {
                        ScheduledMessageDialogs.showTimePickerDialog(this, selectedDate)
                    }
                    return true
                }

                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == action) {
                    return true
                }
            }
        }

        // Unknown dialog ids, and known ids with unmatched actions, end here.
        return super.handleDialogAction(dialogId, action, bundle)
    }

    /**
     * Null when the remote config allows one participant, because initContentFragment never adds
     * it. It can also be null right after initContentFragment, since commit() runs the transaction
     * later.
     */
    fun getShareFragment(): ShareContainerFragment? {
        return childFragmentManager.findFragmentById(R.id.fl_share) as ShareContainerFragment?
    }

    /**
     * Only a CANCEL result of the vCard info overlay with non-empty data is handled here; every
     * other overlay result goes to the base class. Data without a CONTACT entry is logged as a
     * cancelled share. Data with one is turned into a vCard file and sent to all valid peers.
     */
    override fun handleOverlayAction(overlayId: String, action: String, data: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO" != overlayId
            || "com.lanretix.android.cmail.WMCOverlay.CANCEL" != action || !data.isNotEmpty()
        ) {
            return super.handleOverlayAction(overlayId, action, data)
        }
        if (!data.containsKey("com.lanretix.android.cmail.intent.extra.CONTACT")) {
            UiLog.debug(logTag, "processOnOverlayResult", "share vCard canceled")
            return true
        }
        sendFileTransfer(VCardUtils.createVCardFromBundle(data), recipientInput.getValidPeers())
        return true
    }

    /**
     * The broadcast-created report is sent before delivery starts, so it is counted even when
     * creation later fails. On success, the listener opens the new group chat and finishes the
     * activity. On failure it only logs, and the composer stays open.
     */
    fun startBroadcastChat(tech: Int, recipients: Set<URI>, message: String, simSlotId: Int) {
        val analyticsEntry = UxReportFactory.chatGroupCreated("broadcast", recipients.size, false, false)
        AnalyticsManager.getInstance().onReportSubmitted(analyticsEntry)
        val listener = object : BroadcastStartListener {
            override fun onResult(info: GroupChatData?) {
                // A null info means creation failed; the composer stays open and no chat-opened
                // report is made.
                if (info == null) {
                    UiLog.error(logTag, "handleBroadcastStart.onBroadcastStarted", "Invalid group chat info!")
                    return
                }
                UiLog.debug(logTag, "handleBroadcastStart.onBroadcastStarted", "gcInfo=$info")
                val report = UxReportFactory.chatOpened(4, "new-message")
                AnalyticsManager.getInstance().onReportSubmitted(report)
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                startActivity(intentFactory.createGroupChatIntent(requireActivity(), info))
                activity!!.finish()
            }

            override fun onFailure() {
                UiLog.debug(
                    logTag,
                    "handleBroadcastStart.onBroadcastCreationCanceled",
                    "Broadcast creation canceled"
                )
            }
        }
        BroadcastSender.deliverForFeatures(recipients, tech, simSlotId, BroadcastStartCallback(listener, message))
    }

    /**
     * This is the same max-bytes refresh as in onResume. The value is written both to the field
     * and to the form's arguments, so a re-created form keeps it. The InputRunnable is posted on
     * the message input's queue, so it runs later on the UI thread. When the limit is unchanged,
     * nothing is done; hasBackgroundChanged is not used.
     */
    override fun onConfigurationUpdated(newConfiguration: Configuration, hasBackgroundChanged: Boolean) {
        // Update the composer input fragment with the current max bytes
        val inputForm = getInputFormFragment()
        if (inputForm != null) {
            val newMaxBytes = RemoteConfig.instance.getMaxImBytes()
            if (inputForm.maxBytes != newMaxBytes) {
                inputForm.maxBytes = newMaxBytes
                inputForm.arguments!!.putInt(".intent.extra.EXTRA_INPUT_MAX_BYTES_FOR_IM", newMaxBytes)
                inputForm.messageInput.post(InputRunnable(inputForm, 3))
            }
        }
    }

    /**
     * Start file transfer action.
     *
     * @param filePath The file path of the file that will transferred.
     * @param recipients To whom will be sent the file.
     */
    fun sendFileTransfer(filePath: String?, recipients: ArrayList<URI>) {
        // When the share panel can be used (an input form with attachments enabled and at most one
        // valid peer), the file is not sent here. Instead, two runnables are queued on the UI
        // thread, the second carrying the path. Otherwise the path becomes a URI resource and a
        // transfer starts with no predefined tech (0) and SIM slot -1, prompting the user.
        if (canShowShareFragment()) {
            runOnUiThread(ActionRunnable(this, 7))
            runOnUiThread(SwitchRunnable(6, this, filePath))
            return
        }
        // filePath!! throws on this direct-send path when the path is null.
        val files = ResourceFactory.createUriResources(ListUtils2.listOf(getFileUri(filePath!!)))
        val chatType = getRecipientCount(recipients)

        // The transfer id is the hash of the only recipient, and none or several recipients give
        // an empty id. Example: [a] gives hashUri(a), while [a, b] gives "". Every transfer below
        // builds its id the same way.
        val fileTransferId = if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
            FileTransferUtils.hashUri(recipients[0])
        } else {
            ""
        }

        // Initiate the file transfer operation
        val options = FtStartOperationState(0, fileTransferId, "")
        options.chatType = chatType
        options.recipientUris = recipients
        options.predefinedSlotId = -1
        options.predefinedTech = 0
        options.baseResources = files
        options.outputDataType = 2
        options.predefinedSize = null
        options.shouldPromptUser = true
        options.extraInfo = ""
        FileTransferManager.getInstance().startFileTransfer(options, this)
    }

    /**
     * Removes the tech controller's queued announcements selected by this mask. It is called
     * wherever no peer status should be shown.
     */
    fun hideAnnouncements() {
        UiLog.debug(logTag, "hideAnnouncements", "")
        techController.removeByFlags(-1048577)
    }

    /**
     * Hide the `QuickShareFragment`.
     */
    fun hideQuickShareFragment() {
        // The input form is made visible first, even when no quick share panel is attached.
        UiLog.debug(logTag, "hideQuickShareFragment", "request hide quick share fragment")

        if (view != null) {
            requireView().findViewById<View>(R.id.fl_composer_input_form).visibility = View.VISIBLE
        }

        // Remove fragment
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val fragment = fm.findFragmentById(R.id.fl_composer_quick_share_holder)
        // Without a quick share fragment in the holder, the method stops here and leaves
        // quickShareVisible and the share actions as they were.
        if (fragment !is BaseQuickShareFragment) {
            return
        }

        // Remove its listener
        val listeners = fragment.listeners
        // Unregistering first keeps the removed fragment from calling back into this composer.
        if (listeners.contains(this)) {
            listeners.remove(this)
        }

        UiLog.debug(logTag, "hideQuickShareFragment", "start hide quick share fragment")
        transaction.remove(fragment)
        // commitAllowingStateLoss lets the removal go through even after the state has been saved.
        transaction.commitAllowingStateLoss()

        // With the flag cleared, isQuickShareEnabled turns false, and the refresh below lets the
        // input form reload its share actions.
        quickShareVisible = false
        refreshComposerState()
    }

    /**
     * A null item means the quick send selection was cleared: an open attachment panel is closed
     * and the share selection is reset. Non-null items are not handled here.
     */
    override fun onQuickSendSelected(item: QuickShareAction?) {
        if (item == null) {
            val panel = inputPanel
            if (panel != null && !panel.isHidden()) {
                getShareFragment()?.clearSelection()
                inputPanel!!.hide(true)
            }
        }
    }

    /**
     * Zero valid peers also pass; two or more do not.
     */
    fun canShowShareFragment(): Boolean {
        val composer = getInputFormFragment()
        return composer != null && composer.isAttachmentEnabled() && recipientInput.getValidPeers().size <= 1
    }

    /**
     * Runs when the composer tech changes. All UI work is skipped when the activity is gone, the
     * view is missing, or the input form is missing.
     */
    @UiThread
    override fun onItemChanged(info: TechInfo, state: OverlayCallbacks) {
        super.onItemChanged(info, state)

        if (FragmentUtils.isActivityAlive(activity) && isAdded && view != null) {
            val inputForm = getInputFormFragment() ?: return
            // Type 0 drops the announcement. Otherwise it is also dropped when there are no chips.
            // With exactly one valid peer and tech type 2, the peer's status text is queued as a
            // 5000 ms announcement; every other case drops it.
            if (info.type == 0) {
                hideAnnouncements()
            } else if (view != null) {
                UiLog.debug(logTag, "updateAnnouncementComponent", "")
                if (recipientInput.countChips() == 0) {
                    hideAnnouncements()
                } else {
                    val recipients = recipientInput.getValidPeers()
                    val techInfo = composerState.tech
                    if (recipients.size == 1 && techInfo.type == 2) {
                        val status = LastActiveUtils.getPeerStatusText(
                            recipients[0],
                            techInfo.type == 1,
                            isComposingMms
                        )
                        if (!TextUtils.isEmpty(status)) {
                            UiLog.debug(
                                logTag, "updateAnnouncementComponent",
                                "previous announcement status: $previousAnnouncementStatus | new status: $status"
                            )
                            // The last queued text is kept in previousAnnouncementStatus, so
                            // repeated tech callbacks do not queue the same status again. An empty
                            // status leaves the current announcement alone. The value survives
                            // recreation through the saved state.
                            if (status != previousAnnouncementStatus) {
                                previousAnnouncementStatus = status
                                techController.enqueue(
                                    AnnouncementParams(
                                        128, status, 5000L, R.attr.actionBarRolloutChatBgColor,
                                        R.attr.actionBarRolloutChatTextColor, 0, true, null
                                    )
                                )
                                UiLog.debug(logTag, "updateAnnouncementComponent", "Announcement text: $status")
                            }
                        }
                    } else {
                        hideAnnouncements()
                    }
                }
            }
            // Whatever the announcement outcome, the form, the share panel, the share actions, the
            // title and the switch item then follow the new tech.
            inputForm.onTechnologyChanged(info, state)
            getShareFragment()?.setTech(info, state)
            refreshComposerState()
            updateTitle()
            refreshTechSwitchItem()
        }
    }

    /**
     * keyboardVisibility is created in onActivityCreated and dereferenced here with !!, so this
     * needs onActivityCreated to have run.
     */
    override fun isInputSubmittable(): Boolean {
        return keyboardVisibility!!.isKeyboardVisible || isComposerInputActive()
    }

    /**
     * Schedule a message to be shared.
     *
     * @param timeMillis The scheduled time.
     */
    fun scheduleMessage(timeMillis: Long) {
        // Validate tech
        val techType = composerState.tech.type
        // Scheduling needs a tech that the schedule manager allows and an initialized control
        // layer. Failing the first only logs; failing the second shows the unable-to-schedule
        // dialog. Then a single chat intent for the first valid peer carries the typed text, the
        // schedule flag and the time, and launchChat opens it and finishes this activity. At least
        // one valid peer must exist for peers[0].
        if (!(ScheduleMessagesManager.getInstance() as ScheduledMessagesLoader).allowedTechs.contains(techType)) {
            UiLog.warn(logTag, "onDateSelected", "onLongClick: onDateSelected: Tech has changed to $techType")
            return
        }

        // Show dialog if control is disable
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            ScheduledMessageDialogs.showUnableToScheduleDialog(this)
            return
        }

        val peers = recipientInput.getValidPeers()
        val intentFactory = TypingNotificationHelper.getSharedInstance()
        val i = intentFactory.createSingleChatIntent(
            requireActivity(), peers[0],
            getInputFormFragment()?.getInputText(), false, true
        )
        i.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_SHOULD_SCHEDULE_MESSAGE", true)
        i.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_SCHEDULE_MESSAGE_DATE_IN_MILLIS", timeMillis)
        launchChat(i)
    }

    /**
     * Prepare the chat and share fragment arguments and replace them.
     *
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data The data [Intent].
     */
    @Suppress("UNCHECKED_CAST")
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // -1 is Activity.RESULT_OK. Any other result, or a missing intent, is logged and reported
        // as not handled.
        if (resultCode != -1 || data == null) {
            UiLog.warn(
                logTag, "processOnActivityResult",
                "onActivityResult. resultCode= $resultCode | " + DebugStrings.intentToString(data)
            )
            return false
        }

        UiLog.debug(
            logTag, "processOnActivityResult",
            "onActivityResult. requestCode=$requestCode | resultCode=$resultCode | " + DebugStrings.intentToString(data)
        )

        // Ensure fragment data is configured (otherwise we're too early or too late).
        if (!FragmentUtils.isFragmentAlive(this)) {
            return false
        }

        // 92 is the share container's request code, set in initContentFragment. Its action decides
        // which request code the same result is replayed as: the gallery preview becomes 71 and
        // the gallery fragment becomes 5. An unknown action is reported but still consumed. A
        // result without an action is reported and then handled as an ordinary result with code
        // 92.
        if (requestCode == 92) {
            val action = data.action
            if (action != null) {
                when (action) {
                    "com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_GALLERY_FILE_PREVIEW" ->
                        handleActivityResult(71, resultCode, data)

                    "com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_GALLERY_FRAGMENT" ->
                        handleActivityResult(5, resultCode, data)

                    else ->
                        UiLog.reportAssertException(
                            IllegalArgumentException("handleShareFragmentResult: Invalid action=$action")
                        )
                }
                return true
            }
            UiLog.reportAssertException(
                UnsupportedOperationException(
                    "Result must include an action. requestCode=$requestCode | " + DebugStrings.intentToString(data)
                )
            )
        }

        // When the form accepts attachments, the result is first tried as a composer attachment.
        // If the request code's attachment count is more than the remaining MMS items (for
        // example, 3 needed and 2 left), a snackbar is shown and the result counts as handled.
        // Otherwise ChatUtils decides from the intent. A count of 0 or less skips the capacity
        // check.
        val safeInput = getInputFormFragment()
        val hasAttachment: Boolean
        if (safeInput != null && safeInput.isAttachmentEnabled()) {
            val maxAllowedAttachments = ChatPrefs.getMaxAttachments(requestCode)
            if (maxAllowedAttachments > 0 && safeInput.getRemainingMmsItems() < maxAllowedAttachments) {
                Snackbar.make(
                    activity!!.findViewById<View>(android.R.id.content),
                    R.string.gallery_max_files_selected_reached, Snackbar.LENGTH_SHORT
                ).show()
                hasAttachment = true
            } else {
                hasAttachment = ChatUtils.createAttachmentFromIntent(requestCode, data, ForwardingCallback(this))
            }
        } else {
            hasAttachment = false
        }
        // A handled attachment reopens the attachment panel unless the keyboard is up.
        if (hasAttachment) {
            val isKeyboardVisible = keyboardVisibility!!.isKeyboardVisible
            UiLog.debug(
                logTag, "processOnActivityResult",
                "Handled composer attachment! isKeyboardVisible=$isKeyboardVisible"
            )
            val panel = inputPanel
            if (panel != null && !isKeyboardVisible) {
                panel.show(true)
            }
            return true
        }

        // The listed codes fall through to the share handling after this when. Codes 73, 14 and 32
        // are handled inside it, and any other code is reported as not handled.
        when (requestCode) {
            1, 2, 4, 5, 6, 11, 18, 20, 33, 47, 48, 49, 70, 71 -> {
                // Handled as a share result below
            }

            // The contact chosen in the contact point picker becomes a chip. A result without it
            // is not handled.
            73 -> {
                val selectedContact = data.getParcelableExtra<ContactPoint>(
                    "com.lanretix.android.cmail.intent.extra.CONTACT_POINT_PICKER_RESULT"
                ) ?: return false
                // Display the selected contact on the composer
                addContactPoint(selectedContact)
                return true
            }

            // 32 is the video picker started by startShareAction, and 14 leads to the location
            // sending below. Both first dismiss the share view and keyboard, need at least one
            // valid peer, and stop (consumed) when shouldBlockSend blocks.
            14, 32 -> {
                // Dismiss share view and keyboard
                runOnUiThread(ActionRunnable(this, 7))
                val recipients = HashSet(recipientInput.getValidPeers())

                if (recipients.isEmpty()) {
                    UiLog.warn(
                        logTag, "processOnActivityResult",
                        "Destination numbers are not available. Action aborted."
                    )
                    return false
                }

                UiLog.debug(
                    logTag, "handleActivityResult",
                    "requestCode = $requestCode destNumber size = ${recipients.size}"
                )
                val techInfo = composerState.tech
                if (shouldBlockSend(techInfo)) {
                    return true
                }

                // For a video link with one recipient, the link becomes the text of a new single
                // chat and this activity finishes. With several recipients, it goes through
                // sendMessage as broadcast text with SIM slot -1.
                if (requestCode != 14) {
                    // Send youtube video as message
                    val url = data.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_YOUTUBE_VIDEO_URL")
                    if (recipients.size == 1) {
                        val recipient = recipients.toTypedArray()[0]
                        val intentFactory = TypingNotificationHelper.getSharedInstance()
                        startActivity(
                            intentFactory.createSingleChatIntent(
                                requireActivity(),
                                recipient,
                                url,
                                TechUtils.isFileTransferTech(techInfo),
                                true
                            )
                        )
                        activity!!.finish()
                        return true
                    }
                    sendMessage(url!!, -1, false, ArrayList<Any>())
                    return true
                }

                // A single recipient gets a location chat started with the result's extras.
                // Several recipients get the location delivered through BroadcastSender, using the
                // ShareHelper made in onCreateComposer.
                if (recipients.size == 1) {
                    val recipient = recipients.toTypedArray()[0]
                    val intentFactory = TypingNotificationHelper.getSharedInstance()
                    startActivity(
                        intentFactory.createGeoLocationIntent(
                            requireActivity(),
                            recipient,
                            TechUtils.isFileTransferTech(techInfo),
                            data.extras
                        )
                    )
                    activity!!.finish()
                    return true
                }
                val helper = shareHelper!!
                BroadcastSender.deliverForLocation(recipients, ShareExtrasCallback(helper, data.extras))
                return true
            }

            else -> {
                return false
            }
        }

        // Handles share results for the listed codes. The chat type comes from the recipient count
        // (0, 1 or 5), and the predefined tech from the tech state's ftTech. When shouldBlockSend
        // blocks, nothing is sent, but the result still counts as handled.
        UiLog.debug(logTag, "handleShareResult", "requestCode=$requestCode data=$data")
        val recipients = recipientInput.getValidPeers()
        val chatType = getRecipientCount(recipients)
        if (!shouldBlockSend(composerState.tech)) {
            val tech = composerState.techState.ftTech
            UiLog.debug(
                logTag, "handleShareResult",
                "chatType=$chatType recipients=${recipients.size} ftTech=$tech"
            )
            var fileSize: FileTransferResize.ResizeOption? = null
            when (requestCode) {
                // Handles camera results: 1 from startCameraCapture, and also 2 and 4. A video
                // extra wins over a picture, and with neither the result is logged and dropped.
                // Only a picture may carry IMAGE_SIZE, which is turned into a resize option. This
                // is the only transfer in this class that does not prompt the user.
                1, 2, 4 -> {
                    val fileUri: Uri?
                    if (data.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO")) {
                        fileUri = data.getParcelableExtra("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO")
                    } else {
                        if (!data.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")) {
                            UiLog.error(
                                logTag, "handleShareResult",
                                "startFileTransferFromCamera. does not have the expected extras"
                            )
                            return true
                        }
                        fileUri = data.getParcelableExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")

                        // Resize high resolution on send if needed
                        if (data.hasExtra("com.lanretix.android.cmail.intent.extra.IMAGE_SIZE")) {
                            fileSize = FileTransferUtils.toTransformationSize(
                                data.getSerializableExtra("com.lanretix.android.cmail.intent.extra.IMAGE_SIZE") as MediaSize
                            )
                        }
                    }
                    val files = ResourceFactory.createUriResources(ListUtils2.listOf(fileUri))
                    val fileTransferId =
                        if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                            FileTransferUtils.hashUri(recipients[0])
                        } else {
                            ""
                        }
                    val options = FtStartOperationState(0, fileTransferId, "CAMERA")
                    options.chatType = chatType
                    options.recipientUris = recipients
                    options.predefinedSlotId = -1
                    options.predefinedTech = tech
                    options.baseResources = files
                    options.outputDataType = 2
                    options.predefinedSize = fileSize
                    options.shouldPromptUser = false
                    options.extraInfo = "CAMERA"
                    FileTransferManager.getInstance().startFileTransfer(options, this)
                }

                // An audio result carries a file path, and its MIME type is derived from that
                // path.
                6 -> {
                    val musicPath = data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_URI")
                    val mimeType = MediaTypeUtils.getMimeType(musicPath)
                    val dataToSend = ResourceFactory.createSimpleResources(
                        ListUtils2.listOf(SimpleResourceObject(musicPath, mimeType))
                    )
                    val fileTransferId =
                        if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                            FileTransferUtils.hashUri(recipients[0])
                        } else {
                            ""
                        }
                    val options = FtStartOperationState(0, fileTransferId, "AUDIO")
                    options.chatType = chatType
                    options.recipientUris = recipients
                    options.predefinedSlotId = -1
                    options.predefinedTech = tech
                    options.baseResources = dataToSend
                    options.outputDataType = 2
                    options.predefinedSize = null
                    options.shouldPromptUser = true
                    options.extraInfo = "AUDIO"
                    FileTransferManager.getInstance().startFileTransfer(options, this)
                }

                // The contacts picker (11) may return no list, in which case an empty list is
                // used. Each picked contact becomes a vCard file, and the listener sends them to
                // the current recipients.
                11 -> {
                    // vCard contacts
                    val picked = data.getSerializableExtra(
                        "com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT"
                    ) as ArrayList<*>?

                    // Process all selected vCard contacts files and show their info to the user
                    VCardUtils.generateVCardFile(this, PickedContactsVCardListener(this, recipients), (picked ?: ArrayList<Contact>()) as ArrayList<Contact>)
                }

                // 18 is the sketch screen, and 71 is the gallery preview replayed from 92. Only
                // the sketch transfer gets the SKETCH extra info; the gallery preview gets null.
                18, 71 -> {
                    // For the gallery preview, an attachment panel that is already open is shown
                    // again.
                    if (requestCode == 71) {
                        val panel = inputPanel
                        if (panel != null && !panel.isHidden()) {
                            inputPanel!!.show(true)
                        }
                    }
                    val fileExtraInfo: String? = if (requestCode == 18) "SKETCH" else null
                    val files = ResourceFactory.createUriResources(
                        ListUtils2.listOf(
                            getFileUri(data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH")!!)
                        )
                    )
                    val fileTransferId =
                        if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                            FileTransferUtils.hashUri(recipients[0])
                        } else {
                            ""
                        }
                    val options = FtStartOperationState(0, fileTransferId, fileExtraInfo)
                    options.chatType = chatType
                    options.recipientUris = recipients
                    options.predefinedSlotId = -1
                    options.predefinedTech = tech
                    options.baseResources = files
                    options.outputDataType = 2
                    options.predefinedSize = null
                    options.shouldPromptUser = true
                    options.extraInfo = fileExtraInfo
                    FileTransferManager.getInstance().startFileTransfer(options, this)
                }

                20 -> {
                    handleStickerResult(data, tech, chatType, recipients)
                }

                // 33 is the request code of the image search fragment (see
                // showImageResultsFragment). "Search closed" swaps the results container back for
                // the input form and removes the search fragment. Image and GIF results start
                // transfers, and any other action is reported and consumed.
                33 -> {
                    val actionType = data.action
                    if ("Search closed" == actionType) {
                        requireView().findViewById<View>(R.id.fl_composer_share_image_results).visibility = View.GONE
                        requireView().findViewById<View>(R.id.fl_composer_input_form).visibility = View.VISIBLE

                        val frag = childFragmentManager.findFragmentById(
                            R.id.fl_composer_share_image_results
                        ) as BaseImageSearchFragment<*, *>?
                        if (frag != null) {
                            childFragmentManager.beginTransaction()
                                .remove(frag)
                                .commit()
                        }
                        runOnUiThread(ActionRunnable(this, 7))
                        return true
                    }
                    if ("Image result" == data.action) {
                        startFileTransferImagesResult(chatType, tech, recipients, data)
                        return true
                    }
                    if ("Gif keyboard result" == data.action) {
                        startFileTransferGifKeyboard(chatType, tech, recipients, data)
                        return true
                    }
                    // Unhandled result.
                    CrashReporter.report("Invalid action result")
                    return true
                }

                // A selfie sticker result is first turned into a sticker intent, then takes the
                // normal sticker path.
                70 -> {
                    handleStickerResult(StickerUtils.handleSelfieStickerResult(data), tech, chatType, recipients)
                }

                // Handles file picks: 5 (file and gallery), 48 (images) and 49 (videos) from
                // startShareAction and openGallery, and also 47. Paths in
                // EXTRA_FILE_BROWSER_FILE_PATHS win; without them, the single URI in the intent
                // data is used. filterExternalUris runs before the resources are built.
                5, 47, 48, 49 -> {
                    val rawPaths = data.getStringArrayListExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_FILE_BROWSER_FILE_PATHS"
                    )
                    // Read paths selected by picker.
                    val contentUris: ArrayList<Uri>
                    if (ListUtils2.isNullOrEmpty(rawPaths)) {
                        // Check paths on intent data
                        contentUris = ListUtils2.listOf(data.data)
                    } else {
                        contentUris = toFileUris(rawPaths!!)
                        UiLog.debug(
                            logTag, "getFilePathsFromIntent",
                            "getExtrasFromFilePath. size=" + contentUris.size
                        )
                    }
                    val files = ResourceFactory.createUriResources(filterExternalUris(contentUris))
                    val fileTransferId =
                        if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                            FileTransferUtils.hashUri(recipients[0])
                        } else {
                            ""
                        }
                    val options = FtStartOperationState(0, fileTransferId, "")
                    options.chatType = chatType
                    options.recipientUris = recipients
                    options.predefinedSlotId = -1
                    options.predefinedTech = tech
                    options.baseResources = files
                    options.outputDataType = 2
                    options.predefinedSize = null
                    options.shouldPromptUser = true
                    options.extraInfo = ""
                    FileTransferManager.getInstance().startFileTransfer(options, this)
                }

                else -> {
                    return true
                }
            }
        }
        return true
    }

    /**
     * Start file transfer operation. (For image results).
     *
     * @param chatType The chatType.
     * @param tech Tech
     * @param recipients To whom will be sent the file.
     * @param data The [Intent].
     */
    private fun startFileTransferImagesResult(
        chatType: Int,
        tech: Int,
        recipients: ArrayList<URI>,
        data: Intent
    ) {
        // A missing list is logged and nothing is sent.
        val imagesPath = data.getParcelableArrayListExtra<Parcelable>(
            "com.lanretix.android.cmail.intent.extra.EXTRA_IMAGES_RESULT_SHARE"
        )
        if (imagesPath == null) {
            UiLog.error(logTag, "startFileTransferImagesResult", "null image list, impossible to share")
            return
        }

        val files = ResourceFactory.createImageResources(imagesPath)

        val fileTransferId: String =
            if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                FileTransferUtils.hashUri(recipients[0])
            } else {
                ""
            }

        val options = FtStartOperationState(0, fileTransferId, "")
        options.chatType = chatType
        options.recipientUris = recipients
        options.predefinedSlotId = -1
        options.predefinedTech = tech
        options.baseResources = files
        // Image, GIF and sticker transfers use output type 7; every other transfer in this class
        // uses 2.
        options.outputDataType = 7
        options.predefinedSize = null
        options.shouldPromptUser = true
        options.extraInfo = ""
        FileTransferManager.getInstance().startFileTransfer(options, this)
    }

    /**
     * Start file transfer operation. (For GIF keyboard).
     *
     * @param chatType The chatType.
     * @param tech Tech
     * @param recipients To whom will be sent the file.
     * @param data The [Intent].
     */
    private fun startFileTransferGifKeyboard(
        chatType: Int,
        tech: Int,
        recipients: ArrayList<URI>,
        data: Intent
    ) {
        // GIF results are plain URIs, so URI resources are built here rather than image resources.
        val imagesPath = data.getParcelableArrayListExtra<Uri>(
            "com.lanretix.android.cmail.intent.extra.EXTRA_GIF_KEYBOARD_RESULT_SHARE"
        )
        if (imagesPath == null) {
            UiLog.error(logTag, "startFileTransferGifKeyboard", "null image list, impossible to share")
            return
        }

        val files = ResourceFactory.createUriResources(imagesPath)

        val fileTransferId: String =
            if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
                FileTransferUtils.hashUri(recipients[0])
            } else {
                ""
            }

        val options = FtStartOperationState(0, fileTransferId, "")
        options.chatType = chatType
        options.recipientUris = recipients
        options.predefinedSlotId = -1
        options.predefinedTech = tech
        options.baseResources = files
        options.outputDataType = 7
        options.predefinedSize = null
        options.shouldPromptUser = true
        options.extraInfo = ""
        FileTransferManager.getInstance().startFileTransfer(options, this)
    }

    /**
     * Chat type 1 opens a chat for the URI, and 4 and 5 open a broadcast. Other types are reported
     * and the composer stays open. On success the activity finishes, so the composer does not
     * remain behind the chat.
     */
    @UiThread
    fun redirectChat(uri: URI?, chatType: Int) {
        UiLog.debug(logTag, "redirectResult", "chatType=$chatType uri=$uri")
        val intent: Intent
        when (chatType) {
            1 -> {
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                intent = intentFactory.createChatIntent(requireActivity(), uri)
            }

            4, 5 -> {
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                intent = intentFactory.createBroadcastIntent(requireActivity(), uri)
            }

            else -> {
                CrashReporter.report("redirectResult. this chat start is not supported in this screen")
                return
            }
        }
        startActivity(intent)
        activity!!.finish()
    }

    /**
     * Reached from updateRecipientChips when the config allows one participant and one valid peer
     * is chosen. A contact without a cached URI is ignored; otherwise its chat opens and this
     * activity finishes.
     */
    override fun onItemAdded(contact: ContactPoint) {
        val peer = ContactsUriCache.getUri(contact) ?: return
        val intentFactory = TypingNotificationHelper.getSharedInstance()
        startActivity(intentFactory.createChatIntent(requireActivity(), peer))
        activity!!.finish()
    }

    /**
     * The work is handed to the UI thread whatever thread reports it; the other runOnUiThread
     * forwards below follow the same pattern.
     */
    override fun onTimeout(fileSize: Long, listener: PendingOperationListener) {
        UiLog.debug(logTag, "onResizeMaxExceeded", "=$fileSize")
        runOnUiThread(DelayedUpdateRunnable(this, fileSize, listener))
    }

    override fun onBatchUpdate(
        filteredSet: HashSet<*>,
        sizes: ArrayList<*>,
        listener: ResizeOptionCallback
    ) {
        UiLog.debug(logTag, "onResizeOptionNeeded", "=$filteredSet sizes=$sizes")
        runOnUiThread(ResizeOptionRunnable(this, filteredSet, sizes, listener))
    }

    /**
     * Only the contact's value is added to the recipient input.
     */
    override fun addContact(contact: ContactPoint) {
        recipientInput.addRecipient(contact.value)
    }

    /**
     * Saves the current input as a draft for the single selected recipient.
     */
    fun saveDraft() {
        // Nothing is saved without an input form, when the form forbids drafts, or unless exactly
        // one valid peer is chosen. The attachment-aware draft is used only when that feature is
        // on and there is a non-blank subject or at least one attachment; a subject of spaces with
        // no attachments saves the text only. handleBackPressed calls this on every back press.
        val inputForm = getInputFormFragment() ?: return
        if (!inputForm.draftAllowed) return
        val peers = recipientInput.getValidPeers()
        if (peers.size == 1) {
            val peer = peers[0]
            val text = inputForm.getInputText()
            val subject = inputForm.getSubject()
            val attachments = inputForm.selectedAttachments
            if (ServiceFeatures.isDraftSubjectEnabled()
                && (subject != null && !TextUtils.isEmpty(StringHelper.trim(subject))
                        || attachments != null && !attachments.isEmpty())
            ) {
                ChatUtils.saveDraftWithAttachments(peer, text, subject, attachments)
            } else {
                ChatUtils.saveDraftMessage(peer, text)
            }
        }
    }

    override fun onItemsLoaded(
        quickShareMode: Int,
        files: ArrayList<*>,
        callback: TransferUriCallback
    ) {
        runOnUiThread(FileOperationRunnable(this, quickShareMode, files, callback))
    }

    /**
     * Muted only for a single recipient whose URI needs MMS; several recipients never are.
     */
    override fun isMuted(): Boolean {
        // Check if this single chat is MMS
        val recipients = recipientInput.getValidPeers()
        return recipients.size == 1 && UriUtils.requiresMms(recipients[0])
    }

    override fun onLocationChanged(location: Location) {}

    override fun canAddParticipants(): Boolean {
        return true
    }

    /**
     * Acts only when the content area holds a BaseChatFragment, and only if loading or if its
     * share items are already shown. hideActionItems becomes the panel's drag lock. Example:
     * showLoading passes (true, true, false), which hides the items and unlocks the drag.
     * onShareSelectionChanged passes (false, false, true) and only takes effect when the items are
     * visible.
     */
    fun updateShareItemsState(
        isLoading: Boolean,
        hideItems: Boolean,
        hideActionItems: Boolean
    ) {
        val fragment = getChatEntryFragment()
        if (fragment is BaseChatFragment) {
            if (isLoading || fragment.isShareItemsVisible()) {
                val panel = inputPanel
                if (panel != null) {
                    panel.dragLocked = hideActionItems
                }
                if (hideItems) {
                    fragment.hideShareItems()
                } else {
                    fragment.showShareItems()
                }
            }
        }
    }

    /**
     * Menu item click callback for `QuickSend` buttons.
     */
    override fun onQuickShareItemSelected(selectedItem: View, action: QuickShareAction) {
        // Mode -1 is handled as a plain tap. Otherwise taps are ignored while a panel is open.
        // Mode 1 is refused while a recording is in progress, and mode 3 opens its panel only with
        // exactly 3 favourite stickers, falling back to a plain tap otherwise. A panel also needs
        // the mode's permissions and at least one valid peer.
        val quickShareMode = action.mode
        if (quickShareMode == -1) {
            onSingleTap(action)
            return
        }
        if (quickShareVisible) {
            return
        }

        if (quickShareMode != 1) {
            if (quickShareMode == 3) {
                // Check sticker catalogs before opening the sticker QuickShare
                if (FavouriteStickers.getFavouriteStickers().size != 3) {
                    onSingleTap(action)
                    return
                }
            }
        } else if (ServiceLocator4.get().isRecording()) {
            // If it's currently saving don't allow the send
            return
        }

        val mode = action.mode
        if (QuickShareUtils.verifyQuickShareModePermissions(mode, activity, this)) {
            val recipients = recipientInput.getValidPeers()
            if (recipients.size < 1) {
                UiLog.debug(
                    logTag, "doQuickShareActionPressed",
                    "getQuickShareFragmentByMode; invalid numbers size = " + recipients.size
                )
            } else {
                showQuickShareFragment(mode, selectedItem)
            }
        }
    }

    /**
     * Show the `QuickShareFragment`.
     *
     * @param mode The QuickShare mode.
     * @param callbackView The QuickShare menu button view.
     */
    private fun showQuickShareFragment(mode: Int, callbackView: View) {
        // The transaction is begun before the fragment is looked up. When no fragment comes back,
        // it is never committed and no state changes.
        UiLog.debug(logTag, "showQuickShareFragment", "request show quickshare fragment, more= $mode")
        val transaction = childFragmentManager.beginTransaction()

        val quickShareFragment = getQuickShareFragmentByMode(mode, callbackView)
        if (quickShareFragment != null) {
            // Set listener on the quickshare fragment
            val listeners = quickShareFragment.listeners
            // The check keeps this composer from being registered twice on a reused fragment.
            if (!listeners.contains(this)) {
                listeners.add(this)
            }
            UiLog.debug(logTag, "showQuickShareFragment", "start show quickshare fragment, mode = $mode")
            transaction.replace(R.id.fl_composer_quick_share_holder, quickShareFragment)
            transaction.show(quickShareFragment)
            // The flag and anchor are set right after the commit, before the transaction has
            // actually run.
            transaction.commitAllowingStateLoss()

            quickShareVisible = true
            quickShareAnchor = callbackView
        }
    }

    /**
     * Get the quickShare fragment for the passed mode.
     *
     * @param mode The mode.
     * @return The quickShare fragment.
     */
    private fun getQuickShareFragmentByMode(mode: Int, callbackView: View): QuickShareFragment? {
        // Panels need at least one valid peer. Mode -1 and unknown modes give null, and unknown
        // modes are reported.
        val listMembers = recipientInput.getValidPeers()
        if (listMembers.size < 1) {
            UiLog.debug(logTag, "getQuickShareFragmentByMode", "invalid numbers size = " + listMembers.size)
            return null
        }

        val quickShareFragment: BaseQuickShareFragment
        when (mode) {
            -1 -> {
                UiLog.warn(logTag, "getQuickShareFragmentByMode", "Invalid quick share mode= $mode")
                return null
            }

            0 -> {
                quickShareFragment = QuickShareTakePhotoFragment()
                quickShareFragment.anchorView = callbackView
            }

            1 -> {
                // The limits start at Long.MAX_VALUE and follow the members in order. A member is
                // skipped only when both its time limit and size limit are at least the current
                // ones; otherwise its pair replaces both. Example: members with (60, 1000) then
                // (30, 500) end at (30, 500). The result goes to the recording panel as its time
                // and size limits.
                var longTimeLimit: Long = Long.MAX_VALUE
                var longSizeLimit: Long = Long.MAX_VALUE
                for (addr in listMembers) {
                    val limits = QuickShareUtils.getLimits(TechUtils.getTechSeamless(-1, addr, true).ftTech)
                    if (limits.first as Long >= longTimeLimit && limits.second as Long >= longSizeLimit) {
                        continue
                    }
                    longTimeLimit = limits.first as Long
                    longSizeLimit = limits.second as Long
                }
                val timeAndSizeLimit = Pair(longTimeLimit, longSizeLimit)
                val timeLimit: Long = timeAndSizeLimit.first
                val sizeLimit: Long = timeAndSizeLimit.second
                val args = Bundle(2)
                args.putLong("com.lanretix.android.cmail.intent.extra.EXTRA_TIME_LIMIT", timeLimit)
                args.putLong("com.lanretix.android.cmail.intent.extra.SIZE_LIMIT", sizeLimit)
                quickShareFragment = QuickShareTimeFragment()
                quickShareFragment.arguments = args
                quickShareFragment.anchorView = callbackView
            }

            2 -> {
                quickShareFragment = CurrentLocationFragment()
                quickShareFragment.anchorView = callbackView
            }

            3 -> {
                quickShareFragment = QuickShareFavouriteStickersFragment()
                quickShareFragment.anchorView = callbackView
            }

            else -> {
                CrashReporter.report("getQuickShareFragmentByMode. Invalid QuickShareMode action")
                return null
            }
        }

        // The panel's theme is written only when it differs from the one computed here.
        val chatTheme = getChatTheme()
        if (chatTheme != quickShareFragment.chatTheme) {
            quickShareFragment.chatTheme = chatTheme
        }

        return quickShareFragment
    }

    /**
     * Callback used upon sending a file using QuickShare.
     *
     * @param action QuickShare option.
     * @param args Arguments associated to the option being sent.
     */
    override fun onQuickShareSend(action: Int, args: Intent?) {
        // The panel is removed before the send. The send itself is posted to the view, so it runs
        // on a later pass of the UI thread instead of inside this callback.
        UiLog.debug(logTag, "onQuickShareSend", "quickshare action primary")

        // Hide the quick share fragment
        hideQuickShareFragment()

        requireView().post(QuickShareSendTask(this, action, args))
    }

    /**
     * Nothing happens when the MMS state is unchanged. A change reruns updateInputState, which
     * forces tech 1 while composing MMS, then updates the title and gives the share panel the
     * current tech.
     */
    override fun setMuted(isMms: Boolean) {
        if (isComposingMms == isMms) {
            return
        }

        UiLog.debug(logTag, "onMmsTechStatusChanged", "isMms=$isMms")
        isComposingMms = isMms

        updateInputState()
        updateTitle()

        val share = getShareFragment()
        if (share != null) {
            share.setTech(composerState.tech, composerState.techState)
        }
    }

    override fun canShowRecipients(): Boolean {
        return false
    }

    /**
     * Types 0 and 2 offer the switch to SMS, and type 1 the switch to chat. Any other type is
     * reported and the title is left as it was.
     */
    fun updateTechSwitchTitle(item: MenuItem) {
        when (val type = composerState.tech.type) {
            0, 2 ->
                item.setTitle(R.string.chat_switch_to_sms)

            1 ->
                item.setTitle(R.string.chat_switch_to_chat)

            else ->
                UiLog.reportAssertException(IllegalArgumentException("Unsupported Type value: $type"))
        }
    }

    /**
     * State 2 is the restricted state (see isQuickShareRestricted), so the switch dialog is
     * scheduled on the UI thread instead of running the action. Any other disabled action is
     * started as a normal share action.
     */
    override fun onQuickShareDisabled(action: QuickShareAction) {
        if (action.quickShareState == 2) {
            UiLog.debug(logTag, "handleQuickShareDisabledAction", "show dialog switch to RCS")
            runOnUiThread(ActionRunnable11(this, 4))
            return
        }
        startShareAction(action.type)
    }

    override fun isContactsEnabled(): Boolean {
        return false
    }

    /**
     * The results container replaces the input form. A fragment of the wanted kind is reused
     * through its class-name tag, or created if none exists. "GIFS" picks the GIF search, and any
     * other action picks the image search. Results come back as request 33. Search focus and the
     * keyboard are requested only if the search input already exists. commitNow attaches the
     * fragment before the method returns.
     */
    fun showImageResultsFragment(action: String) {
        requireView().findViewById<View>(R.id.fl_composer_share_image_results).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.fl_composer_input_form).visibility = View.GONE
        var fragment: BaseImageSearchFragment<*, *>? = if (action == "GIFS") {
            childFragmentManager.findFragmentByTag(GiphyGifsShareFragment::class.java.name) as GiphyGifsShareFragment?
        } else {
            childFragmentManager.findFragmentByTag(GoogleImagesShareFragment::class.java.name) as GoogleImagesShareFragment?
        }
        if (fragment == null) {
            fragment = if (action == "GIFS") GiphyGifsShareFragment() else GoogleImagesShareFragment()
        }
        fragment.setTargetFragment(this, 33)
        val searchView = fragment.searchInput
        if (searchView != null) {
            searchView.requestFocus()
            SoftKeyboardUtils.showKeyboard(fragment.searchInput)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_composer_share_image_results, fragment, fragment.javaClass.name)
            .commitNow()
    }

    /**
     * Only the first send result is handled; later ones are logged. A broadcast (type 5) is
     * reported to analytics with its recipient count before the UI-thread task receives the chat
     * type and peer.
     */
    override fun onIdentityChanged(result: SendResult, text: String) {
        UiLog.debug(logTag, "onSingleSendComplete", "result=$result")
        if (redirectedOnce) {
            UiLog.debug(logTag, "onSingleSendComplete", "it should be redirected only once")
            return
        }
        redirectedOnce = true
        val chatType = result.baseRecipient.type
        val peer = result.ftInfo.peer
        if (chatType == 5) {
            val analyticsEntry = UxReportFactory.chatGroupCreated("broadcast", result.baseRecipient.getRecipientCount(), false, false)
            AnalyticsManager.getInstance().onReportSubmitted(analyticsEntry)
        }
        runOnUiThread(ShowDeliveryUnavailableDialogTask(this, chatType, peer))
    }

    /**
     * After the base class refreshes the chip states, the chips are validated again, as on any
     * chip change.
     */
    override fun refreshChipStates() {
        super.refreshChipStates()
        updateRecipientChips(recipientInput.getChipViews())
    }

    /**
     * The keyboard is opened only on tablets or in landscape, only when the form's input can take
     * focus, and only if the attachment panel is not open. For example, a phone in portrait never
     * gets it here. setContentListener calls this after handing over the single-chat preview.
     */
    fun submitPendingInput() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        val inputForm = getInputFormFragment()
        if (inputForm != null && inputForm.isInputFocusable()) {
            if (!DeviceUtils.isTablet() && DisplayUtils.isDevicePortrait(context)) {
                return
            }
            val panel = inputPanel
            if (panel != null && !panel.isHidden()) {
                return
            }
            inputForm.setKeyboardVisible(true)
        }
    }

    /**
     * If the host activity is a ChatActivityHost, it owns the bottom fragment; otherwise the
     * composer's own fl_bottom_content holds it. setBottomFragment follows the same rule.
     */
    override fun getBottomFragment(): BottomContentFragment? {
        if (activity is ChatActivityHost) {
            return (activity as ChatActivityHost).getBottomFragment()
        }

        return childFragmentManager.findFragmentById(R.id.fl_bottom_content) as BottomContentFragment?
    }

    /**
     * The bot picker header appears only when the arguments ask for it.
     */
    override val listMode: ContactListHeaderType get() {
        val bundle = arguments
        return if (bundle != null && bundle.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_ADD_AVAILABLE")) {
            ContactListHeaderType.OPEN_BOT_PICKER
        } else {
            ContactListHeaderType.NONE
        }
    }

    /**
     * Check if the send is blocked.
     *
     * @param techInfo The current tech info.
     * @return True if the send is blocked.
     */
    fun shouldBlockSend(techInfo: TechInfo): Boolean {
        // Never blocks when there is one valid peer, single file transfer is allowed and the SC
        // carrier feature is on.
        if (recipientInput.getValidPeers().size == 1 && ServiceFeatures.isSingleFtAllowed() && CarrierFeatures.isScEnabled()) {
            return false
        }

        // Blocks only when ChatUtils.isSmsPolicyAllowed returns true for this tech. In that case
        // the attachment panel closes, the SMS policy request is made, and callers stop their
        // send.
        if (!ChatUtils.isSmsPolicyAllowed(requireContext(), TechUtils.isFileTransferTech(techInfo))) {
            return false
        }

        // Hide attachment menu
        inputPanel?.hide(true)

        requestSmsPolicy()
        return true
    }

    override fun onComplete() {
        val view = quickShareAnchor
        if (view != null) {
            view.isPressed = false
        }
    }

    override fun setBottomFragment(fragment: BottomContentFragment) {
        if (activity is ChatActivityHost) {
            (activity as ChatActivityHost).setBottomFragment(fragment)
            return
        }

        // commitNow puts the fragment in place before returning, so getBottomFragment finds it
        // right away.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_bottom_content, fragment as Fragment)
            .commitNow()
    }

    override fun isSingleRecipientChat(): Boolean {
        return isSingleRecipient
    }

    /** The input form shows or hides its subject field; the composer keeps nothing for it. */
    override fun setSubjectShown(shown: Boolean) {}

    @UiThread
    override fun onListChanged(list: CopyOnWriteArrayList<*>) {
        super.onListChanged(list)
        updateToolbarActions()
    }

    /**
     * Size and quality depend on the case. Tech 4 or a composer attachment uses the gallery
     * helper's camera limit at LOW quality. Tech 2 uses the RCS camera limit at LOW. Any other
     * tech uses the general camera limit at MEDIUM. A composer attachment also passes the
     * select-button icon and colour. The result comes back as request 1.
     */
    fun startCameraCapture(tech: Int, isComposerAttachment: Boolean) {
        var quality = CameraBase.VideoQuality.LOW
        val maxSize: Long
        if (tech != 4 && !isComposerAttachment) {
            if (tech != 2) {
                maxSize = RemoteConfig.instance.getCameraMaxFileSize()
                quality = CameraBase.VideoQuality.MEDIUM
            } else {
                maxSize = RemoteConfig.instance.getRcsCameraMaxFileSize().toLong()
            }
        } else {
            maxSize = GalleryHelper.getMaxCameraFileSize(context).toLong()
        }
        val intentFactory = TypingNotificationHelper.getSharedInstance()
        val intent = intentFactory.createCameraIntent(requireActivity(), maxSize, quality)
        if (isComposerAttachment) {
            intent.putExtra(
                "com.lanretix.android.cmail.intent.extra.FAB_RESOURCE",
                AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectIcon)
            )
            intent.putExtra(
                "com.lanretix.android.cmail.intent.extra.FAB_BACKGROUND",
                AttributeManager.INSTANCE.getResourceId(R.attr.fabSelectBackgroundColor)
            )
        }
        startActivityForResult(intent, 1)
    }

    /**
     * Text changes reach the preview only when the content area holds a BaseChatFragment.
     */
    override fun onInputTextChanged(text: CharSequence, start: Int, count: Int) {
        val fragment = getChatEntryFragment()
        if (fragment is BaseChatFragment) {
            fragment.onInputTextChanged(text, start, count)
        }
    }

    /**
     * The input form reports its text changes to its chat listener (this composer, set through
     * setTextListener); they take the same way as [onInputTextChanged].
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int) {
        onInputTextChanged(s, start, count)
    }

    /**
     * The form dropped its mention term; the composer keeps no mention state of its own (mentions
     * live in the input form), so there is nothing to drop here.
     */
    override fun reset() {
        // optional
    }

    /**
     * ViewCallbacks' loading toggle: the same as showLoading / hideLoading.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * False until onActivityCreated creates the monitor.
     */
    override fun isKeyboardShown(): Boolean {
        return keyboardVisibility?.isKeyboardVisible == true
    }

    /**
     * The composer lays nothing out by the keyboard's size; it follows only shown / hidden, as the
     * input form does.
     */
    override fun onKeyboardSizeChanged(height: Int, keyboardSize: Int) {
        // optional
    }

    /**
     * Gaining focus does nothing. Losing it closes an open attachment panel and clears the share
     * selection.
     */
    override fun onInputFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        val panel = inputPanel
        if (panel != null && !panel.isHidden()) {
            getShareFragment()?.clearSelection()
            inputPanel!!.hide(true)
        }
    }

    /**
     * The chat type follows the count: null or empty gives 0, one gives 1, and more give 5.
     * Example: three recipients give 5, which redirectChat and getParticipantsLabel treat as a
     * broadcast.
     */
    override fun getRecipientCount(recipients: ArrayList<*>): Int {
        // Determine current chat type
        return if (ListUtils2.isNullOrEmpty(recipients)) {
            0
        } else if (recipients.size == 1) {
            1
        } else {
            5
        }
    }

    /**
     * A missing sticker is only logged. Tech 4 always refuses stickers with an MMS error, and tech
     * 3 refuses them when the sticker settings forbid sending; both errors are shown on the UI
     * thread. Once the transfer has started, the sticker is added to the recent list and reported
     * to analytics, before the transfer's outcome is known.
     */
    fun handleStickerResult(
        data: Intent,
        tech: Int,
        chatType: Int,
        recipients: ArrayList<URI>
    ) {
        val sticker = data.getParcelableExtra<Sticker>("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER")
        if (sticker == null) {
            UiLog.error(logTag, "startFileTransferSticker", "handleSticker. sticker in null")
            return
        }

        UiLog.debug(logTag, "startFileTransferSticker", "Sticker=$sticker, tech=$tech")

        if (tech == 4) {
            runOnUiThread(StickerErrorRunnable(this, R.string.chat_send_sticker_mms_error))
            return
        }
        if (tech == 3 && !StickerSettings.isSendingAllowed()) {
            runOnUiThread(StickerErrorRunnable(this, R.string.chat_send_sticker_xms_error))
            return
        }

        val files = ResourceFactory.createStickerResources(ListUtils2.listOf(sticker))

        val fileTransferId: String = if (!ListUtils2.isNullOrEmpty(recipients) && recipients.size <= 1) {
            FileTransferUtils.hashUri(recipients[0])
        } else {
            ""
        }

        val options = FtStartOperationState(0, fileTransferId, "")
        options.chatType = chatType
        options.recipientUris = recipients
        options.predefinedSlotId = -1
        options.predefinedTech = tech
        options.baseResources = files
        options.outputDataType = 7
        options.predefinedSize = null
        options.shouldPromptUser = true
        options.extraInfo = ""
        FileTransferManager.getInstance().startFileTransfer(options, this)

        // Update the list of recently used stickers.
        (StickerManager.getInstance() as StickerManagerImpl).addRecentSticker(sticker)

        // Send analytics.
        val analyticsEntry = UxReportFactory.stickerSend(sticker, HashSet(recipients))
        AnalyticsManager.getInstance().onReportSubmitted(analyticsEntry)
    }

    /**
     * Type 1 gets the SMS label, and 4 and 5 the broadcast label. Anything else is reported and
     * gets an empty label.
     */
    override fun getParticipantsLabel(chatType: Int): String {
        when (chatType) {
            1 -> return getString(R.string.composer_sms)

            4, 5 ->
                return getString(R.string.composer_broadcast_chat)

            else -> {
                UiLog.reportAssertException(
                    IllegalStateException("ChatType not supported. chatType=[$chatType]")
                )
                return ""
            }
        }
    }

    /**
     * The form is asked first whether another attachment of this kind fits; if not, a snackbar is
     * shown and nothing starts. Each picker uses the request code that handleActivityResult routes
     * on: sketch 18, video file 49, image file 48, video link 32, file 5, vCard 11, and camera 1
     * through startCameraCapture.
     */
    fun startShareAction(action: String) {
        var maxSelection = 10
        val inputForm = getInputFormFragment()
        if (inputForm != null && !inputForm.canAddAttachment(action)) {
            Snackbar.make(
                activity!!.findViewById<View>(android.R.id.content),
                R.string.gallery_max_files_selected_reached,
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }

        when (action) {
            "SKETCH" -> {
                val sketchIntent = Intent(activity, SketchActivity::class.java)
                startActivityForResult(sketchIntent, 18)
            }

            "LOCATION", "STICKER", "MORE", "NONE", "GALLERY", "AUDIO_FILE" -> {
                // These actions are only logged here.
                UiLog.debug(logTag, "startShare", "Unhandled ShareAction yype: $action")
            }

            "VIDEO_FILE" -> {
                startActivityForResult(TypingNotificationHelper.getSharedInstance().createShareActionIntent(action)!!, 49)
            }

            "IMAGE_FILE" -> {
                startActivityForResult(TypingNotificationHelper.getSharedInstance().createShareActionIntent(action)!!, 48)
            }

            "YOUTUBE_VIDEO" -> {
                val chatTheme = getChatTheme()
                val youtubePickerIntent = Intent(activity, YouTubePickerActivity::class.java)
                // Pass current chat theme data to social activity
                youtubePickerIntent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THEME", chatTheme)
                startActivityForResult(youtubePickerIntent, 32)
            }

            "FILE" -> {
                startActivityForResult(TypingNotificationHelper.getSharedInstance().createShareActionIntent(action)!!, 5)
            }

            "GIFS", "GOOGLE_IMAGES" -> {
                inputForm?.setExpanded(false)
                showImageResultsFragment(action)
            }

            "TEXT" -> {
                inputForm?.showTextInput()
            }

            "VCARD" -> {
                if (inputForm != null) {
                    // The vCard picker limit is the smaller of 10 and the remaining MMS items; for
                    // example, 4 items left gives 4. Without a form it stays 10.
                    maxSelection = Math.min(10, inputForm.getRemainingMmsItems())
                }
                val selectedContacts = ArrayList<Contact>()
                val excludedContacts = ArrayList<Contact>()
                val selectedPoints = ArrayList<ContactPoint>()
                val excludedPoints = ArrayList<ContactPoint>()
                val disabledPoints = ArrayList<ContactPoint>()
                val filters = ListUtils2.listOf(ContactChannel.ALL)
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                val config = ContactActionParams()
                config.category = ContactsListMode.PICK_CONTACT
                config.filterType = null
                config.items = filters
                config.maxSelection = 0
                config.titleRes = R.string.select_contacts
                config.title = null
                config.subtitle = null
                config.confirmButtonRes = 0
                config.minSelection = maxSelection
                config.allowMultiple = true
                config.showContacts = true
                config.requestCode = -1
                config.allowNew = false
                config.allowSearch = true
                config.showHeader = false
                config.showFooter = true
                config.showActions = false
                config.emptyMessageRes = 0
                config.allowCreate = false
                config.selectedContacts = selectedContacts
                config.suggestedContacts = excludedContacts
                config.recentItems = selectedPoints
                config.favoriteItems = excludedPoints
                config.pinnedItems = disabledPoints
                config.sortOrder = ContactListHeaderType.NONE
                config.showSearch = false
                startActivityForResult(intentFactory.createContactPickerIntent(requireActivity(), config, true), 11)
            }

            "MENTION" -> {
                if (inputForm != null) {
                    inputForm.showTextInput()
                    inputForm.setExpanded(false)
                    inputForm.pendingMentionInsert = true
                }
            }

            "CAMERA" -> {
                // Without both camera and microphone permission, the request (code 63) carries a
                // task that comes back to this composer, and the camera is not started now.
                if (!PermissionUtils.areAllPermissionsGranted("android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                    PermissionUtils.requestPermissionsThen(
                        63, requireActivity(), UiTask(this, 8),
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"
                    )
                    return
                }

                // Start camera preview
                startCameraCapture(composerState.techState.ftTech, canShowShareFragment())
            }

            else -> {
                UiLog.reportAssertException(IllegalArgumentException("Unsupported ShareActionType value: $action"))
            }
        }
    }

    /**
     * Method responsible of launch chat
     *
     * @param i The intent with the information.
     */
    fun launchChat(i: Intent) {
        // The form's input and draft are turned off before the new chat starts and this activity
        // finishes.
        val composerInput = getInputFormFragment()
        if (composerInput != null) {
            composerInput.setInputEnabled(false)
            composerInput.setDraftEnabled(false)
        }

        startActivity(i)
        activity!!.finish()
    }

    /**
     * Visibility 0 shrinks the form. Visibility 2 collapses it and shows the share items without a
     * drag lock. Visibility 3 collapses it only when hideLevel is below 2. Every state, including
     * unlisted ones, is passed on to the share panel.
     */
    override fun onKeyboardStateChanged(hideLevel: Int, visibility: Int) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        val safeComposer = getInputFormFragment()
        when (visibility) {
            0 -> safeComposer?.setExpanded(false)

            2 -> {
                safeComposer?.collapse()
                updateShareItemsState(isLoading = false, hideItems = false, hideActionItems = false)
            }

            3 -> if (hideLevel < 2 && safeComposer != null) {
                safeComposer.collapse()
            }
        }
        getShareFragment()?.onViewStateChanged(hideLevel, visibility)
    }

    /**
     * A type-4 announcement while the SMS policy helper is off sets ignoreCapabilitiesFetch, so
     * the next restoreState in initContentFragment skips the capability fetch.
     */
    override fun onMessageAdded(announcement: AnnouncementParams) {
        if (announcement.type == 4 && !SMSPolicyHelper.getInstance().isEnabled(requireContext())) {
            ignoreCapabilitiesFetch = true
        }
        super.onMessageAdded(announcement)
    }

    /**
     * Only RCS contacts are offered unless SMS broadcast is supported.
     */
    override fun getContactsSections(): MutableList<ContactChannel?>? {
        return ListUtils2.listOf(if (!ServiceFeatures.isSmsBroadcastSupported()) ContactChannel.RCS else ContactChannel.ALL)
    }

    /**
     * With saveSetting set and setting 2, the choice is not made here: a UI-thread runnable takes
     * the intent, and the chat is not launched by this call. Other settings are written as an
     * extra. With saveSetting false, the intent is launched unchanged.
     */
    fun launchChatWithSmsConvert(i: Intent, saveSetting: Boolean, whichSetting: Int) {
        if (saveSetting) {
            if (whichSetting == 2) {
                runOnUiThread(DispatchRunnable22(4, this, i))
                return
            }

            // set intent extra to complete action after activity starts
            i.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_CONVERT_SMS_TO_MMS_SETTING_OPTION", whichSetting)
        }

        launchChat(i)
    }

    /**
     * When there is no form, or the form's input is focused, the panel closes only if its state is
     * 2 or more and the share panel is not expanded. When the form's input is not focused, the
     * panel always closes. The share items are then shown as loading.
     */
    override fun onInputFocused() {
        val composer = getInputFormFragment()
        val share = getShareFragment()

        if (composer == null || composer.isInputFocused()) {
            val panel = inputPanel
            if (panel != null && panel.state >= 2 && share != null && !share.isExpanded()) {
                inputPanel!!.hide(false)
            }
        } else {
            inputPanel!!.hide(false)
        }
        updateShareItemsState(isLoading = true, hideItems = false, hideActionItems = false)
    }

    override fun updateShareItems(items: List<GalleryItem>) {
        getShareFragment()?.setAttachments(items)
    }

    /**
     * The raw remote maximum; getMaxParticipantsCount below is one less.
     */
    override fun getMaxParticipants(): Int {
        return RemoteConfig.instance.getMaxParticipants()
    }

    /**
     * When neither MMS content nor over-limit text forces tech 1, the tech is reset at once and
     * SMS latching is turned off for a single peer. Otherwise the tech-change confirmation dialog
     * is shown instead of resetting.
     */
    fun handleLatchedSend() {
        if (!isComposingMms && !textExceedsLimit) {
            composerState.resetTech()
            val peers = recipientInput.getValidPeers()
            if (peers.size == 1) {
                LatchingController.getInstance().onSmsLatchingDisabled(peers[0])
            }
            refreshTechSwitchItem()
            return
        }
        ChatUtils.showTechChangeConfirmationDialog(this)
    }

    override fun onEnabledChanged(enabled: Boolean, refreshable: Refreshable) = showDownloadingDialog(enabled, refreshable)

    override fun onError(callback: FileConfirmCallback) = onRemoteFilesReceived(callback)

    override fun onStatusChanged(callback: FileOperationCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context")
    }

    fun showDownloadingDialog(show: Boolean, callback: Refreshable) {
        UiLog.debug(logTag, "showDownloadingDialog", "show=$show")
        runOnUiThread(DownloadingDialogRunnable(this, show, callback))
    }

    /**
     * One less than the remote maximum. For example, 10 gives 9, so updateRecipientChips reports
     * the limit at the tenth chip (index 9).
     */
    override fun getMaxParticipantsCount(): Int {
        return RemoteConfig.instance.getMaxParticipants() - 1
    }

    /**
     * Only an enabled switch item gets its title updated; without a toolbar, nothing happens.
     */
    fun refreshTechSwitchItem() {
        val toolbar = this.toolbar ?: return
        val action = toolbar.findMenuItem(R.id.action_switch_tech)
        if (action != null && action.isEnabled) {
            updateTechSwitchTitle(action)
        }
    }

    override fun hasRecipients(): Boolean {
        return !recipientInput.getValidPeers().isEmpty()
    }

    override fun isBottomLoading(): Boolean {
        val bottom = getBottomFragment()
        return bottom != null && bottom.isVisible() && bottom.isLoading()
    }

    override fun getContactsFilter(): ActionType {
        return ActionType.SMS_BROADCAST
    }

    override fun getRecipientsHint(): Int {
        // Recipients of a single chat or broadcast are phone numbers (2), as in the group composer.
        return 2
    }

    /**
     * Update the chat background.
     *
     * The background is removed when the input has text and chips or when there is at most one recipient;
     * otherwise the default background is loaded.
     */
    @UiThread
    fun updateBackground() {
        val input = recipientInput
        if (!TextUtils.isEmpty(input.getInputText().toString()) && input.countValidChips() > 0) {
            onChatBackgroundChanged(null)
            return
        }

        if (recipientInput.getValidPeers().size <= 1) {
            onChatBackgroundChanged(null)
            return
        }

        // Reached with two or more valid peers and either no typed text or no valid chips. The
        // default background file is loaded only if it exists, and the outcome is reported to
        // onBitmapLoaded or onFailed. A missing file leaves the current background in place.
        val defaultBackground = BackgroundUtils.getBackgroundFile("default_background")
        if (defaultBackground.exists()) {
            BackgroundUtils.setChatBackground(this, defaultBackground.path, null, this)
        }
    }

    /** The default background set by [updateBackground] is loaded: it is shown behind the composer. */
    override fun onBitmapLoaded(bitmap: android.graphics.Bitmap?) {
        onChatBackgroundChanged(bitmap)
    }

    /** The default background could not be set (invalid size): the composer shows none. */
    override fun onFailed() {
        onChatBackgroundChanged(null)
    }

    /**
     * Location needs coarse location permission; the request (code 60) carries a task for this
     * same action. A restricted action (state 2) opens the switch dialog instead. Non-selectable
     * actions start at once. Selectable ones are marked on the share panel and on the form, and
     * dismiss() then checks the recipients and toggles the panel.
     */
    override fun onSingleTap(action: QuickShareAction) {
        UiLog.debug(logTag, "onSingleTap", "QuickShare.onSingleTap action=$action")
        if (action.type == "LOCATION" && !PermissionUtils.areAllPermissionsGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            PermissionUtils.requestPermissionsThen(
                60, requireActivity(), PermissionGrantedTask(3, this, action),
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            return
        }
        if (action.quickShareState == 2) {
            UiLog.debug(logTag, "handleQuickShareDisabledAction", "show dialog switch to RCS")
            runOnUiThread(ActionRunnable11(this, 4))
            return
        }
        if (!action.selectable) {
            startShareAction(action.type)
            return
        }
        getShareFragment()?.setShareAction(action)
        getInputFormFragment()?.selectAction(action)
        dismiss()
    }

    /**
     * The form's share actions follow the current tech, tech state and valid peers; without a
     * form, nothing is done.
     */
    fun refreshComposerState() {
        val inputForm = getInputFormFragment() ?: return
        inputForm.updateShareActions(composerState.tech, composerState.techState, recipientInput.getValidPeers(), null)
    }

    /**
     * The draft is saved on every back press, even when back only closes something. Then, in
     * order: an active input is collapsed, an open panel is closed, or an open image search is
     * closed. Only when none of these applies does it return false, so the host handles back.
     */
    override fun handleBackPressed(): Boolean {
        saveDraft()
        val inputForm = getInputFormFragment()
        if (inputForm != null && inputForm.isComposerInputActive()) {
            inputForm.collapseInput()
            return true
        }
        val panel = inputPanel
        if (panel != null && !panel.isHidden()) {
            inputPanel!!.hide(true)
            return true
        }
        if (requireView().findViewById<View>(R.id.fl_composer_share_image_results).visibility == View.VISIBLE) {
            val fragment = childFragmentManager.findFragmentById(
                R.id.fl_composer_share_image_results
            ) as BaseImageSearchFragment<*, *>?
            if (fragment != null) {
                fragment.closeSearch()
                return true
            }
        }
        return false
    }

    override fun onProgressReported(
        fileSize: Long,
        isMultiFile: Boolean,
        callback: ResizeWarningCallback
    ) {
        UiLog.debug(logTag, "onResizeWarningExceed", "=$fileSize isMultiFile=$isMultiFile")
        runOnUiThread(ResizeWarningRunnable(this, fileSize, isMultiFile, callback))
    }

    /**
     * Show the add peers icon only when there are recipients and more than one participant is allowed.
     */
    fun updateReceiverIcon() {
        // The plus icon shows only with at least one valid chip and a remote maximum other than 1;
        // a maximum of 1 always hides it.
        if (view == null) {
            return
        }
        requireView().findViewById<ImageView>(R.id.iv_plus_receivers).visibility =
            if (recipientInput.countValidChips() > 0 && RemoteConfig.instance.getMaxParticipants() != 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Request files for transfer from other app.
     *
     * @param callback FileConfirmCallback to handle file selection from other app.
     */
    fun onRemoteFilesReceived(callback: FileConfirmCallback) {
        UiLog.debug(logTag, "hasRemoteFiles", "")
        runOnUiThread(BackgroundTaskRunnable(6, this, callback))
    }

    override fun onTechChanged() {
        val tech = composerState.tech.type
    }

    /**
     * Gallery picks use request code 5, the same code as file picks.
     */
    override fun openGallery() {
        startActivityForResult(TypingNotificationHelper.getSharedInstance().createShareActionIntent("GALLERY")!!, 5)
    }

    override val composerMode: Int get() {
        return 1
    }

    /**
     * The switch is enabled only in messaging UX mode 1, when composerState reports
     * isTechAvailable(2, 1), and with fewer than two valid chips; otherwise any open popups are
     * dismissed.
     */
    fun updateToolbarActions() {
        val toolbar = this.toolbar
        if (toolbar == null) {
            UiLog.debug(logTag, "updateToolbarActions", "updateTechSwitchAction: toolbar is not available)")
            return
        }

        val isSmsEnable = TechUtils.getMessagingUxMode() == 1

        // TECH switch is allowed only with a single recipient
        val isEnableSwitch = (isSmsEnable
                && composerState.isTechAvailable(2, 1)
                && recipientInput.countValidChips() < 2)

        // Clears possibly visible popups (e.g. toolbar overflow menu)
        if (!isEnableSwitch) {
            toolbar.dismissPopupMenus()
        }

        // Switch tech action is only available when more than one participant is allowed
        val isTeamAccount = RemoteConfig.instance.getMaxParticipants() != 1

        if (isTeamAccount) {
            toolbar.inflateMenu(R.menu.message_composer_menu)
            val item = toolbar.findMenuItem(R.id.action_switch_tech)
            if (item != null) {
                updateTechSwitchTitle(item)
                // In this branch isTeamAccount is always true, so visibility depends on the UX
                // mode alone. The overflow button is enabled under the same rule as the switch.
                item.isVisible = isSmsEnable && isTeamAccount
                item.isEnabled = isEnableSwitch
            }
            val overFlowView = toolbar.getOverflowView()
            if (overFlowView == null) {
                UiLog.debug(
                    logTag,
                    "updateToolbarActions",
                    "updateTechSwitchAction: overFlowView is not available)"
                )
                return
            }
            overFlowView.isEnabled = isEnableSwitch
            return
        }
        toolbar.inflateMenu(R.menu.no_action)
    }

    override fun onAnnouncementRemoved(announcement: AnnouncementParams) {}

    /**
     * After a permission prompt, the next content setup skips the capability fetch.
     */
    override fun onPermissionsRequested() {
        ignoreCapabilitiesFetch = true
    }

    override fun onResultReceived(handler: TransferConfirmationHandler) {
        UiLog.debug(logTag, "onInvalidFilesSelected", "")
        runOnUiThread(TaskRunnable3(2, this, handler))
    }

    override val defaultTitle: String get() {
        return getString(R.string.broadcast_recipients)
    }

    /** Updates the title of the toolbar, based on the selected tech and the number of recipients  */
    fun updateTitle() {
        // With one valid chip and the single title enabled, the title is MMS when composing MMS or
        // when the peer needs MMS. Otherwise it is SMS, unless tech 2 with an RCS peer, which
        // keeps "new message". Several chips give the broadcast title. No chips, or one chip with
        // the single title off, keep "new message".
        if (FragmentUtils.isFragmentAlive(this) && toolbar != null) {
            val input = recipientInput
            if (input != null) {
                val recipientsCount = input.countValidChips()
                var title: Int = R.string.chat_new_message
                if (recipientsCount == 1 && ChatPrefs.isSingleTitleEnabled()) {
                    val recipient = recipientInput.getValidPeers()[0]
                    if (!isComposingMms && !UriUtils.requiresMms(recipient)) {
                        if (composerState.tech.type != 2 || !ChatUtils.isRcsPeer(recipient)) {
                            title = R.string.chat_new_sms_message
                        }
                    } else {
                        title = R.string.chat_new_mms_message
                    }
                } else if (recipientsCount > 1) {
                    title = R.string.chat_new_broadcast_message
                }
                toolbar!!.setTitle(getString(title))
            }
        }
    }

    override fun getSearchMode(): Int {
        ChatUtils.isMmsEnabled()
        return 2
    }

    /**
     * Update the [ComposerRecipientChip] views and the composer state.
     *
     * @param chips List of [ComposerRecipientChip].
     */
    fun updateRecipientChips(chips: ArrayList<ComposerRecipientChip>) {
        // Chip changes that arrive while the composer is not resumed are not validated here.
        if (!isResumed) {
            return
        }
        // More than one chip while composing MMS stops the whole update and asks whether to switch
        // to a broadcast; the answer is handled in handleDialogAction.
        if (recipientInput.countChips() > 1 && isComposingMms) {
            val data = TypedBundle(Bundle())
            val arguments = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.chat_switch_to_broadcast.toString()
            val message = R.string.dialog_change_to_broadcast_confirmation_message.toString()
            val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negative.text = R.string.dialog_cancel.toString()
            actions.add(negative.build())
            val destructive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE")
            destructive.text = R.string.dialog_yes.toString()
            actions.add(destructive.build())
            WmcDialogHelper.showDialog(
                this, WMCDialog(
                    "com.lanretix.android.cmail.CHAT_CHANGE_TO_BROADCAST_CONFIRMATION", false, true, false,
                    title, message, false,
                    actions, options,
                    data, arguments, null, null
                )
            )
            return
        }

        // Chips are checked in order, and the first problem ends the update. The problems are:
        // reaching the participant limit; an invalid chip, reported as unresolved if its number
        // can become a phone URI and as invalid otherwise; an MMS peer while MMS is off; or a
        // blocked peer, which gets the unblock dialog. Example: with a limit of 9, the chip at
        // index 9 is reported.
        val maxPeers = getMaxParticipantsCount()
        for (chip in chips) {
            // Display maximum allowed number of recipients message
            if (chips.indexOf(chip) == maxPeers) {
                handleMaxParticipantsReached(chip.internationalNumber)
                return
            }

            if (!chip.isValid) {
                if (UriUtils.makePhoneNumberURI(chip.internationalNumber) != null) {
                    onUnresolvedNumber(chip.internationalNumber)
                } else {
                    showInvalidRecipientDialog(chip.internationalNumber)
                }
                return
            }

            val peer = chip.peer
            if (UriUtils.requiresMms(peer) && !ChatUtils.isMmsEnabled()) {
                onMmsNumberNotSupported(chip.internationalNumber)
                return
            }

            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(peer)) {
                ChatBlockUtils.showUnblockDialog(peer, ChatBlockCallback(this, chip, 1))
                return
            }
        }
        // With a remote maximum of 1, the composer does not stay open: the single valid peer's
        // chat opens directly.
        if (RemoteConfig.instance.getMaxParticipants() == 1 && recipientInput.getValidPeers().size == 1) {
            onItemAdded(ContactUtils2.toContactPoint(recipientInput.getValidPeers()[0]))
            return
        }

        val input = getInputFormFragment()
        if (input != null) {
            // Each change between single and multiple recipients makes the form reapply the tech.
            if (isSingleRecipient != (recipientInput.countValidChips() < 2)) {
                isSingleRecipient = !isSingleRecipient
                input.onTechnologyChanged(composerState.tech, composerState.techState)
            }

            // With exactly one chip, a tech that is not a file-transfer tech and a resolved peer,
            // a character counter is attached once and kept if already present. Its text watcher
            // is added only for group chat addresses. In every other case, the counter is emptied
            // and dropped, and the watcher removed.
            if (chips.size == 1 && !TechUtils.isFileTransferTech(composerState.tech) && chips[0].peer != null) {
                val address = chips[0].peer
                if (input.smsCounter == null) {
                    input.smsCounter = CharCounter(address)
                    input.refreshCharCounter()
                    if (input.messageWatcher != null) {
                        if (!GroupChatUtils.isGroupChatURI(address)) {
                            ServiceFeatures.isGroupChatEnabled()
                        } else {
                            ChatInputFormFragment.addTextWatcher(input.messageInput, input.messageWatcher!!)
                        }
                    }
                }
            } else {
                // Remove the character counter
                val counter = input.smsCounter
                if (counter != null) {
                    counter.listeners.clear()
                    counter.update("", false, false)
                    input.smsCounter = null
                }

                val editText = input.messageInput
                val textWatcher = input.messageWatcher
                editText?.removeTextChangedListener(textWatcher)
            }
        }

        // Update the selected contacts into the Share Panel
        getShareFragment()?.setRecipients(recipientInput.getValidPeers())
        // Finally, the share actions, the title and the toolbar follow the validated chips.
        refreshComposerState()
        updateTitle()
        updateToolbarActions()
    }

    /**
     * With at most one valid chip, tech 1 gives a single SMS and tech 2 a single chat; more chips
     * give a broadcast. Other techs give NONE.
     */
    override fun getInteractor(): ChatType {
        val broadcast = ChatType.BROADCAST
        when (composerState.tech.type) {
            1 -> {
                return if (recipientInput.countValidChips() <= 1) ChatType.SINGLE_SMS else broadcast
            }

            2 -> {
                return if (recipientInput.countValidChips() <= 1) ChatType.SINGLE_CHAT else broadcast
            }

            else -> return ChatType.NONE
        }
    }

    /**
     * While loading, the attachment panel closes and the share items are hidden.
     */
    override fun showLoading() {
        getBottomFragment()?.setLoading(true)
        inputPanel?.hide(false)
        updateShareItemsState(isLoading = true, hideItems = true, hideActionItems = false)
    }

    /**
     * Does not remove the chip itself. Only when the peer is already chosen, the composer has more
     * than one valid chip, SMS broadcast is not supported, and the peer is not RCS capable, a
     * dialog is shown; its OK action removes the chip in handleDialogAction. In every other case
     * nothing happens.
     */
    override fun removeContact(contact: URI) {
        if (!recipientInput.containsPeer(contact)) {
            return
        }

        // Non RCS recipients are not allowed on a broadcast without SMS support
        if (recipientInput.countValidChips() > 1 && !ServiceFeatures.isSmsBroadcastSupported() && !isRcsCapable(contact)) {
            val data = TypedBundle(Bundle())
            data.put("com.lanretix.android.cmail.URI", contact)
            val arguments = TypedBundle(Bundle())
            val extras = TypedBundle(Bundle())
            val actions = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.no_capabilities.toString()
            val message = R.string.contacts_picker_only_rcs_contacts.toString()
            val neutral = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            neutral.text = R.string.dialog_ok.toString()
            neutral.extras = data
            actions.add(neutral.build())
            WmcDialogHelper.showDialog(
                this, WMCDialog(
                    "com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_RECIPIENT_FOR_RCS_BROADCAST", true, true,
                    false, title, message, false, actions, options, arguments, extras, null, null
                )
            )
        }
    }

    override fun onTextCountChanged(count: Int, remaining: Int) {}

    /**
     * An empty query restores the content area for the current chips. Otherwise, the contacts list
     * runs the search with the matchesSearch result as its second argument and its container is
     * shown. Nothing happens without a contacts fragment.
     */
    override fun applySearchQuery(query: String?) {
        if (TextUtils.isEmpty(query)) {
            UiLog.debug(logTag, "handleSearchTextChange", "empty search filter")
            setContentListener(RestoreProgressListener(this))
            return
        }
        val listFragment: ContactsListFragment? = contactsFragment
        if (listFragment != null) {
            listFragment.searchFor(query, matchesSearch(query))
            showContactsFragmentContainer()
        }
    }

    /**
     * The keyboard monitor (started with this composer as listener) saw the keyboard open; the
     * keyboard then takes the panel's place, so only its closing needs handling (as in
     * NewGroupChatFragment).
     */
    override fun onKeyboardShown() {
    }

    /**
     * When the keyboard closes while the form's input is still focused, the hidden attachment
     * panel takes its place.
     */
    override fun onKeyboardHidden() {
        val inputForm = getInputFormFragment()
        if (inputForm != null && inputForm.isInputFocused()) {
            val panel = inputPanel
            if (panel != null && panel.isHidden()) {
                inputPanel!!.show(false)
            }
        }
    }

    /**
     * The ShareHelper is created after the base setup; onActivityCreated calls this after
     * restoring the saved flags.
     */
    override fun onCreateComposer(savedInstanceState: Bundle?) {
        super.onCreateComposer(savedInstanceState)
        shareHelper = ShareHelper(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Phones are locked to portrait, while tablets keep rotation.
        if (!DeviceUtils.isTablet()) {
            // Lock screen portrait mode
            AppUtils.lockPortrait(activity)
        }

        // A fresh start keeps the field defaults. A restore reads back the five values that
        // onSaveInstanceState wrote, before onCreateComposer and initViews run.
        when (savedInstanceState) {
            null -> {
            }

            else -> {
                // Restore previous announcement status
                previousAnnouncementStatus =
                    savedInstanceState.getString("BUNDLE_KEY_PREVIOUS_ANNOUNCEMENT_STATUS", "")
                UiLog.debug(
                    logTag, "onActivityCreated",
                    "restore previous announcement status: $previousAnnouncementStatus"
                )

                // Restore previous "has show MMS snackbar" value
                hasShownMmsSnackbar =
                    savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_HAS_SHOWN_MMS_SNACKBAR", false)
                UiLog.debug(
                    logTag, "onActivityCreated",
                    "restore previous has shown MMS snackbar value: $hasShownMmsSnackbar"
                )

                // Restore previous "ignore capabilities fetch" value
                ignoreCapabilitiesFetch =
                    savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_IGNORE_FETCH_CAPABILITIES", false)

                // Restore previous "is composing MMS" value
                isComposingMms = savedInstanceState.getBoolean("IS_COMPOSING_MMS", false)

                // Restore previous "text input exceeds limit" value
                textExceedsLimit = savedInstanceState.getBoolean("TEXT_INPUT_EXCEEDS_LIMIT", false)
            }
        }

        onCreateComposer(savedInstanceState)
        initViews(savedInstanceState)
        rolloutBar = requireView().findViewById<View>(R.id.rolloutbar_composer) as AnnouncementView
        // The monitor is created last; onResume starts it and onPause stops it.
        keyboardVisibility = KeyboardMonitor()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Focus gained on the observed view is passed to the recipient input; losing focus is ignored.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            recipientInput.requestInputFocus()
        }
    }

    /**
     * Items are ignored once the fragment is no longer alive. The switch item changes tech
     * directly unless the tech is 1, in which case handleLatchedSend may ask for confirmation
     * first. Other items are not handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
        if (item.itemId == R.id.action_switch_tech) {
            if (composerState.tech.type != 1) {
                composerState.switchTech()
                refreshTechSwitchItem()
            } else {
                handleLatchedSend()
            }
            return true
        }
        return false
    }

    /**
     * Undoes onResume. The listeners and the keyboard monitor stop, the panel pauses, and the
     * share panel's four listeners are cleared so it cannot call a paused composer. A pending
     * share item is released only if the share panel is still alive.
     */
    override fun onPause() {
        super.onPause()

        // Stop listening for permissions
        PermissionUtils.removeListener(this)

        // Stop listening for keyboard visibility changes
        keyboardVisibility!!.stop()

        // Remove as a listener for remote config updates
        RemoteConfig.instance.removeListener(this)

        inputPanel?.pause()

        val share = getShareFragment()
        if (share != null) {
            share.positiveListener = null
            share.leftListener = null
            share.rightListener = null
            share.cancelListener = null
            if (FragmentUtils.isFragmentAlive(share)) {
                val item = share.getPendingItem()
                if (item != null) {
                    share.releasePendingItem(item)
                }
            }
        }
    }

    /**
     * Order matters here. Listeners are registered, the keyboard monitor starts on the current
     * view, an image search that has a query is shown again, and the IM byte limit is refreshed.
     * Only then does the panel resume and the share panel get back the listeners that onPause
     * cleared.
     */
    override fun onResume() {
        super.onResume()

        // Start listening for permissions
        PermissionUtils.addListener(this)

        // Start listening for keyboard visibility changes
        keyboardVisibility!!.start(view, this)

        // If changing configurations while searching images, restore last view state
        val imageSearchFragment =
            childFragmentManager.findFragmentById(R.id.fl_composer_share_image_results) as BaseImageSearchFragment<*, *>?
        if (imageSearchFragment != null && !TextUtils.isEmpty(imageSearchFragment.searchQuery)) {
            // The restore passes the action matching the fragment's kind, so
            // showImageResultsFragment reuses it by tag.
            showImageResultsFragment(
                if (imageSearchFragment is GoogleImagesShareFragment) "GOOGLE_IMAGES" else "GIFS"
            )
        }

        // Refresh max bytes when resuming activity
        val remoteConfig = RemoteConfig.instance
        remoteConfig.addListener(this)
        val inputForm = getInputFormFragment()
        if (inputForm != null) {
            val maxBytes = remoteConfig.getMaxImBytes()
            if (inputForm.maxBytes != maxBytes) {
                inputForm.maxBytes = maxBytes
                inputForm.arguments!!.putInt(".intent.extra.EXTRA_INPUT_MAX_BYTES_FOR_IM", maxBytes)
                inputForm.messageInput.post(InputRunnable(inputForm, 3))
            }
        }
        inputPanel?.resume()
        getShareFragment()?.setListeners(inputPanel, this, this, this)
    }

    /**
     * The capability-skip flag is also saved as true during a configuration change such as a
     * rotation, so the recreated composer restores its chips without a new capability fetch. All
     * five keys are read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Remember current announcement status
        UiLog.debug(logTag, "onSaveInstanceState", "save previous announcement bar status: $previousAnnouncementStatus")
        outState.putString("BUNDLE_KEY_PREVIOUS_ANNOUNCEMENT_STATUS", previousAnnouncementStatus)

        // Save announcement show status
        UiLog.debug(logTag, "onSaveInstanceState", "save previous has shown MMS snackbar value: $hasShownMmsSnackbar")
        outState.putBoolean("BUNDLE_KEY_ARGUMENTS_HAS_SHOWN_MMS_SNACKBAR", hasShownMmsSnackbar)

        // Remember "ignore capabilities fetch" value
        outState.putBoolean(
            "BUNDLE_KEY_ARGUMENTS_IGNORE_FETCH_CAPABILITIES",
            ignoreCapabilitiesFetch || activity!!.isChangingConfigurations
        )

        // Remember "is composing MMS" value
        outState.putBoolean("IS_COMPOSING_MMS", isComposingMms)

        // Remember "text input exceeds limit" value
        outState.putBoolean("TEXT_INPUT_EXCEEDS_LIMIT", textExceedsLimit)

        super.onSaveInstanceState(outState)
    }

    override fun getScrollableContainer(): View {
        return requireView().findViewById<View>(R.id.rl_composer_scrollable_content)
    }

    override fun getLiveData(): AnnouncementView? {
        return rolloutBar
    }

    override fun updateComposerState() {
        composerState.refresh(this)
    }

    /**
     * Tech 1 without the SMS policy helper enabled asks for the policy and stops. Only a single
     * valid peer is handled: a blocked peer gets the unblock dialog with a callback carrying the
     * send's values. Otherwise the chat opens with the text, subject and attachments, keeping only
     * Parcelable attachments. With several peers, nothing is sent here.
     */
    override fun sendMessageWithSubject(
        simSlotId: Int,
        subject: String,
        message: String,
        attachments: List<*>?,
        fromPreview: Boolean,
        showConfirmation: Boolean
    ) {
        val techInfo = composerState.tech
        if (techInfo.type == 1 && !SMSPolicyHelper.getInstance().isEnabled(requireContext())) {
            requestSmsPolicy()
            return
        }
        val peers = recipientInput.getValidPeers()
        if (peers.size == 1) {
            val peer = peers[0]
            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(peer)) {
                ChatBlockUtils.showUnblockDialog(
                    peer,
                    BlockedSendWithSubjectCallback(this, subject, message, attachments, simSlotId, showConfirmation)
                )
            } else {
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                val isSms = techInfo.type == 1
                val attachmentList = if (attachments != null) ArrayList(attachments.filterIsInstance<Parcelable>()) else ArrayList<Parcelable>()
                launchChat(
                    intentFactory.createChatIntentWithAttachments(requireActivity(), peer, isSms, message, simSlotId, true, subject, attachmentList)
                )
            }
        }
    }

    /**
     * If share button pressed we check if all conditions are filled and launch the chat activity.
     */
    override fun dismiss() {
        // Validate user select a contact
        if (recipientInput.getValidPeers().isEmpty()) {
            // Without a recipient, only a snackbar is shown. Otherwise, unless the send is
            // blocked, an open keyboard is hidden; if the keyboard is closed, the panel is shown
            // with an argument that depends on whether the input is active. The form then
            // collapses, its attachments go to the share panel, and the share items are shown.
            Snackbar.make(requireView(), R.string.chat_new_message_composer_select_a_contact, Snackbar.LENGTH_SHORT).show()
        } else {
            if (shouldBlockSend(composerState.tech)) {
                return
            }

            val input = getInputFormFragment()
            if (input != null) {
                if (keyboardVisibility!!.isKeyboardVisible) {
                    // Hide keyboard
                    input.setKeyboardVisible(false)
                } else {
                    // Toggle the visibility of the attachment menu
                    inputPanel?.show(!input.isComposerInputActive())
                }
                input.collapse()
            }
            getShareFragment()?.setAttachments(input!!.selectedAttachments)
            updateShareItemsState(isLoading = true, hideItems = false, hideActionItems = false)
        }
    }

    /**
     * Fills the content area. More than one valid chip loads the broadcast group asynchronously
     * for those peers, and its listener later hands the result to the handler. Exactly one chip
     * builds a SingleChatFragment from a chat intent (thread mode 2, handling the background),
     * wires it to this composer, hands it over and may open the keyboard. No chips, or a fragment
     * that is no longer alive, hand over null.
     */
    override fun setContentListener(handler: RestoreProgressListener) {
        val chipsCount = recipientInput.countValidChips()
        if (FragmentUtils.isFragmentAlive(this) && chipsCount > 0) {
            if (chipsCount > 1) {
                val chipsNumbers = HashSet(recipientInput.getValidPeers())
                COMLibApp.comLibInstance().apis().broadcast().loadGroup(GroupChatOpenListener(this, handler), chipsNumbers)
                return
            }
            val inputNumber = recipientInput.getValidPeers()[0]
            val intentFactory = TypingNotificationHelper.getSharedInstance()
            val fragmentIntent = intentFactory.createChatIntent(requireActivity(), inputNumber)
            fragmentIntent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 2)
            fragmentIntent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_HANDLE_BACKGROUND", true)
            val action = fragmentIntent.action
            val args = fragmentIntent.extras
            val fragment = SingleChatFragment()
            fragment.setIntentArguments(args, action)
            fragment.composerHost = this
            fragment.chatListener = this
            handler.onItemSelected(fragment, true)
            submitPendingInput()
            return
        }
        handler.onItemSelected(null, true)
    }

    /**
     * Stops the bottom loading, yet passes the same share-item arguments as showLoading, so the
     * share items stay hidden.
     */
    override fun hideLoading() {
        getBottomFragment()?.setLoading(false)
        updateShareItemsState(isLoading = true, hideItems = true, hideActionItems = false)
    }

    override fun pauseTechSwitch() {
        val fragment = getChatEntryFragment()
        if (fragment is BaseChatFragment) {
            fragment.pauseTechSwitch()
        }
    }

    /**
     * Capable when the capability filter keeps the address.
     */
    override fun isRcsCapable(addr: URI): Boolean {
        return !ChatCapabilityFilter.filterCapableUris(ListUtils2.listOf(addr)).isEmpty()
    }

    /**
     * Always redirected as chat type 1.
     */
    override fun onChatRedirect(uri: URI?, text: String) {
        redirectChat(uri, 1)
    }

    /**
     * Initializes the content fragment and add it to the layout.
     *
     * @param savedInstanceState The saved state.
     */
    override fun initContentFragment(savedInstanceState: Bundle?) {
        // The plus button is wired on every call. With a remote maximum of 1, nothing else is
        // created, so the share panel, attachment panel and input form stay absent.
        requireView().findViewById<ImageView>(R.id.iv_plus_receivers).setOnClickListener(ButtonClickListener(this, 8))

        // Nothing more is set up when only one participant is allowed
        if (RemoteConfig.instance.getMaxParticipants() == 1) {
            return
        }

        // Initiate share fragment
        var fragment = getShareFragment()
        // A restored share fragment is reused. A new one gets request code 92, so its results
        // reach handleActivityResult. commit() runs later, but the local reference is used right
        // away below.
        if (fragment == null) {
            fragment = ShareContainerFragment()
            fragment.setTargetFragment(this, 92)
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_share, fragment)
                .commit()
        }

        // Create the input panel
        inputPanel = AttachmentMenu(this, this)
        // The panel's maximum height is twice the action bar size; for example, 168 px gives 336
        // px.
        inputPanel!!.maxHeight = resources.getDimensionPixelSize(
            AttributeManager.INSTANCE.getResourceId(android.R.attr.actionBarSize)
        ) * 2

        // Update recipients list
        val contacts = recipientInput.getValidPeers()
        fragment.setRecipients(contacts)
        fragment.locationMode = getRecipientCount(contacts)
        fragment.setListeners(inputPanel, this, this, this)

        requireView().findViewById<InterceptTouchFrameLayout>(R.id.fl_content_fragment)
            .setOnInterceptTouchListener(TouchStateListener(this))
        contentView = requireView().findViewById(R.id.fl_content_fragment)
        val touchView = contentView
        if (touchView != null) {
            touchView.setOnTouchListener(ChatTouchListener(this))
        }

        // The form is reused only when restoring. A fresh start always builds a new one with these
        // arguments, and commitNowAllowingStateLoss attaches it before the listeners below are
        // set.
        var inputForm: ChatInputFormFragment? = null
        if (savedInstanceState != null) {
            inputForm = getInputFormFragment()
        }
        if (inputForm != null) {
            inputForm.inputHost = this
        } else {
            inputForm = ChatInputFormFragment()
            val formBundle = Bundle()
            formBundle.putBoolean(".intent.extra.EXTRA_HAS_CHAR_COUNTER", true)
            formBundle.putBoolean(".intent.extra.EXTRA_SEND_BUTTON", true)
            formBundle.putBoolean(".intent.extra.EXTRA_HAS_QUICK_SHARE", true)
            formBundle.putBoolean(".intent.extra.EXTRA_HAS_SHARE_BUTTON", true)
            formBundle.putBoolean(".intent.extra.EXTRA_FOCUS_INPUT_FIELD", false)
            formBundle.putInt(".intent.extra.EXTRA_MAX_SUBJECT_CHARACTERS", 40)
            formBundle.putString(".intent.extra.EXTRA_TEXT_HINT", "")
            formBundle.putSerializable(".intent.extra.EXTRA_CONVERSATION_URI", null)
            formBundle.putString(
                ".intent.extra.EXTRA_INPUT_HINT_FOR_CHAT_DISABLED",
                if (TextUtils.isEmpty(null)) WmcApplication.appContext.getString(R.string.chat_input_sc_disable_hint) else null
            )
            inputForm.arguments = formBundle
            inputForm.inputHost = this
            inputForm.setTargetFragment(this, 33)
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_composer_input_form, inputForm)
                .commitNowAllowingStateLoss()
        }
        // The listeners are set on both paths, because a form restored by the fragment manager is
        // a new object that does not carry them.
        inputForm.sendListener = this
        inputForm.stateListener = this
        inputForm.eventListener = this
        inputForm.shareCallback = this
        inputForm.simSlotListener = this
        inputForm.availabilityListener = this
        inputForm.setTextListener(this)
        inputForm.quickShareListener = this
        inputForm.toggleListener = this

        // The capability fetch is skipped when the flag is set (after a picker, a permission
        // prompt or a rotation). The flag is cleared right after, so later setups fetch again.
        recipientInput.restoreState(savedInstanceState, !ignoreCapabilitiesFetch)
        ignoreCapabilitiesFetch = false

        val interceptView = requireView().findViewById<View>(R.id.intercept_input_touch_view)
        if (interceptView != null) {
            interceptView.setOnTouchListener(FocusOnTouchListener(this))
        }
    }

    /**
     * Every picker started from this composer sets the flag, so if the composer is recreated while
     * the picker is open, the chips are restored without a capability fetch.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        ignoreCapabilitiesFetch = true
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * On text input has changed update the composer background.
     */
    override fun onInputHasChanged() {
        updateBackground()
    }

    override fun onResult(result: Boolean) {
        // The input form's length watcher (its lengthLimitCallback) reports whether the typed text
        // went over the byte limit.
        onTextBytesExceedsLimit(result)
    }

    /**
     * Only an actual change is acted on, and the tech update runs on the UI thread whatever thread
     * reports it.
     */
    override fun onTextBytesExceedsLimit(exceedsLimit: Boolean) {
        if (textExceedsLimit == exceedsLimit) {
            return
        }
        UiLog.debug(logTag, "onTextBytesExceedsLimit", "exceedsLimit=$exceedsLimit")
        textExceedsLimit = exceedsLimit
        runOnUiThread { updateInputState() }
    }

    override fun setHasMmsBackground(hasMmsBackground: Boolean) {}

    /**
     * When neither MMS nor over-limit text applies, no chips force tech 0 and any chips clear the
     * forced tech. Either condition forces tech 1. Example: two chips with over-limit text give
     * forceTech(1).
     */
    override fun updateInputState() {
        if (!isComposingMms && !textExceedsLimit) {
            if (recipientInput.countChips() == 0) {
                composerState.forceTech(0)
                return
            }
            composerState.clearTech()
            return
        }
        composerState.forceTech(1)
    }

    /**
     * Only a failed operation schedules the UI-thread task.
     */
    override fun onVisibleChanged(success: Boolean) {
        UiLog.debug(logTag, "onOperationFinish", "success=$success")
        if (success) {
            return
        }

        runOnUiThread(TaskRunnable4(this, 6))
    }

    /**
     * Without a toolbar, nothing is bound. The title starts as "new message" until updateTitle
     * changes it.
     */
    override fun bindContentViews() {
        toolbar = findToolbar()
        if (toolbar == null) {
            return
        }
        val title = getString(R.string.chat_new_message)
        toolbar!!.setTitle(title)
        toolbar!!.setBackAction(0, BackNavigationListener(this, 1))
        toolbar!!.setOnMenuItemClickListener(this)
        updateToolbarActions()
    }

    /**
     * When TechUtils.isFileTransferTech is true (held in isSms here) and converting to GSM would
     * change the text, the unsupported-characters dialog takes over, and its callback carries the
     * message and slot.
     */
    override fun sendMessage(message: String, simSlotId: Int, isScheduled: Boolean, attachments: ArrayList<*>) {
        UiLog.debug(logTag, "sendMessage", "message: $message")
        val techInfo = composerState.tech
        val isSms = TechUtils.isFileTransferTech(techInfo)
        val peers = recipientInput.getValidPeers()
        if (isSms && ChatUtils.convertToGsmIfNeeded(message, isSms) != message) {
            ChatUtils.showUnsupportedCharsDialog(TextConversionCallback(this, message, simSlotId))
            return
        }
        var needsConversion = false
        // With a single recipient, the send stops for the policy request when isSmsPolicyAllowed
        // returns true, unless the send policy is bypassed. A blocked peer gets the unblock
        // dialog. Otherwise, for isSms, the text either needs MMS conversion or, if not and it is
        // over the limit, a toast stops the send. The chat is then launched with the conversion
        // mode.
        if (peers.size == 1) {
            val peer = peers[0]
            if (!ServiceFeatures.isSendPolicyBypassed()) {
                if (ChatUtils.isSmsPolicyAllowed(requireContext(), techInfo.type == 1)) {
                    requestSmsPolicy()
                    return
                }
            }
            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(peer)) {
                ChatBlockUtils.showUnblockDialog(peer, BlockedSendCallback(this, message, simSlotId))
            } else {
                val intentFactory = TypingNotificationHelper.getSharedInstance()
                val intent = intentFactory.createChatIntent(requireActivity(), peer, techInfo.type == 1, message, simSlotId, true)
                if (isSms) {
                    needsConversion = SmsLimits.shouldConvertToMms(message)
                    if (!needsConversion && !SmsLimits.isWithinLimit(message)) {
                        UiLog.warn(logTag, "sendMessage", "Sms messages are over the limit")
                        ChatUtils.showMessageExceedsLimitToast()
                        return
                    }
                }
                val analyticsEntry = UxReportFactory.chatOpened(1, "new-message")
                AnalyticsManager.getInstance().onReportSubmitted(analyticsEntry)
                launchChatWithSmsConvert(intent, needsConversion, ChatUtils.smsToMmsConversionMode)
            }
            return
        }
        // With several recipients, the same policy check applies, and then the form's input and
        // draft are turned off.
        if (ChatUtils.isSmsPolicyAllowed(requireContext(), techInfo.type == 1)) {
            requestSmsPolicy()
            return
        }
        val inputForm = getInputFormFragment()
        if (inputForm != null) {
            inputForm.setInputEnabled(false)
            inputForm.setDraftEnabled(false)
        }
        // The tech flags come from the message text. When isSingleRecipientEligible is false, a
        // broadcast starts at once, unless not all participants match and the text is over the
        // limit. Otherwise the conversion mode decides: 1 starts with the flags as they are, 2
        // shows the conversion dialog handled in handleDialogAction, and any other mode clears the
        // value-4 bit (for example, 5 becomes 1).
        val tech = ChatUtils.getMessageSupportFlags(message)
        UiLog.debug(logTag, "sendMessage", "broadcast chat tech available=$tech")
        val peerList = ArrayList(peers)
        if (!ChatUtils.isSingleRecipientEligible(peerList, tech)) {
            if (!ChatUtils.allParticipantsMatch(tech, peerList) && !SmsLimits.isWithinLimit(message)) {
                UiLog.warn(logTag, "sendMessage", "Sms messages are over the limit")
                ChatUtils.showMessageExceedsLimitToast()
                return
            }
            startBroadcastChat(tech, HashSet(peers), message, simSlotId)
            return
        }
        when (ChatUtils.smsToMmsConversionMode) {
            1 -> startBroadcastChat(tech, HashSet(peers), message, simSlotId)

            2 -> {
                val participants = HashSet(peers)
                if (!FragmentUtils.isActivityAlive(activity)) {
                    UiLog.debug(
                        logTag, "showBroadcastConvertToMms",
                        "Activity is not available! Returning without showing com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION dialog."
                    )
                } else {
                    val data = TypedBundle(Bundle())
                    data.put("com.lanretix.android.cmail.CHAT_BROADCAST_TECH_AVAILABLE", tech)
                    data.put("com.lanretix.android.cmail.CHAT_BROADCAST_PARTICIPANTS", HashSet(participants))
                    data.put("com.lanretix.android.cmail.MESSAGE", message)
                    data.put("com.lanretix.android.cmail.SIM_SLOT_ID", simSlotId)
                    val builder = DialogBuilder("com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION")
                    builder.title = R.string.dialog_sms_to_mms_convertion_title.toString()
                    builder.setSubtitle(
                        getString(R.string.dialog_sms_to_mms_convertion_body, SmsLimits.getMaxSegments())
                    )
                    val checkbox = CheckboxOption()
                    checkbox.text = R.string.chat_dialog_not_ask_again.toString()
                    builder.setViewType(checkbox)
                    val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                    positive.text = R.string.dialog_send.toString()
                    positive.extras = data
                    builder.addItem(positive)
                    val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                    negative.text = R.string.dialog_cancel.toString()
                    negative.extras = data
                    builder.addItem(negative)
                    builder.secondaryBundle = data
                    builder.show(this)
                }
            }

            else -> startBroadcastChat(tech and 4.inv(), HashSet(peers), message, simSlotId)
        }
    }

    /**
     * The refresh is requested from a worker thread and carried out on the UI thread.
     */
    @WorkerThread
    override fun refreshInBackground() {
        runOnUiThread(TaskRunnable24(this, 11))
    }

    /**
     * Searching applies only to a non-empty query, with search enabled and no chip yet; as soon as
     * one chip exists, this returns false.
     */
    override fun matchesSearch(query: String?): Boolean {
        if (TextUtils.isEmpty(query)) {
            return false
        }
        if (!ServiceFeatures.isSearchEnabled()) {
            return false
        }
        return recipientInput.getChipViews().isEmpty()
    }

    /**
     * Replays a result as if it had come back with RESULT_OK (-1).
     */
    override fun onActivityResultHandled(requestCode: Int, data: Intent?): Boolean {
        return handleActivityResult(requestCode, -1, data)
    }

    /**
     * Mirrors onChipsAdded for removals. The form reapplies the tech when the count crosses
     * between one and two valid chips, and then the icon, content, background, share actions,
     * title and toolbar follow.
     */
    override fun onChipsRemoved(chips: ArrayList<ComposerRecipientChip>) {
        super.onChipsRemoved(chips)
        if (isSingleRecipient != (recipientInput.countValidChips() < 2)) {
            isSingleRecipient = !isSingleRecipient
            getInputFormFragment()?.onTechnologyChanged(
                composerState.tech,
                composerState.techState
            )
        }
        updateReceiverIcon()
        setContentListener(RestoreProgressListener(this))
        updateBackground()
        refreshComposerState()
        updateTitle()
        updateToolbarActions()
    }

    /** A quick share action's result, handled as a successful activity result of that request. */
    override fun onResult(result: Int, intent: Intent) {
        onActivityResultHandled(result, intent)
    }

    /**
     * A cancelled quick share action only closes its panel.
     */
    override fun onCancel() {
        UiLog.debug(logTag, "quickShareActionCancel", "quickshare action cancel")
        // Hide the QuickShare fragment
        hideQuickShareFragment()
    }

    /**
     * A peer is valid unless it is already selected; with no selection list, every peer is valid.
     */
    override fun isValidPeer(addr: URI): Boolean {
        val peers = selectedUris
        return peers == null || !peers.contains(addr)
    }

    /** A number that is not valid yet can be made a phone number, but not resolved to a recipient. */
    @UiThread
    fun onUnresolvedNumber(number: String) {
        showRecipientWarningDialog(R.string.on_unresolved_number, number)
    }

    /** A recipient that needs MMS while MMS is off. */
    @UiThread
    fun onMmsNumberNotSupported(number: String) {
        showRecipientWarningDialog(R.string.on_mms_number_not_supported, number)
    }

    /**
     * Shown as the invalid-recipient dialog, so dismissing it drops the chip (Base handleDialogAction).
     */
    private fun showRecipientWarningDialog(messageRes: Int, number: String) {
        val dialogBundle = TypedBundle(Bundle())
        dialogBundle.putSerializable("com.lanretix.android.cmail.NUMBER_STRING", number)
        val neutralAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        neutralAction.text = R.string.dialog_ok.toString()
        neutralAction.extras = dialogBundle
        val actions = ArrayList<WmcDialogAction>()
        actions.add(neutralAction.build())
        WmcDialogHelper.showDialog(
            this, WMCDialog(
                "com.lanretix.android.cmail.CHAT_COMPOSER_INVALID_RECIPIENT", true, true, false,
                R.string.warning.toString(), messageRes.toString(), false, actions, ArrayList<ChatOption>(),
                dialogBundle, TypedBundle(Bundle()), null, null
            )
        )
    }

    /** A tapped share-more option is a plain tap action. */
    override fun onOptionClicked(action: QuickShareAction) = onSingleTap(action)
}
