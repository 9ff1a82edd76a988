/*
 * Drives the post-call screen, where the user sends the remote number from the fragment arguments
 * a text message or a voice note recorded by holding a button, after which the activity finishes.
 * onActivityCreated resolves the remote URI and picks a PostCallType from capabilities and remote
 * config flags, and that type later decides how messages are sent. onResume and onPause attach and
 * detach the text watchers and the keyboard monitor, and onPause also stops any recording in
 * progress. onTouch starts and stops recording through MediaManagerImpl, which reports back
 * through onAudioRecordStart, onAudioRecordStop and onAudioRecordErrorOccur. The shared fields
 * cancelHovered, recordStartTime and audioPath decide whether a finished clip is sent or
 * discarded.
 */
package unnamed

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.postcall.PostCallActivity
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.wmc.uicomponents.font.FontEditTextClear
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.concurrent.TimeUnit

class PostCallFragment
    : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener, RecordingEventListener, View.OnTouchListener,
        UiCallback, EnrichedCallMessagesAdapter.OnItemClickListener, ActivityHooks, ChatStateSource {

    // Runs the recording timer runnable; it is cleared on stop, error and pause so no tick is left
    // pending after recording ends.
    @JvmField val handler = Handler()

    var messageInput: FontEditTextClear? = null
    var recordTimer: FontTextView? = null
    var recordContainer: ConstraintLayout? = null
    var trashButton: QuickShareItem? = null
    var actionButton: QuickShareItem? = null
    var callController: AnnouncementController? = null
    var rolloutBar: AnnouncementView? = null

    var remoteUri: URI? = null
    var viewStateHelper: KeyboardMonitor? = null
    var postCallType: PostCallType? = null

    // Set while the finger is over the trash button during a recording; onAudioRecordStop discards
    // the clip when it is set.
    var cancelHovered: Boolean = false

    // Created on touch down if empty and cleared by resetRecordingUi, so each new recording gets a
    // fresh file path.
    var audioPath: String? = null
    var recordStartTime: Long = 0

    var charCountWatcher: TrimmingTextWatcher? = null
    var composerTextWatcher: TextChangeWatcher? = null
    var toolbar: CustomToolbar? = null

    override fun getState(): Int {
        // Returns a fixed value of 4 whatever the recording or input state is.
        return 4
    }

    override fun getLiveData(): AnnouncementView? {
        return rolloutBar
    }

    // Back counts as handled only while the recording container is visible; a null container
    // counts as not visible.
    override fun handleBackPressed(): Boolean {
        val recordContainer = this.recordContainer
        return recordContainer != null && recordContainer.getVisibility() == View.VISIBLE
    }

    // Only the done item is handled. When the type is SMS and the SMS policy is disabled, an
    // announcement is queued instead of sending. SMS waits for the active SIM slot through
    // SimSlotCallback with the SMS-schema destination, while other types send the typed text at
    // once and finish the activity.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (FragmentUtils.isFragmentAlive(this)) {
            if (item.itemId == R.id.action_done) {
                if (postCallType == PostCallType.SMS && !SMSPolicyHelper.getInstance().isEnabled(requireContext())) {
                    callController!!.enqueue(createSmsAnnouncement(requireContext()))
                } else {
                    val dst = if (postCallType != PostCallType.SMS) UriUtils.convertToUri(remoteUri) else UriUtils.convertToUriWithSchema(remoteUri, URI.Schema.SCHEMA_SMS)
                    if (postCallType == PostCallType.SMS) SimCardUtils.requestActiveSimSlot(SimSlotCallback(this, dst)) else {
                        ServiceLocator3.getInstance().sendTextWithReason(dst, messageInput!!.getText())
                        (activity!!).finish()
                    }
                }
                // Returns true even when only an announcement was queued and nothing was sent.
                return true
            }
            return false
        } else {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.post_call_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!DeviceUtils.isTablet()) {
            AppUtils.lockPortrait(activity)
        }

        remoteUri = ChatUtils.getPhoneNumberFromBundle(arguments)
        // Without a phone number in the arguments the screen has nothing to send to, so the
        // activity is finished before any view is wired.
        if (remoteUri == null) {
            (activity as PostCallActivity).finish()
            return
        }

        viewStateHelper = KeyboardMonitor()

        callController = AnnouncementController(this, this, ConnectivityStateMachine())
        // Saved announcements are restored before the view check, so they come back even when no
        // view exists yet.
        callController!!.restoreState(savedInstanceState)

        if (view == null) {
            return
        }

        view?.let {
            val dst = remoteUri
            val caps = if (dst == null) null else CapabilitiesManager.getInstance().getCapabilities(dst)

            // MSRP needs its remote flag and the POST_CALL capability. Otherwise, with the chat
            // flag on, CHAT needs IM capability plus RCSE_ENABLED, and SMS is the fallback when
            // SMS over IP is enabled. For example, caps without POST_CALL, the chat flag on, no IM
            // capability and SMS over IP on give SMS. Null caps give NONE.
            postCallType = when {
                caps == null -> PostCallType.NONE
                RemoteConfig.instance.getBoolean("/wcl/enrichedcalling/postcallcontroller/msrphandler/enabled", false) && caps.hasCapability(ActionType.POST_CALL) -> PostCallType.MSRP
                RemoteConfig.instance.getBoolean("/wcl/enrichedcalling/postcallcontroller/chathandler/enabled", false) -> {
                    when {
                        caps.isImCapable() && caps.hasCapability(ActionType.RCSE_ENABLED) -> PostCallType.CHAT
                        ServiceFeatures.isSmsOverIpEnabled() -> PostCallType.SMS
                        else -> PostCallType.NONE
                    }
                }
                else -> PostCallType.NONE
            }
        }

        view?.let {
            toolbar = requireView().findViewById(R.id.toolbar)
            toolbar?.also {
                val resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.actionBarAudioCancelButton)
                val view = ViewClickListener(this, 1)
                it.setBackAction(resourceId, view)
                it.inflateMenu(R.menu.post_call_menu)
                it.setOnMenuItemClickListener(this)
                // Done starts disabled until the composer watchers change it.
                it.setMenuItemEnabled(R.id.action_done, false)
            }
        }

        view?.let {
            val contactProfileWrapper = requireView().findViewById<ImageView>(R.id.iv_avatar_photo)
            val avatarRequestBuilder = AvatarRequest.AvatarRequestBuilder()
            avatarRequestBuilder.imageView = contactProfileWrapper
            avatarRequestBuilder.size = AppUtils.getDimensionSize(requireContext(), R.dimen.enrich_call_contact_photo, R.dimen.enrich_call_contact_photo)
            avatarRequestBuilder.shape = ContactAvatarLoader.avatarStyleFor(remoteUri, true)
            AvatarShape.fromFlags(R.attr.contact_avatar_style)
            avatarRequestBuilder.defaultAvatarResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderContactProfile)
            avatarRequestBuilder.peers.add(remoteUri)
            PresenceUtils.isEnabled()
            avatarRequestBuilder.showAvailability = false
            // The avatar is loaded without the availability indicator.
            AvatarLoader.load(AvatarRequest(avatarRequestBuilder))

            val displayNameFormatParams = ContactDisplayName.FormatParams()
            displayNameFormatParams.peerUri = remoteUri

            val contactProfileName = requireView().findViewById<FontTextView>(R.id.tv_contact_profile_name)
            contactProfileName.text = ContactDisplayName().getDisplayName(displayNameFormatParams)
        }

        view?.let {
            val quickMessages = resources.getStringArray(R.array.call_composer_messages)
            val callComposerRv = requireView().findViewById<ListRecyclerView>(R.id.rv_enriched_call_messages)
            // Tapping a quick message calls onItemClick, which copies it into the input field.
            callComposerRv.adapter = EnrichedCallMessagesAdapter(quickMessages, this)
        }

        view?.let {
            val scrollView = requireView().findViewById<NestedScrollView>(R.id.ll_media_composer)
            scrollView.setOnScrollChangeListener(MediaComposerScrollListener(this))
        }

        recordTimer = requireView().findViewById(R.id.tv_record_timer)
        recordContainer = requireView().findViewById(R.id.ll_record_audio_container)
        // The record panel takes the soft keyboard's height so it fills the same area; this is
        // recomputed on configuration change and in refreshView.
        recordContainer!!.layoutParams.height = SoftKeyboardUtils.getKeyboardSize()

        trashButton = requireView().findViewById(R.id.iv_post_call_trash)
        trashButton!!.setHoverStateScaleFactor(1.2f)

        actionButton = requireView().findViewById(R.id.iv_post_call_action)
        actionButton!!.setHoverStateScaleFactor(1.2f)
        // This fragment handles the action button's touches in onTouch, which implements
        // hold-to-record.
        actionButton!!.setOnTouchListener(this)

        messageInput = requireView().findViewById(R.id.et_call_composer)
        rolloutBar = requireView().findViewById(R.id.rolloutbar)

        // Input is capped at CONST_MAX_NUMBER_OF_CHARACTERS (60), and the given message is shown
        // when the cap is reached.
        messageInput!!.setLimitCharacters(CONST_MAX_NUMBER_OF_CHARACTERS, getString(R.string.chat_max_msg_length_reached))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recordContainer!!.layoutParams.height = SoftKeyboardUtils.getKeyboardSize()
        // The keyboard size may differ after rotation, so the panel height is recomputed and the
        // monitor is flagged to lay out again.
        viewStateHelper!!.needsLayout = true
    }


    // Recording is allowed only when no call is active; while one is, the button is disabled and
    // the label shows the audio-disabled text.
    fun updateRecordState() {
        val noCalls = !CallActionHelper.hasAnyCall()
        actionButton!!.setEnabled(noCalls)
        if (noCalls) recordTimer!!.setText(R.string.quick_share_alert_label_tap_info_audio) else recordTimer!!.setText(R.string.post_call_audio_disabled)
    }

    override fun onPause() {
        messageInput!!.removeTextChangedListener(charCountWatcher)
        messageInput!!.removeTextChangedListener(composerTextWatcher)
        viewStateHelper!!.stop()

        CallsManager.getInstance()
        (ServiceLocator4.get() as MediaManagerImpl).removeObserver(this)
        if ((ServiceLocator4.get() as MediaManagerImpl).isRecording()) {
            (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
            handler.removeCallbacksAndMessages(null)
            resetRecordingUi()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The watchers are created once and reused, so onPause removes the same instances that
        // were added here.
        messageInput!!.addTextChangedListener(charCountWatcher ?: TrimmingTextWatcher(CallbackAdapter2(this)).also { charCountWatcher = it })
        messageInput!!.addTextChangedListener(composerTextWatcher ?: TextChangeWatcher(ComposerTextCallback(this, 1)).also { composerTextWatcher = it })
        viewStateHelper!!.start(view, this)

        CallsManager.getInstance()
        // A call may have started or ended while paused, so the record button state is refreshed
        // on every resume.
        updateRecordState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callController?.saveState(outState)
    }

    // Always returns true, so the action button consumes the whole gesture.
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press starts recording only when none is running and the button is enabled.
                if (!(ServiceLocator4.get() as MediaManagerImpl).isRecording() && !actionButton!!.disabled) {
                    val recordPermission = Manifest.permission.RECORD_AUDIO
                    if (!(PermissionUtils.areAllPermissionsGranted(recordPermission))) {
                        // Without the microphone permission the request is made with code 56 and
                        // nothing is recorded on this press, so the user has to press again after
                        // granting it.
                        PermissionUtils.requestPermissionsFromList(requireActivity(), arrayOf(recordPermission), 56)
                    } else {
                        // Orientation stays locked for the whole recording; resetRecordingUi or
                        // the send path in onAudioRecordStop unlocks it.
                        AppUtils.lockOrientation(activity)
                        recordTimer!!.text = AudioFocusHelper.formatDuration(0, false)
                        actionButton!!.setState(QuickShareItem.State.HOVER)
                        // The trash target grows and fades in from zero to full size over 150 ms.
                        with(trashButton!!) {
                            visibility = View.VISIBLE
                            scaleY = 0f
                            scaleX = 0f
                            alpha = 0f
                            animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start()
                        }

                        if (TextUtils.isEmpty(audioPath)) {
                            audioPath = AudioFocusHelper.createNewAudioFilePath()
                        }

                        // If no file path could be created, the error path runs instead of
                        // starting the recorder.
                        if (TextUtils.isEmpty(audioPath)) {
                            onAudioRecordErrorOccur()
                        } else {
                            // The size limit depends on the type: SMS to a file-transfer URI uses
                            // the remote config SMS audio limit, other SMS uses the maximum MMS
                            // size, and every other type uses the general audio limit.
                            val audioSize: Long = if (postCallType == PostCallType.SMS) {
                                // SMS recordings are limited by the allowed message size
                                if (FileTransferHelper.isFileTransferUri(remoteUri)) {
                                    RemoteConfig.instance.getSmsAudioLimit().toLong()
                                } else {
                                    MmsUtils.MmsHelpers.maxMmsSize(COMLibApp.getContext()).toLong()
                                }
                            } else {
                                RemoteConfig.instance.getAudioLimit().toLong()
                            }

                            UiLog.debug(logTag, "startAudioRecord", "start recording, post call type: $postCallType path: $audioPath time limit: $MAX_TIME_LIMIT size limit: $audioSize")
                            (ServiceLocator4.get() as MediaManagerImpl).observers.add(this@PostCallFragment)
                            (ServiceLocator4.get() as MediaManagerImpl).startAudioRecord(audioPath!!, MAX_TIME_LIMIT, audioSize)
                        }
                    }
                }
                // Each new press starts outside the trash target.
                cancelHovered = false
            }
            // Lifting or cancelling the gesture stops the recording. Whether it is sent or
            // discarded is decided in onAudioRecordStop.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Stop is issued while this fragment is still registered and only then is the
                // observer removed.
                if ((ServiceLocator4.get() as MediaManagerImpl).isRecording()) {
                    (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
                    (ServiceLocator4.get() as MediaManagerImpl).removeObserver(this@PostCallFragment)
                }
                cancelHovered = false
            }
            // Hover is entered once, guarded by cancelHovered. Leaving the trash target restores
            // the elapsed time, for example 4500 ms since onAudioRecordStart, formatted by
            // formatDuration.
            MotionEvent.ACTION_MOVE -> {
                if ((ServiceLocator4.get() as MediaManagerImpl).isRecording()) {
                    if (trashButton!!.containsPoint(event.rawX, event.rawY)) {
                        if (!cancelHovered) {
                            cancelHovered = true
                            trashButton!!.setState(QuickShareItem.State.HOVER)
                            recordTimer!!.setText(R.string.quick_share_alert_label_release_to_cancel_audio)
                        }
                    } else if (cancelHovered) {
                        recordTimer!!.text = AudioFocusHelper.formatDuration(SystemClock.uptimeMillis() - recordStartTime, false)
                        cancelHovered = false
                        trashButton!!.setState(QuickShareItem.State.NORMAL)
                    }
                }
            }
        }

        return true
    }

    override fun onAudioRecordStart() {
        // The start time is the base for the under-one-second check in onAudioRecordStop and for the elapsed
        // time shown on move.
        recordStartTime = SystemClock.uptimeMillis()
        recordTimer!!.text = AudioFocusHelper.formatDuration(0, false)
        with(handler) {
            removeCallbacksAndMessages(null)
            // Clears any earlier pending tick and schedules the first timer update after one
            // second.
            postDelayed(CallTimerRunnable(this@PostCallFragment), 1_000)
        }
    }

    // Also reached from onTouch when no file path could be created. It shows a snackbar, detaches,
    // stops the recorder, clears timers and restores the idle UI.
    override fun onAudioRecordErrorOccur() {
        Snackbar.make((activity!!).findViewById(android.R.id.content), R.string.audio_record_error_occur, Snackbar.LENGTH_SHORT).show()
        (ServiceLocator4.get() as MediaManagerImpl).removeObserver(this)
        (ServiceLocator4.get() as MediaManagerImpl).stopAudioRecord()
        handler.removeCallbacksAndMessages(null)
        resetRecordingUi()
    }


    override fun onAudioRecordStop() {
        handler.removeCallbacksAndMessages(null)
        // A clip is discarded silently if it was released over the trash target or ran under one
        // second; for example, a release after 800 ms only resets the UI.
        if (cancelHovered || (SystemClock.uptimeMillis() - recordStartTime < 1_000)) {
            resetRecordingUi()
        } else {
            // The file must be non-empty and not count as short audio for AudioFocusHelper;
            // otherwise an error snackbar is shown.
            if (FileStoreUtils.getSize(FileStorePath(audioPath)) > 0 && !AudioFocusHelper.isShortAudio(audioPath)) {
                // When SMS is disabled by policy the clip is not sent; an announcement is queued
                // and the UI is reset instead.
                if (postCallType == PostCallType.SMS && !SMSPolicyHelper.getInstance().isEnabled(requireContext())) {
                    callController!!.enqueue(createSmsAnnouncement(requireContext()))
                    handler.removeCallbacksAndMessages(null)
                    resetRecordingUi()
                } else {
                    AppUtils.unlockOrientation(activity)
                    // The touch listener is detached so no new recording can start while this clip
                    // is being sent.
                    actionButton!!.setOnTouchListener(null)
                    val dst: URI = when (postCallType) {
                        PostCallType.SMS -> UriUtils.convertToUriWithSchema(remoteUri, URI.Schema.SCHEMA_SMS)
                        else -> UriUtils.convertToUri(remoteUri)
                    }
                    // SMS waits for the active SIM slot through RecordSimSlotCallback; other types
                    // send the voice note at once and finish the activity.
                    if (postCallType == PostCallType.SMS) SimCardUtils.requestActiveSimSlot(
                            RecordSimSlotCallback(this, dst)
                    ) else {
                        ServiceLocator3.getInstance().sendVoiceNote(dst, audioPath)
                        (activity!!).finish()
                    }
                }
            } else {
                resetRecordingUi()
                Snackbar.make(requireView(), R.string.post_call_audio_record_error, Snackbar.LENGTH_SHORT).show()
            }

        }
    }

    override fun onScrolled(diffX: Int, diffY: Int) {}

    // Recomputes the panel height and hides it; onLoadComplete shows it again.
    override fun refreshView() {
        recordContainer!!.layoutParams.height = SoftKeyboardUtils.getKeyboardSize()
        recordContainer!!.visibility = View.GONE
    }

    override fun onLoadComplete() {
        recordContainer!!.visibility = View.VISIBLE
    }

    // Returns the recording controls to idle; clearing audioPath makes the next press create a new
    // file.
    fun resetRecordingUi() {
        AppUtils.unlockOrientation(activity)
        recordTimer!!.setText(R.string.quick_share_alert_label_tap_info_audio)
        actionButton!!.setState(QuickShareItem.State.NORMAL)
        with(trashButton!!) {
            setState(QuickShareItem.State.NORMAL)
            visibility = View.INVISIBLE
        }
        audioPath = null
    }

    override fun onItemClick(message: String) {
        messageInput!!.setText(message)
        // Puts the cursor after the inserted quick message.
        messageInput!!.setSelection(message.length)
    }

    override fun onMessageAdded(announcement: AnnouncementParams) {
        // Announcements of type 4 trigger the SMS policy request when SMS is not enabled.
        if (announcement.type == 4 && !SMSPolicyHelper.getInstance().isEnabled(requireContext())) {
            requestSmsPolicy()
        }
    }

    override fun onMessageRemoved(announcement: AnnouncementParams) {}

    override fun onSmsAppChanged() {
        super.onSmsAppChanged()
        if (!ChatUtils.isSmsPolicyAllowed(requireContext(), true)) {
            // If the new SMS app does not allow the SMS policy, announcements matching flag 4 are
            // removed.
            callController!!.removeByFlags(4)
        }
    }

    companion object {
        /**
         * Ten minutes is 600,000 ms, which is passed to startAudioRecord as the time limit.
         */
        private val MAX_TIME_LIMIT = TimeUnit.MINUTES.toMillis(10)
        private const val CONST_MAX_NUMBER_OF_CHARACTERS = 60
    }

    init {
        // Sets the tag used by the UiLog calls in this fragment.
        logTag = "PostCallFragment"
    }
}
