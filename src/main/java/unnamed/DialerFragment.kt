/*
 * Runs the phone dialer screen: a digits field, a row of action buttons (call, message, more, add
 * contact), a list of contact suggestions and an announcement bar. initializeViews binds the views
 * and picks the action each button shows from DialerActionUtils.getActions(). refreshDialerState
 * re-enables the buttons for the typed number, and doDialerClickAction turns a button press into a
 * call, a chat or an options dialog. Choices made in those dialogs come back through
 * handleDialogAction, and a started call or chat clears the number and closes the hosting
 * activity. onResume attaches the text watcher, scroll listener and capability and registration
 * subscriptions, and onPause detaches them, so the two must stay paired.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.components.digits.DigitsEditText
import com.lanretix.android.cmail.BaseCircularRevealActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.calls.VoiceCallActionUtils
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryMostUsedContactsFilter
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.SessionAPI
import com.dortatra.wcl.api.report.ReportGenericData
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects

/**
 * Besides being a fragment, the class is its own listener for the digits field, for text changes,
 * for capability updates, for session registration events and for the announcement controller.
 * Most of these callbacks end in refreshDialerState or in a UI-thread dispatch for the number
 * currently typed.
 */
class DialerFragment : TaskExecutor(), DigitsTextListener,
    ContactSource, ExtendedCallback, ChatStateSource, TextWatcher,
    SessionAPI.EventRegistrationCallback {

    /// ********* variables ********* ///
    var dialerAction: String? = null
    /**
     * Action of the new-message button. It leaves init as CHAT, and initializeViews turns it to
     * NONE when picking a participant. It is also removed from the action list before the call and
     * more buttons choose theirs, so those buttons don't repeat it.
     */
    @JvmField var defaultAction: String
    /**
     * Set in onCreate from the EXTRA_OPEN_DIALER_TO_PICK_PARTICIPANT argument. When true, the
     * add-contact button is hidden and VIDEO_CALL and CHAT are kept off the message and more
     * buttons.
     */
    var pickParticipant = false

    // action buttons features
    lateinit var newMessageButton: ImageView
    /**
     * These lateinit views are assigned in initializeViews. refreshDialerState, updateMoreButton
     * and updateCallButton read them, so none of those may run before the view is bound, or Kotlin
     * throws an uninitialized-property error.
     */
    lateinit var moreButton: ImageView
    lateinit var addContactButton: View
    lateinit var callButton: ImageView
    lateinit var callLabel: TextView

    // views
    var contactDetails: TextView? = null
    /**
     * Name shown in contactDetails. It is copied from the old label before the view is rebuilt and
     * restored from the saved state, so the selected contact survives view recreation.
     */
    var contactName: String? = null
    /**
     * Slid away by scrollListener when the suggestions are dragged, and fabDialerKeypad is
     * revealed at the same time.
     */
    @JvmField var keypadContainer: View? = null
    @JvmField var fabDialerKeypad: View? = null
    lateinit var digits: DigitsEditText

    /// ********* contacts search variables ********* ///
    var contactsAdapter: DialerContactsAdapter? = null
    var contactsList: ListRecyclerView? = null
    /**
     * Hides the keypad when the user starts dragging the suggestion list while fabDialerKeypad is
     * not visible. It is added in initializeViews and again in onResume after a remove, so it is
     * registered at most once, and it is removed in onPause.
     */
    val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                    fabDialerKeypad!!.visibility != View.VISIBLE
                ) {
                    // On a phone in portrait the keypad slides sideways. Tablets and landscape use
                    // the vertical slide helper instead.
                    if (DisplayUtils.isDevicePortrait(context) && !DeviceUtils.isTablet()) {
                        val keypadContainer = keypadContainer
                        if (keypadContainer != null) {
                            val layoutParams =
                                keypadContainer.layoutParams as ViewGroup.MarginLayoutParams
                            // The travel distance is the full width plus both horizontal margins,
                            // so the panel ends wholly past its right edge. For example, a 1000 px
                            // wide container with 16 px margins moves 1032 px.
                            val width = keypadContainer.width
                                .plus(layoutParams.leftMargin)
                                .plus(layoutParams.rightMargin)
                            // Disabled before the animation starts, so taps during the slide don't
                            // reach the keypad.
                            keypadContainer.isEnabled = false
                            keypadContainer.isClickable = false
                            ViewCompat.animate(keypadContainer)
                                .translationX(width.toFloat())
                                .setInterpolator(AccelerateInterpolator(1f))
                                .setListener(ViewHideEndListener())
                                .start()
                        }
                    } else {
                        ViewUtils.slideOutVertical(keypadContainer, true, true)
                    }
                    // The keypad button is revealed in both layouts.
                    ViewUtils.reveal(fabDialerKeypad, null)
                }
            }
        }
    /**
     * Delay used by handleCapabilitiesUpdate before it posts its follow-up runnable. Pending posts
     * are dropped by afterTextChanged and onPause.
     */
    val searchDelayMs: Long = 1000 // delay before requesting the capabilities again
    /**
     * Handler() with no looper binds to the thread that creates the fragment.
     * handleCapabilitiesUpdate posts to it, and afterTextChanged and onPause clear every pending
     * callback with removeCallbacksAndMessages(null).
     */
    val handler = Handler()

    /// ********* announcements ********* ///
    var rolloutPresenter: AnnouncementController? = null
    var rolloutBar: AnnouncementView? = null

    /// ********* misc ********* ///
    var fabAnimationShown = true

    init {
        logTag = "CallsDialerFragment"

        // calculate default action
        val voiceCallActionAnnotation = DialerAction::class.java.getAnnotations()
        // action starts as CHAT, and the loop only replaces it with a string equal to itself. So
        // defaultAction leaves init as CHAT whatever annotations DialerAction carries, and only
        // initializeViews may later change it to NONE.
        var action: String? = "CHAT"

        for (annotation in voiceCallActionAnnotation) {
            if (TextUtils.equals(action, annotation.toString())) {
                action = annotation.toString()
                break
            }
        }
        defaultAction = action.toString()
    }

    /********* overriden methods *********** */
    override fun getState(): Int {
        return 10485568
    }

    override fun initCallsManager() {
        CallsManager.getInstance()
    }

    /**
     * Returns when there is no view yet. Otherwise it binds every lateinit view, so later calls
     * such as refreshDialerState depend on it having run.
     */
    override fun initializeViews() {
        if (view == null) {
            return
        }
        if (view != null) {
            newMessageButton = view!!.findViewById(R.id.iv_dialer_button_new_message)
            // When picking a participant, a CHAT or VIDEO_CALL default is dropped to NONE. The
            // button is then hidden and gets no click listener.
            if (pickParticipant && ("CHAT" == defaultAction || "VIDEO_CALL" == defaultAction)) {
                defaultAction = "NONE"
                newMessageButton.visibility = View.INVISIBLE
            } else {
                when (defaultAction) {
                    "VIDEO_CALL" -> newMessageButton.setImageResource(
                        AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonCallVideoDrawable)
                    )
                    "VOICE_CALL" -> newMessageButton.setImageResource(
                        AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonCallVoiceDrawable)
                    )
                    "CHAT" -> {
                        // For CHAT the button is shown only when IM or SMS over IP is available.
                        // refreshDialerState decides later whether it is enabled.
                        newMessageButton.visibility =
                            if (!RemoteConfig.instance.isImEnabled() && !ServiceFeatures.isSmsOverIpAllowed())
                                View.INVISIBLE
                            else
                                View.VISIBLE
                        newMessageButton.setImageResource(
                            AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonNewMessageDrawable)
                        )
                    }
                    "MORE", "NONE" -> newMessageButton.visibility = View.INVISIBLE
                    else -> UiLog.reportAssertException(
                        IllegalArgumentException(
                            "setLeftActionButtonState. Invalid DialerAction=[$dialerAction]"
                        )
                    )
                }
                newMessageButton.setOnClickListener(ClickListenerImpl(0, this, defaultAction))
            }

            // Hidden when picking a participant. Otherwise ContactUtils2 is initialized before the
            // click listener is attached.
            addContactButton = view!!.findViewById(R.id.iv_dialer_button_add_contact)
            if (pickParticipant) {
                UiLog.debug(
                    logTag,
                    "setDialerBottomButtonsUiComponents",
                    "add contact button is unavailable, hiding button"
                )
                addContactButton.visibility = View.INVISIBLE
            } else {
                ContactUtils2.ensureInitialized()
                addContactButton.visibility = View.VISIBLE
                addContactButton.setOnClickListener(AddContactClickListener(this, 0))
            }

            callButton = view!!.findViewById(R.id.iv_dialer_button_call)
            callLabel = view!!.findViewById(R.id.tv_dialer_button_call_label)
            // The main action is the first entry of getActions() other than the default action, or
            // NONE if nothing is left. For example, with a CHAT default and a remaining list of
            // [VOICE_CALL, VIDEO_CALL], the call button gets VOICE_CALL. updateCallActionButton
            // recomputes the choice the same way.
            val defaultAction = defaultAction
            val actionsList = DialerActionUtils.getActions()
            actionsList.remove(defaultAction)
            val mainAction = if (!actionsList.isEmpty()) actionsList[0] else "NONE"
            // Stored so that updateMoreButton and showMoreActionOptionsDialog leave it out of
            // their choices. showMoreActionOptionsDialog dereferences it with !!, so it must be
            // set here first.
            dialerAction = mainAction
            val iconAttr: Int
            when (mainAction) {
                "VIDEO_CALL" -> iconAttr = R.attr.capabilityIconIpVideoCallSelector
                "VOICE_CALL", "MORE", "NONE" -> {
                    iconAttr = VoiceCallActionUtils.getVoiceCallActionIcon(0)
                    callButton.setOnLongClickListener(null)
                }
                "CHAT" -> iconAttr = R.attr.capabilityIconOmaSimpleImSelector
                else -> {
                    UiLog.reportAssertException(
                        IllegalArgumentException(
                            "updateMainCallActionButtonState. Invalid DialerAction=[$dialerAction]"
                        )
                    )
                    iconAttr = VoiceCallActionUtils.getVoiceCallActionIcon(0)
                }
            }
            callButton.setImageResource(AttributeManager.INSTANCE.getResourceId(iconAttr))
            // The lambda reads the field dialerAction at click time, not the local mainAction.
            callButton.setOnClickListener { doDialerClickAction(dialerAction) }

            moreButton = view!!.findViewById(R.id.iv_dialer_button_more)
            // Called with no URI first. refreshDialerState calls it again with the typed number
            // once the number is a phone-number URI.
            updateMoreButton(null)

            val eraseView = view!!.findViewById<View>(R.id.iv_erase_last)
            eraseView.setOnClickListener(EraseClickListener(this))
            eraseView.setOnLongClickListener(ConversationLongClickListener(this))
        }

        // keep the selected contact across view recreation
        val details = contactDetails
        // A non-null contactDetails means the view is being rebuilt. Its text is saved before the
        // field points at the new view, then written back below.
        if (details != null) {
            contactName = details.text.toString()
        }
        contactDetails = view!!.findViewById(R.id.tv_contact_details)
        digits = view!!.findViewById(R.id.et_dialer_digits)
        contactDetails!!.text = contactName
        // Placed after every button lookup, because refreshDialerState touches addContactButton,
        // newMessageButton, moreButton, callButton and callLabel.
        updateDigitsView(true)

        if (view != null) {
            // The adapter starts with an empty list and a default Client. setSearchCriteria
            // replaces the client once a number changes.
            val adapter = DialerContactsAdapter()
            adapter.taskExecutor = this
            adapter.layoutInflater = LayoutInflater.from(activity!!)
            adapter.highlightColor = ContextCompat.getColor(
                context!!,
                AttributeManager.INSTANCE.getResourceId(R.attr.highlightedTextColor)
            )
            adapter.client = Client()
            adapter.items = ArrayList()
            contactsAdapter = adapter
            contactsList = view!!.findViewById(R.id.rv_contacts_search)
            contactsList!!.adapter = contactsAdapter
            contactsAdapter!!.itemClickListener = ContactItemClickListener(this)
            // onResume removes and re-adds this listener, so adding it here never leaves two
            // registrations.
            contactsList!!.addOnScrollListener(scrollListener)
        }

        val digits = this.digits
        digits.listener = this
        // Caps the typed text at 200 characters.
        digits.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        keypadContainer = view!!.findViewById(R.id.rl_dialer_keypad_container)
        fabDialerKeypad = view!!.findViewById(R.id.fab_dialer_keypad)
        fabDialerKeypad!!.setOnClickListener(ClickHandler(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // False when there are no arguments or the flag is absent.
        pickParticipant = arguments != null &&
                arguments.getBoolean(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_DIALER_TO_PICK_PARTICIPANT",
                    false
                )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.call_dialer_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only on recreation. fabAnimationShown otherwise keeps its initial true, so the reveal
        // runs on the first onResume after a fresh start.
        if (savedInstanceState != null) {
            fabAnimationShown =
                savedInstanceState.getBoolean("fab_animation_shown", true)
            // The saved name is used only while the label is still empty, so a name already kept
            // by initializeViews is not overwritten.
            if (contactDetails != null && TextUtils.isEmpty(contactDetails!!.text)) {
                contactName =
                    savedInstanceState.getString("com.lanretix.android.cmail.intent.extra.CALLS_DIALER_CONTACT_NAME_SELECTED")
                contactDetails!!.text = contactName
            }
        }

        // announcements
        rolloutBar = view!!.findViewById<View>(R.id.rolloutbar) as AnnouncementView
        // The controller gets the fragment twice, as two of its interfaces, plus one connectivity
        // component. restoreState reads the same bundle that onSaveInstanceState fills through
        // saveState, which is null on a fresh start.
        val components: Array<PlaybackController> = arrayOf(ConnectivityStateMachine())
        rolloutPresenter = AnnouncementController(
            this, this, *components
        )
        rolloutPresenter!!.restoreState(savedInstanceState)
    }

    /**
     * Re-attaches what onPause detached and refreshes the screen, in an order noted step by step
     * below.
     */
    override fun onResume() {
        super.onResume()

        // Runs before the subscriptions, so the buttons already match the number in the field.
        refreshDialerState()

        // Subscriptions are made only when the current text forms a URI, while onPause removes
        // them unconditionally.
        val peer = UriUtils.makeURI(currentNumber(), false, false)
        if (peer != null) {
            CapabilitiesManager.getInstance().subscribeUriUpdates(peer, this)
            COMLibApp.comLibInstance().apis().session()
                .subscribeRegistrationEvent(
                    this
                )
        }

        // check if it's necessary to hide keyboard
        val activity = activity
        val view = view
        if (activity != null && view != null && isAdded) {
            SoftKeyboardUtils.hideKeyboard(view)
        } else {
            UiLog.warn(
                logTag,
                "onResume",
                "invalid activity or view, impossible to hide keyboard"
            )
        }

        val digits = this.digits
        if (digits != null) {
            // Touch handling on the digits field is switched back on at every resume.
            digits.ignoreTouch = false
            // The synthetic ACTION_UP at (0, 0) could move the cursor, so the selection is read
            // first and restored right after the event.
            val selectionEnd =
                digits.selectionEnd
            val selectionStart =
                this.digits.selectionStart
            this.digits.onTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP,
                    0.0f,
                    0.0f,
                    0
                )
            )
            this.digits.setSelection(selectionStart, selectionEnd)

            val arguments = arguments
            // A USERNAME argument replaces the typed text on every resume, with the cursor put at
            // its end.
            if (arguments != null && arguments.getString("com.lanretix.android.cmail.intent.extra.USERNAME") != null) {
                val number = arguments.getString("com.lanretix.android.cmail.intent.extra.USERNAME")
                updateNumberText(number)
            }
        }

        // On the first showing, the call button is revealed and the most-used contacts load only
        // when the animation ends. Afterwards the button is set straight to full scale and
        // opacity, and the list loads at once.
        if (fabAnimationShown) {
            fabAnimationShown = false
            ViewUtils.reveal(
                callButton,
                object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        super.onAnimationEnd(view)
                        loadMostUsedContacts()
                    }
                })
        } else {
            callButton.scaleX = 1f
            callButton.scaleY = 1f
            callButton.alpha = 1f
            callButton.visibility = View.VISIBLE
            loadMostUsedContacts()
        }

        // announcements
        val context = context
        // The type 64 announcement is queued while the calls policy is enabled, the app flag is on
        // and the policy helper reports the context as unsupported. In every other case it is
        // removed. onMessageAdded handles the same type.
        if (CallsPolicyHelper.getInstance().isEnabled()
            && ServiceFeatures.isAppFlagEnabled()
            && !CallsPolicyHelper.getInstance().isSupported(context!!)) {

            UiLog.debug(logTag, "onResume", "show default call announcement bar")
            rolloutPresenter!!.enqueue(
                AnnouncementParams(
                    64,
                    getString(R.string.actionbar_rollout_default_call_app),
                    5000L,
                    R.attr.actionBarRolloutChatBgColor,
                    R.attr.actionBarRolloutChatTextColor,
                    0,
                    true,
                    null
                )
            )
        } else
            rolloutPresenter!!.removeByFlags(64)

        if (ContactSyncDialogController.isOutOfSync()) {
            rolloutPresenter!!.enqueue(createOutOfReachAnnouncement())
        }

        // Attached last, so text set earlier in onResume, such as the USERNAME argument, doesn't
        // run afterTextChanged. onPause removes it again.
        this.digits.addTextChangedListener(this)
        // Removing before adding keeps exactly one registration of scrollListener across repeated
        // resumes.
        if (contactsList != null) {
            contactsList!!.removeOnScrollListener(scrollListener)
            contactsList!!.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Handles a button click in a dialog shown by this fragment.
     *
     * @param dialogId identifies the instance of the dialog
     * @param clickedButtonId identifies the button that was clicked.
     * @param dialogBundle bundle with extra data passed by the dialog.
     * @return true if the event was handled, otherwise the result of the parent class.
     */
    override fun handleDialogAction(
        dialogId: String, clickedButtonId: String,
        dialogBundle: TypedBundle
    ): Boolean {
        // shouldSkipPopup is set only by the airplane-mode branch. techType stays null unless the
        // bundle carries a line identity.
        var shouldSkipPopup = false
        var techType: String? = null

        when (dialogId) {
            "com.lanretix.android.cmail.CALLS_CALL_DIALER_OVERFLOW" -> {
                when (clickedButtonId) {
                    "com.lanretix.android.cmail.DEFAULT_VOICE_CALL" -> run {
                        // The bundle carries the URI, the call option that startVoiceCall maps to
                        // a call path and, when present, a line identity passed on as the tech
                        // type.
                        val uri: URI = dialogBundle.getSerializable(
                            "com.lanretix.android.cmail.URI"
                        ) as URI
                        val callOption: Int =
                            dialogBundle.getSerializable("com.lanretix.android.cmail.VOICE_CALL") as Int
                        if (dialogBundle.containsKey("com.lanretix.android.cmail.CALL_LINE_IDENTITY")) {
                            techType =
                                dialogBundle.getSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY") as String?
                        }
                        startVoiceCall(
                            uri,
                            techType,
                            callOption
                        )
                        // Returns from handleDialogAction itself, not just from the run block.
                        return true
                    }
                    "com.lanretix.android.cmail.IP_VIDEO_CALL" -> {
                        doVideoCall(
                            dialogBundle.getSerializable(
                                "com.lanretix.android.cmail.URI"
                            ) as URI
                        )
                        return true
                    }
                    "com.lanretix.android.cmail.CHAT" -> {
                        startChatAction(
                            dialogBundle.getSerializable(
                                "com.lanretix.android.cmail.URI"
                            ) as URI
                        )
                        return true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" -> {
                        refreshDialerState()
                        return true
                    }
                }
            }
            "com.lanretix.android.cmail.CALLS_BLOCKED_PARTICIPANTS_WARNING" -> {
                // A positive answer unblocks the first peer of the saved params and hands the
                // original start result and params to ConversationStateListener. Any other answer
                // goes to ActionRouter.handleStartCallResult with 1, and a result of 0 then closes
                // the dialer.
                val callStartResult: Int =
                    dialogBundle.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val callParams =
                    dialogBundle.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams
                val fromUri =
                    PeerUtils.toUri(callParams.peers.iterator().next(), false)
                if (fromUri != null
                    && "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == clickedButtonId
                ) {
                    (BlackListManager.getInstance() as BlackListChecker).unblockPeer(
                        fromUri,
                        ConversationStateListener(
                            this,
                            callStartResult,
                            callParams
                        )
                    )
                    return true
                } else {
                    handleCallStartResult(
                        ActionRouter.handleStartCallResult(
                            this,
                            1,
                            callParams
                        )
                    )
                    return true
                }
            }
            "com.lanretix.android.cmail.CALLS_CHOOSE_A_PHONE_ACCOUNT",
            "com.lanretix.android.cmail.CALLS_MAXIMUM_CALLS_REACHED",
            "com.lanretix.android.cmail.CALLS_WEAK_DATA_CONNECTION",
            "com.lanretix.android.cmail.CALLS_VOIP_UNAVAILABLE",
            "com.lanretix.android.cmail.CALLS_CAMERA_UNAVAILABLE_CALL" -> {
                // These start-call dialogs are resumed by ActionRouter. The code it returns goes
                // through handleCallStartResult, the same as a fresh start.
                val callStartResult =
                    ActionRouter.resumeStartCallDialog(this, dialogId, clickedButtonId, dialogBundle)
                handleCallStartResult(callStartResult)
                return true
            }
            "com.lanretix.android.cmail.CALLS_AIRPLANE_MODE" -> {
                // A positive answer opens the airplane-mode settings, showing a toast if no app
                // takes the intent, and sets shouldSkipPopup. The fallback below runs for every
                // button.
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == clickedButtonId) {
                    val intent = TypingNotificationHelper.getSharedInstance().createAirplaneModeIntent()
                    if (!AppUtils.safeStartActivity(context, intent)) {
                        UiLog.warn(
                            logTag,
                            "processOnDialogResult",
                            "No application to handle intent. $intent"
                        )
                        ContactUtils.showToast(R.string.action_cant_be_started)
                    }
                    shouldSkipPopup = true
                }
                // The fallback gets the original start result and params, with shouldSkipPopup
                // true only after a positive answer.
                val callStartResult =
                    dialogBundle.getSerializable("com.lanretix.android.cmail.START_CALL_RESULT") as Int
                val callParams =
                    dialogBundle.getParcelable("com.lanretix.android.cmail.START_CALL_PARAMS") as StartCallParams?
                ActionRouter.handleCallStartFallback(
                    this,
                    callStartResult,
                    shouldSkipPopup,
                    callParams!!
                )
                return true
            }
            "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION" -> {
                // Any button that isn't a standard dialog action id is a chosen call type. The
                // call starts, and the choice is stored for this URI with
                // setVoiceCallActionForUri.
                if (!WmcDialogHelper.isWmcActionId(clickedButtonId)) {
                    val callOption: Int =
                        dialogBundle.getSerializable("com.lanretix.android.cmail.VOICE_CALL") as Int
                    val uri: URI = dialogBundle.getSerializable(
                        "com.lanretix.android.cmail.URI"
                    ) as URI
                    if (dialogBundle.containsKey("com.lanretix.android.cmail.CALL_LINE_IDENTITY")) {
                        techType =
                            dialogBundle.getSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY") as String?
                    }
                    startVoiceCall(uri, techType, callOption)

                    VoiceCallActionManager.setVoiceCallActionForUri(
                        uri,
                        techType,
                        callOption
                    )
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS" == clickedButtonId) {
                    refreshDialerState()
                    return true
                }
            }
        }
        // Unknown dialogs and unhandled buttons, including other standard buttons of the
        // voice-action selection, go to the parent class.
        return super.handleDialogAction(
            dialogId,
            clickedButtonId,
            dialogBundle
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so a recreated fragment doesn't replay the call-button reveal. The contact name is
        // saved only when the label has text, matching what onActivityCreated restores.
        outState.putBoolean("fab_animation_shown", fabAnimationShown)
        // save the selected contact
        if (contactDetails != null && !TextUtils.isEmpty(
                contactDetails!!.text
            )
        ) {
            outState.putString(
                "com.lanretix.android.cmail.intent.extra.CALLS_DIALER_CONTACT_NAME_SELECTED",
                contactDetails!!.text.toString()
            )
        }

        if (rolloutPresenter != null)
            rolloutPresenter!!.saveState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        UiLog.debug(
            logTag,
            "onActivityResult",
            "on activity result, requestCode: $requestCode resultCode: $resultCode"
        )
        // -1 is Activity.RESULT_OK. Only that result for request 43 clears the typed number and
        // the contact label.
        when {
            -1 == resultCode && 43 == requestCode -> {
                // clear digits
                clearNumber(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the onResume subscriptions. The observer removal and unsubscribe run even when
        // onResume subscribed nothing.
        CapabilitiesManager.getInstance().removeObserverAndSubscribers(this)
        COMLibApp.comLibInstance().apis().session()
            .unsubscribeRegistrationEvent(
                this
            )
        // Drops the follow-up runnable that handleCapabilitiesUpdate may have posted.
        handler.removeCallbacksAndMessages(null)
        if (contactsList != null) contactsList!!.removeOnScrollListener(
            scrollListener
        )
        // Paired with the addTextChangedListener at the end of onResume.
        digits.removeTextChangedListener(this)
    }

    override fun onDestroy() {
        // The adapter is registered as a contacts cache listener in setSearchCriteria and
        // unregistered only here. It therefore stays registered across pauses and view rebuilds
        // until the fragment is destroyed.
        contactsAdapter?.let { ContactManager.getInstance()
            .removeContactsCacheListener(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the fragment from the old digits view. initializeViews sets the listener again
        // on the new one.
        digits.listener = null
        super.onDestroyView()
    }

    override fun onEventRegistration(
        sessionState: Session.SessionState,
        reason: Session.SessionRegistrationError,
        error: Int,
        sessionStateId: Int
    ) {
        // The registration details are not used. Any registration event re-dispatches for the
        // current number on the UI thread, the same path as a matching capability update, and
        // nothing happens when the text forms no URI.
        val peer = UriUtils.makeURI(currentNumber(), false, false) ?: return
        runOnUiThread(DispatchRunnable4(1, this, peer))
    }

    override fun onMessageAdded(announcement: AnnouncementParams) {
        val activity = activity
        IntentUtils3.handleAction(activity!!, announcement)
        // Type 64 is the announcement queued in onResume, and a false result from
        // requestPermissions shows a toast that the action can't start. Type 1048576 opens the
        // general settings list.
        when (announcement.type) {
            64 -> if (!CallsPolicyHelper.getInstance().requestPermissions(
                    activity!!
                )
            ) Toast.makeText(
                activity,
                R.string.action_cant_be_started,
                Toast.LENGTH_SHORT
            ).show()
            1048576 -> startActivity(
                TypingNotificationHelper.getSharedInstance().createSettingsListIntent(
                    activity,
                    "general_settings"
                )
            )
        }
    }

    override fun onMessageRemoved(announcement: AnnouncementParams) {}
    /**
     * Gives the announcement controller the bar bound in onActivityCreated. It is null before
     * that.
     */
    override fun getLiveData(): AnnouncementView? = rolloutBar

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) { }

    /**
     * Requests the capabilities of the typed number once it is a valid phone number.
     */
    override fun afterTextChanged(s: Editable) {
        // Only valid phone numbers start a fetch, so partial input does nothing here. The fetch
        // runs as a SettingAction task with priority 6.
        if (ShareImageUtils.isValidPhoneNumber(s.toString())) {
            // Clearing the handler first drops any follow-up posted for an earlier number.
            handler.removeCallbacksAndMessages(null)
            val builder: WmcTask.TaskBuilder =
                WmcTask.TaskBuilder(
                    "$logTag.fetchOptions"
                )
            builder.priority = 6
            builder.runnable = FetchOptionsRunnable(this)
            SettingAction.submitTask(builder)
        }
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) { }

    /** Capabilities manager callback */
    override fun onCapabilitiesUpdate(uri: URI, isSIcapable: Boolean) {
        UiLog.debug(
            logTag,
            "onCapabilitiesUpdate",
            "on capabilities updated: $uri"
        )
        UiLog.debug(logTag, "handleCapabilitiesUpdate", "")
        // Updates for other URIs are ignored. The comparison uses the text in the field now, which
        // may differ from the number that was subscribed.
        if (URIUtils.compare(UriUtils
                .makeURI(currentNumber(), false, false), uri)
        )
            runOnUiThread(DispatchRunnable4(1, this, uri))
    }

    companion object {
        /**
         * Main actions for which updateCallActionButton refreshes the call icon and label. For any
         * other main action, the icon set in initializeViews stays.
         */
        @JvmField
        val DIALER_ACTIONS: List<String> = Arrays.asList("VOICE_CALL", "NONE", "MORE")
    }

    /// ********* helper methods ********* ///
    /**
     * The number typed in the digits view.
     */
    fun currentNumber(): String = digits.text.toString()

    /**
     * Replaces the typed number and puts the cursor at its end.
     */
    fun updateNumberText(number: String?) {
        digits.setText(number)
        digits.setSelection(digits.length())
    }

    /**
     * Brings a (re)created digits view in line with its text: the cursor follows the view's rule
     * (hidden while empty unless kept visible, as its text watcher does) and, with [refreshState],
     * the buttons that depend on the typed number are updated too.
     */
    @UiThread
    fun updateDigitsView(refreshState: Boolean) {
        digits.isCursorVisible = digits.length() > 0 || !digits.hideCursorWhenEmpty || digits.keepCursorVisible
        if (refreshState) {
            refreshDialerState()
        }
    }

    /**
     * Recomputes enabled states from the typed text. It returns early when there is no view, and
     * relies on initializeViews having assigned every button.
     */
    @UiThread
    fun refreshDialerState() {
        if (view == null) {
            return
        }

        val removeImageView: ImageView =
            view!!.findViewById(R.id.iv_erase_last)
        val number = currentNumber()
        val enable = false

        // Empty text disables every button except call. updateCallActionButton then shows the
        // no-number state through updateCallButton(0, null).
        if (TextUtils.isEmpty(number)) {
            contactDetails!!.text = ""
            addContactButton.isEnabled = false
            updateCallActionButton()
            newMessageButton.isEnabled = false
            moreButton.isEnabled = false
            removeImageView.isEnabled = false
        } else {
            val uri = UriUtils.makeURI(number, false, false)
            // Add contact is enabled only when the URI is a phone number address.
            addContactButton.isEnabled = UriUtils.isPhoneNumberAddress(uri)

            removeImageView.isEnabled = true

            // More and message depend on a phone-number URI, and any other text disables both.
            if (UriUtils.isPhoneNumberUri(number)) {
                updateMoreButton(uri)
                // For CHAT, the message button needs IM or SMS over IP and a number that
                // ShareImageUtils accepts as valid; otherwise it stays disabled, since enable is
                // false. Defaults other than VIDEO_CALL and CHAT hide the button with GONE.
                when (defaultAction) {
                    "VIDEO_CALL" -> {
                        if (UriUtils.isPhoneNumberAddress(uri)) {
                            Collections.singletonList(uri)
                        }
                        newMessageButton.isEnabled = false
                    }
                    "CHAT" -> {
                        newMessageButton.isEnabled =
                            if (RemoteConfig.instance.isImEnabled() || ServiceFeatures.isSmsOverIpAllowed())
                                ShareImageUtils.isValidPhoneNumber(number)
                            else
                                enable
                    }
                    else -> newMessageButton.visibility = View.GONE
                }
            } else {
                moreButton.isEnabled = false
                newMessageButton.isEnabled = false
            }
            // Runs on both paths, so the call label always reflects the stored option for the
            // current URI.
            updateCallActionButton()
        }
    }

    /**
     * The typed number changed (ActionCallbackWrapper, the digits field's listener): the contact
     * suggestions are searched again with it.
     */
    fun onNumberChanged(number: String) {
        // The adapter exists only after initializeViews, so number changes before that are
        // ignored.
        if (contactsAdapter == null) {
            return
        }
        setSearchCriteria(number)
    }

    fun setSearchCriteria(searchKey: String) {
        // The adapter gets both the raw key and its normalized form, with 16 passed to the Client.
        // Each call registers the adapter with the contacts cache again, and onDestroy removes it.
        val normal = ContactUtils2.normalizeNumber(searchKey)
        contactsAdapter!!.client = Client(
            searchKey,
            normal,
            16
        )
        contactsAdapter!!.contactSource = this
        ContactManager.getInstance()
            .addContactsCacheListener(
                contactsAdapter!!
            )
    }

    fun placeCall(uri: URI, techType: String?, record: Boolean) {
        // A blocked number first shows the unblock dialog. PlaceCallAfterUnblock keeps the URI,
        // recording flag and tech type so the call can continue afterwards.
        if (BlackListManager.getInstance().isBlocked(
                uri
            )
        ) {
            ChatBlockUtils.showUnblockDialog(
                uri,
                PlaceCallAfterUnblock(this, uri, record, techType)
            )
            return
        }
        // The call always has exactly one peer built from the URI. An empty set throws
        // IllegalArgumentException.
        val peers = ListUtils2.setOf(
            PeerUtils.fromUri(uri)
        )
        val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY
        // A null tech type becomes an empty phone account id.
        val callTechType = techType ?: ""
        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw IllegalArgumentException("invalid params mPeers=$peers callType=$callType")
        }
        val callParams = StartCallParams()
        callParams.peers = peers
        callParams.tech = 2
        callParams.callType = callType
        callParams.subject = null
        // record is passed as useEnrichCall. startVoiceCall sets it only for option 3.
        callParams.useEnrichCall = record
        callParams.showWarningDialogs = true
        callParams.remoteNumber = "dialer"
        callParams.useActionCall = true
        callParams.phoneAccountId = callTechType
        callParams.lineIdentity = null
        // ActionRouter returns a result code, and 0 makes handleCallStartResult clear the number
        // and close the dialer.
        handleCallStartResult(
            ActionRouter.startCall(
                this,
                callParams
            )
        )
    }

    fun finishDialer() {
        // Does nothing once the fragment is no longer alive.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        // Circular-reveal hosts are marked finishRequested before the transition-based finish.
        // Other hosts finish directly.
        if (activity is BaseCircularRevealActivity) {
            (activity as BaseCircularRevealActivity?)!!.finishRequested = true
            (activity as BaseCircularRevealActivity?)!!.supportFinishAfterTransition()
        } else {
            activity!!.finish()
        }
    }

    @UiThread
    fun startChatAction(uri: URI) {
        if (BlackListManager.getInstance().isBlocked(
                uri
            )
        ) {
            ChatBlockUtils.showUnblockDialog(
                uri,
                ChatAfterUnblock(this)
            )
            return
        }
        // A chat-opened report is submitted as a background task before the chat activity starts.
        val reportGenericData: ReportGenericData =
            UxReportFactory.chatOpened(1, "dialer")
        val builder: WmcTask.TaskBuilder =
            WmcTask.TaskBuilder(
                "$logTag.reportAnalytics"
            )
        builder.runnable = TaskRunnable22(reportGenericData, 1)
        SettingAction.submitTask(builder)
        UiLog.debug(
            logTag,
            "startChatAction",
            "open chat for number: $uri"
        )
        val intentCreator = TypingNotificationHelper.getSharedInstance()
        val activity = activity
        startActivity(intentCreator.createSmartChatIntent(activity, uri))
        // The number is cleared before the dialer closes, the same order as after a started call.
        clearNumber(true)
        finishDialer()
    }

    fun startVoiceCall(uri: URI, techType: String?, callOption: Int) {
        // Maps the call option: 1 and 3 go to placeCall, with recording on for 3; 2 and 4 go to
        // doVoiceCall; 0 only logs a warning; other values do nothing. For example, option 3 with
        // a null tech type places a voice-only call with useEnrichCall true and an empty phone
        // account id.
        when (callOption) {
            0 -> UiLog.warn(logTag, "startVoiceCall", "Invalid default call action")
            1 -> placeCall(uri, techType, false)
            2 -> doVoiceCall(uri)
            3 -> placeCall(uri, techType, true)
            4 -> doVoiceCall(uri)
        }
    }

    fun doVideoCall(uri: URI) {
        UiLog.debug(
            logTag,
            "doVideoCall",
            "start video call for number: $uri"
        )
        ContactUtils.showToast(R.string.call_not_established_simple)
    }

    fun doVoiceCall(uri: URI) {
        UiLog.debug(logTag, "doVoiceCall", "uri: $uri")
        ContactUtils.showToast(R.string.call_not_established_simple)
    }

    /**
     * Asks the history API for up to 20 most-used contacts, with spam excluded and 720 as the
     * valid period. MostUsedContactsHandler receives the result. It runs on every resume, after
     * the reveal animation on the first.
     */
    fun loadMostUsedContacts() {
        val mostUsedFilter =
            HistoryMostUsedContactsFilter()
        mostUsedFilter.setSpamAllowed(false)
        mostUsedFilter.setCount(20L)
        mostUsedFilter.setValidPeriod(720L)
        HistoryFragmentHelper.getHistoryApi().searchMostUsedContacts(
            MostUsedContactsHandler(this), mostUsedFilter
        )
    }

    @UiThread
    fun clearNumber(clearAll: Boolean) {
        val digits = this.digits
        if (digits == null) {
            UiLog.warn(
                logTag,
                "clearNumber",
                "invalid digits view"
            )
            return
        }

        // clearAll empties the field and the contact label. Otherwise everything before the cursor
        // is dropped: with 12345 and the cursor after the 3, selectionStart is 3 and the text
        // becomes 45.
        if (clearAll) {
            digits.setText("")
            if (contactDetails != null) contactDetails!!.text = ""
        } else
            digits.setText(
                digits.text.subSequence(this.digits.selectionStart, this.digits.text.length)
            )
    }

    /**
     * Refreshes the call button from the stored voice call option for the current number.
     */
    fun updateCallActionButton() {
        val defaultAction = defaultAction
        // Uses the same main-action choice as initializeViews. If that action is not in
        // DIALER_ACTIONS, the button keeps its icon and label.
        val actionsList = DialerActionUtils.getActions()
        actionsList.remove(defaultAction)
        val mainAction = if (!actionsList.isEmpty()) actionsList[0] else "NONE"
        if (!DIALER_ACTIONS.contains(mainAction)) {
            return
        }

        val uri = UriUtils.makeURI(currentNumber(), false, false)
        when {
            // With no URI, meaning empty or unusable text, the button shows option 0 with no line
            // identity.
            uri == null -> updateCallButton(0, null)
            else -> {
                val action = VoiceCallActionManager.getVoiceCallActionOption(uri)
                updateCallButton(action.voiceCallType, action.lineIdentity)
            }
        }
    }

    /**
     * Runs the action shown on the pressed button. The call button passes dialerAction, and the
     * more button passes its own moreAction.
     */
    fun doDialerClickAction(dialerAction: String?) {
        val number = currentNumber()
        // An empty field loads one history entry of type 8, non-group and non-spam, at offset 0.
        // ActionCallbackWrapper gets the result, and nothing else happens in this call.
        if (TextUtils.isEmpty(number)) {
            UiLog.debug(
                logTag,
                "doDialerClickAction",
                "Loading last called number"
            )
            val filter = HistoryFilter()
            filter.setTypes(8)

            // search for last call details
            filter.setCount(1L)
            filter.setOffset(0L)
            filter.setGroupChatFilter(HistoryFilter.GroupChatFilterType.NON_GROUP_CHAT)

            // Filter spam messages
            filter.setSpamFilter(HistoryFilter.SpamFilterType.NON_SPAM)

            val action = COMLibApp.comLibCoreInstance().apis().history()
            action.loadChatList(ActionCallbackWrapper(this), filter)
            return
        }
        UiLog.debug(
            logTag,
            "doDialerClickAction",
            "dialerAction=$dialerAction currentNumber=$number"
        )
        // The number is non-empty here, so the second makeURI flag is true exactly when the app
        // flag is disabled. Every later makeURI call passes false.
        val uri = UriUtils
            .makeURI(
                number,
                !TextUtils.isEmpty(number) && !ServiceFeatures.isAppFlagEnabled(),
                false
            )
        if (uri == null) {
            ContactUtils.showToast(R.string.contacts_invalid_phone_number_action_cannot_be_started)
            return
        }
        when (dialerAction) {
            "VIDEO_CALL" -> doVideoCall(uri)
            "VOICE_CALL", "NONE" -> {
                // The stored option supplies both the call option (voiceCallType) and the line
                // identity used as the tech type.
                val option = VoiceCallActionManager
                    .getVoiceCallActionOption(uri)
                val simSlot: Int = option.voiceCallType
                startVoiceCall(
                    uri,
                    option.lineIdentity,
                    simSlot
                )
            }
            "CHAT" -> {
                // With SMS over IP the chat opens right away. Otherwise a dialog without buttons
                // is shown, and ChatClickActionListener receives the capability fetch for the
                // number.
                if (ServiceFeatures.isSmsOverIpAllowed()) {
                    runOnUiThread(Runnable {
                        UriUtils.makeURI(number, false, false)?.let { startChatAction(it) }
                    })
                } else {
                    // show a progress dialog while the chat capabilities are fetched
                    val positiveBundle = TypedBundle(Bundle())
                    val negativeBundle = TypedBundle(Bundle())
                    val buttons = ArrayList<WmcDialogAction>()
                    val items = ArrayList<ChatOption>()
                    val contentBuilder = DialogContentBuilder()
                    contentBuilder.message = R.string.fetching_capabilities.toString()
                    val content = contentBuilder.build()
                    WmcDialogHelper.showDialog(
                        this,
                        WMCDialog(
                            "com.lanretix.android.cmail.CALLS_FETCHING_CHAT_CAPABILITIES", true, false, false, "",
                            "", false, buttons, items, positiveBundle, negativeBundle, null, content
                        )
                    )
                    CapabilitiesManager.getInstance().fetchCapabilitiesInternal(
                        UriUtils.makeURI(number, false, false),
                        ChatClickActionListener(this, number),
                        false
                    )
                }
            }
            "MORE" -> {
                // we need to fetch capabilities and then show action options to user
                val peerUri: URI? = UriUtils.makeURI(number, false, false)
                // The options dialog, with chat included, is shown before the capability fetch
                // starts. The fragment itself is the callback for that fetch.
                showMoreActionOptionsDialog(true)
                UiLog.debug(
                    logTag,
                    "doMoreClickAction",
                    "request capabilities fetch to: $peerUri"
                )
                CapabilitiesManager.getInstance().fetchCapabilitiesInternal(peerUri, this, true)
            }
            else -> UiLog.reportAssertException(
                IllegalArgumentException(
                    "doDialerClickAction. Invalid DialerAction=[${this.dialerAction}]"
                )
            )
        }
    }

    @UiThread
    fun showMoreActionOptionsDialog(addChat: Boolean) {
        // Needs an attached context and a URI from the current text, or it returns without showing
        // anything.
        if (context == null) {
            return
        }
        val uri = UriUtils
            .makeURI(currentNumber(), false, false)
        if (uri == null) {
            UiLog.error(
                logTag,
                "showMoreActionOptionsDialog",
                "invalid peer"
            )
            return
        }

        // get available options
        var options = 974
        // The option set starts at 974 and loses the bits of the actions already on buttons.
        // dialerAction must have been set by initializeViews. For example, a CHAT default and a
        // VOICE_CALL dialerAction give 974, then 910, then 260.
        options = removeDisplayedActions(options, defaultAction)
        options = removeDisplayedActions(options, dialerAction!!)
        val defaultVoiceCallOption: VoiceCallActionOption
        // 650 equals the VOICE_CALL mask 0x28a. With the example's 260, no bit of 650 is left, so
        // the fallback option (null, 0, false) is used.
        if (BitUtils.hasFlags(
                options,
                650L
            )
        ) {
            defaultVoiceCallOption =
                VoiceCallActionManager.getVoiceCallActionOption(
                    uri
                )
        } else {
            defaultVoiceCallOption = VoiceCallActionOption(
                null,
                0,
                false
            )
        }
        val positiveBundle = TypedBundle(Bundle())
        val negativeBundle = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.call_call.toString()
        val dialogParams = WMCDialog(
            "com.lanretix.android.cmail.CALLS_CALL_DIALER_OVERFLOW", true, true, false, title, "", false, buttons,
            items, positiveBundle, negativeBundle, null, null
        )
        // CallActionHelper fills the overflow dialog from the options. The button ids come back to
        // handleDialogAction under CALLS_CALL_DIALER_OVERFLOW.
        CallActionHelper.addCallOptions(
            context,
            options,
            defaultVoiceCallOption,
            dialogParams,
            uri,
            addChat
        )
        WmcDialogHelper.showDialog(
            this,
            dialogParams
        )
    }

    // clears the option bits of an action that is already shown as a button
    fun removeDisplayedActions(
      options: Int,
      action: String
    ): Int {
        // CHAT clears 0x40 (64), VIDEO_CALL clears 0x104 (260) and VOICE_CALL clears 0x28a (650).
        // Starting from 974, CHAT gives 910, VIDEO_CALL gives 714 and VOICE_CALL gives 324. Any
        // other action, such as NONE or MORE, leaves the options unchanged and logs a warning.
        var mask = options
        when (action) {
            "CHAT" -> mask =
                options and 0x40.inv()
            "VIDEO_CALL" -> mask =
                options and 0x104.inv()
            "VOICE_CALL" -> mask =
                options and 0x28a.inv()
            else -> UiLog.warn(
                logTag,
                "removeDisplayedActions",
                "Unhandled dialerAction=$action"
            )
        }
        return mask
    }

    fun handleCapabilitiesUpdate(peer: String) {
        val uri = UriUtils.makeURI(peer, false, false)
        if (uri == null) {
            UiLog.debug(
                logTag,
                "processOptions",
                "Invalid URI for $peer"
            )
            return
        }
        val currentCapabilities =
            CapabilitiesManager.getInstance().getCapabilities(
                uri
            )
        // The UI dispatch is posted only when capabilities are cached and the peer equals the
        // current number.
        if (currentCapabilities != null) {
            UiLog.debug(logTag, "handleCapabilitiesUpdate", "")
            if (URIUtils.compare(UriUtils
                    .makeURI(currentNumber(), false, false), uri)
            )
                runOnUiThread(DispatchRunnable4(1, this, uri))
        }
        // Every valid URI also schedules DeferredTaskRunnable2 after searchDelayMs, which is 1000
        // ms. afterTextChanged and onPause cancel it.
        handler.postDelayed(DeferredTaskRunnable2(uri, 2), searchDelayMs)
    }

    fun updateCallButton(simSlot: Int, techType: String?) {
        val context = context
        // Requires an attached context; when detached, requireNonNull throws NullPointerException.
        Objects.requireNonNull(context)
        val iconAttr = VoiceCallActionUtils.getSimVoiceCallIcon(context!!, simSlot, techType)
        callButton.setImageResource(AttributeManager.INSTANCE.getResourceId(iconAttr))
        val color =
            VoiceCallActionUtils.getMultiLineColor(simSlot, techType)
        var drawable: Drawable? = null
        // A colour of 0 leaves drawable null, which clears any indicator from a previous line.
        // Otherwise the tinted line-indicator drawable is placed on the left of the label.
        if (color != 0) {
            val backgroundResId =
                AttributeManager.INSTANCE.getResourceId(R.attr.drawableColorLineIndicator)
            drawable = ContextCompat.getDrawable(callButton.context, backgroundResId)
            if (drawable != null) DrawableCompat.setTint(drawable, color)
        }
        callLabel.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
        val labelContext = getContext()
        Objects.requireNonNull(labelContext)
        callLabel.text =
            VoiceCallActionUtils.getVoiceCallActionLabelWithSim(
                labelContext!!, simSlot, techType
            )
    }

    fun showContact(name: String, number: PhoneNumber) {
        // The field is emptied first. The contact's number is then put in with the cursor at its
        // end and used as the search key.
        if (digits.length() != 0) {
            digits.setText("")
        }
        contactName = name
        updateNumberText(number.value)
        // normalizeNumber is applied here and again inside setSearchCriteria.
        setSearchCriteria(ContactUtils2.normalizeNumber(number.value))
    }

    fun handleCallStartResult(callStartResult: Int) {
        UiLog.debug(
            logTag,
            "handleCallStartResult",
            "call start result=$callStartResult"
        )
        // Posted to the UI thread because clearNumber and finishDialer touch views and the
        // activity.
        runOnUiThread(Runnable {
            // A started call (0) opens the call screen, so the dialer is cleared and closed, as
            // after opening a chat; other results keep it open.
            if (callStartResult == 0) {
                clearNumber(true)
                finishDialer()
            }
        })
    }

    fun showVoiceActionSelection(peerUri: URI, addChat: Boolean) {
        // Uses the dialog id that handleDialogAction treats as a call-type choice.
        // showVoiceCallSelector fills the dialog before it is shown.
        val builder: DialogBuilder = DialogBuilder(
            "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION"
        )
        builder.title = R.string.dialog_voice_call_type_title.toString()
        builder.isCancelable = true
        val dialogParams = builder.build()
        VoiceCallActionUtils.showVoiceCallSelector(
            context, dialogParams,
            peerUri, addChat
        )
        WmcDialogHelper.showDialog(
            this,
            dialogParams
        )
    }

    fun updateMoreButton(uri: URI?) {
        val defaultAction = defaultAction
        val dialerAction = dialerAction
        val pickParticipant = pickParticipant
        // The more action comes from getActions() minus the default action and dialerAction, and
        // minus VIDEO_CALL and CHAT when picking a participant. An empty list gives NONE, one
        // entry gives that entry, and two or more give MORE. For example, [VOICE_CALL] shows
        // VOICE_CALL, and [VIDEO_CALL, VOICE_CALL] shows MORE.
        val actionsList = DialerActionUtils.getActions()
        actionsList.remove(defaultAction)
        actionsList.remove(dialerAction)
        if (pickParticipant) {
            actionsList.remove("VIDEO_CALL")
            actionsList.remove("CHAT")
        }
        val moreAction: String = if (actionsList.isEmpty()) {
            "NONE"
        } else if (actionsList.size == 1) {
            actionsList[0]
        } else {
            "MORE"
        }
        when (moreAction) {
            "VIDEO_CALL" -> {
                moreButton.setImageResource(
                    AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonCallVideoDrawable)
                )
                if (UriUtils.isPhoneNumberAddress(uri)) {
                    Collections.singletonList(uri)
                }
                // A VIDEO_CALL more button is disabled.
                moreButton.isEnabled = false
            }
            "VOICE_CALL" -> {
                moreButton.setImageResource(
                    AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonCallVoiceDrawable)
                )
                moreButton.isEnabled = true
            }
            "MORE" -> {
                moreButton.setImageResource(
                    AttributeManager.INSTANCE.getResourceId(R.attr.imageViewCallsDialerButtonMoreDrawable)
                )
                moreButton.isEnabled = true
            }
            else -> {
                // NONE hides the button and returns before the visibility and click listener
                // below, so any earlier listener stays attached.
                moreButton.visibility = View.INVISIBLE
                return
            }
        }
        moreButton.visibility = View.VISIBLE
        // The lambda captures moreAction from this call, so the button's action changes only when
        // updateMoreButton runs again.
        moreButton.setOnClickListener { doDialerClickAction(moreAction) }
    }
}
