/*
 * Base fragment for reporting a contact: subclasses supply the title, subject, display name,
 * reported number and the actual submission, while this class builds the screen and drives the
 * dialogs. onActivityCreated reads the peer from the arguments, onResume builds the view state and
 * attaches a KeyboardMonitor, and onPause detaches it. The report menu action opens a confirmation
 * dialog; its positive button, handled in handleDialogAction, maps the checked radio button to a
 * reason code, shows a loading dialog and calls submitReport. showSuccessDialog and
 * showErrorDialog are public for callers to invoke afterwards, and the success dialog's block
 * button blocks the peer either through the chatbot path or through the blacklist.
 */
package unnamed

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import com.dortatra.wcl.util.StringUtils

/**
 * Presenter used for reports options.
 */
abstract class ContactReportPresenter : ResultForwardingFragment(), UiCallback, Toolbar.OnMenuItemClickListener {
    /**
     * Created anew in each onResume and started by attachPresenter against the current view;
     * onPause stops it, so each pause stops the monitor that the latest resume started.
     */
    lateinit var presenter: KeyboardMonitor
    /**
     * Set in onActivityCreated from the peer in the fragment arguments and read by the dialog
     * handlers and showSuccessDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var peerUri: URI
    lateinit var conversationId: ConversationId

    abstract fun getReportTitle(): String
    abstract fun getReportSubject(): String
    abstract fun getDisplayName(): CharSequence
    /**
     * Checked for emptiness in onMenuItemClick before the confirmation appears, then read again
     * without a check when the positive button is handled.
     */
    abstract fun getReportedNumber(): String

    /**
     * @param reporterNumber Number of the user who is reporting.
     * @param reportedNumber Number of the user who is being reported.
     */
    abstract fun submitReport(reporterNumber: String, reportedNumber: String, reasonCode: Int, report: String?, peerUri: URI)

    /**
     * These views are looked up again from the fragment's view on every onResume, so after a
     * resume they refer to the current view hierarchy.
     */
    lateinit var nameView: TextView
    lateinit var subnameView: TextView
    lateinit var avatarView: ImageView

    lateinit var messageEditText: EditText
    lateinit var charCounterView: TextView
    /**
     * Length of the report text, saved in onSaveInstanceState, restored in onActivityCreated and
     * used to fill the counter in onResume before the user types.
     */
    @JvmField var actualMessageLength = 0
    /**
     * Kept so that a resumed fragment removes its previous watcher before adding a new one, which
     * stops watchers from piling up on the same field across resumes.
     */
    private var messageTextWatcher: CharCounterWatcher? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The conversation id is derived before the null check, so a null uri reaches
        // ConversationIdMapper.fromUri before the exception below.
        val uri = ChatUtils.getPhoneNumberFromBundle(arguments)
        conversationId = ConversationIdMapper.fromUri(uri!!)

        if (uri == null) {
            throw IllegalArgumentException("ReportContact: Peer is not valid")
        }
        peerUri = uri

        arguments!!.getBoolean("com.lanretix.android.cmail.intent.extra.FROM_SINGLE_CHAT_SCREEN")

        // Only a recreated fragment restores the count; a first launch keeps the default of 0.
        if (savedInstanceState != null) {
            actualMessageLength = savedInstanceState.getInt(STATE_MESSAGE_ACTUAL_LENGTH, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.report_contact_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        presenter = KeyboardMonitor()

        attachPresenter()

        nameView = view!!.findViewById(R.id.tv_report_contact_name)
        subnameView = view!!.findViewById(R.id.tv_report_contact_subname)
        nameView = view!!.findViewById(R.id.tv_report_contact_name)
        avatarView = view!!.findViewById(R.id.iv_avatar_photo)

        charCounterView = view!!.findViewById(R.id.tv_char_counter)

        messageEditText = view!!.findViewById(R.id.ed_report_text)
        // Caps the text at REPORT_TEXT_MAX_LENGTH (500) characters, the same limit shown as the
        // maximum in the counter.
        messageEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(REPORT_TEXT_MAX_LENGTH))
        messageTextWatcher?.let { messageEditText.removeTextChangedListener(it) }
        val watcher = CharCounterWatcher(this)
        messageTextWatcher = watcher
        messageEditText.addTextChangedListener(watcher)

        // Shows, for example, 0 and 500 on a first launch, or the restored length and 500 after
        // recreation.
        charCounterView.text = getString(
            R.string.send_feedback_char_counter,
            actualMessageLength,
            REPORT_TEXT_MAX_LENGTH
        )

        val toolbar = view!!.findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.report_contact)
        toolbar.setBackAction(0, View.OnClickListener { requireActivity().onBackPressed() })

        //Inflate menu
        toolbar.inflateMenu(R.menu.report_contact_menu)
        // Routes toolbar menu taps to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this)

        val reportTextContainer = view!!.findViewById<LinearLayout>(R.id.ll_report_text_container)
        val reportRadioGroup = view!!.findViewById<RadioGroup>(R.id.rg_report_contact)
        reportRadioGroup.setOnCheckedChangeListener(ReportTypeListener(this, reportTextContainer))
        // Sets the initial visibility from the current selection: the free-text box shows only
        // when the "other" option is checked, which matches reason code 4, the only code that
        // carries text.
        reportTextContainer.visibility = if (reportRadioGroup.checkedRadioButtonId == R.id.rb_other) View.VISIBLE else View.GONE
    }

    final override fun onMenuItemClick(item: MenuItem): Boolean {
        // Taps that arrive after the fragment is no longer alive are logged and return false, so
        // they are not reported as consumed.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(
                logTag,
                "onMenuItemClick",
                "Discarded. view not available anymore"
            )
            return false
        }

        // Only the report action is handled; any other item returns false.
        if (item.itemId == R.id.action_report) {
            val reporterNumber = AppUtils.getMyPhoneNumber()
            val reportedNumber = getReportedNumber()

            // Stops before any dialog when either number is empty; TextUtils.isEmpty also treats
            // null as empty.
            if (TextUtils.isEmpty(reporterNumber)) {
                UiLog.warn(
                    logTag, "onMenuItemClick",
                    "Invalid reporterNumber!"
                )
                return false
            }
            if (TextUtils.isEmpty(reportedNumber)) {
                UiLog.warn(
                    logTag, "onMenuItemClick",
                    "Invalid reportedNumber!"
                )
                return false
            }

            // The dialog id ties the answer back to the REPORT_CONTACT_CONFIRMATION branch of
            // handleDialogAction, and the button ids decide which case runs there.
            DialogBuilder("com.lanretix.android.cmail.REPORT_CONTACT_CONFIRMATION").apply {
                setTitle(getReportTitle())
                setSubtitle(getReportSubject())

                val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                    text = R.string.dialog_cancel.toString()
                }

                addItem(cancelButton)
                val sendButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                    text = R.string.dialog_send.toString()
                }

                addItem(sendButton)

                show(this@ContactReportPresenter)
            }
            // Returns true once the confirmation is shown; the report itself is only sent from
            // handleDialogAction.
            return true
        }
        return false
    }

    @CallSuper
    open fun attachPresenter() {
        // Subclasses overriding this must call the super version so the monitor starts with the
        // current view and this callback.
        presenter.start(view, this)
    }

    @CallSuper
    open fun detachPresenter() {
        presenter.stop()
    }

    final override fun onPause() {
        super.onPause()

        detachPresenter()
    }

    final override fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * Returns true for each case it handles; anything else, including the negative confirmation
     * button, falls through to the parent's handler.
     */
    final override fun handleDialogAction(dialogId: String, buttonId: String, params: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.REPORT_CONTACT_CONFIRMATION" -> {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == buttonId) {
                    val reporterNumber = AppUtils.getMyPhoneNumber()
                    val reportedNumber = getReportedNumber()

                    val radioGroup = view!!.findViewById<RadioGroup>(R.id.rg_report_contact)

                    // Maps the checked option to a reason code: spam 1, inappropriate 2, abusive
                    // 3, fraud 5, and anything else, including "other" or no selection, 4; for
                    // example, "fraud" gives 5.
                    val report = when (radioGroup.checkedRadioButtonId) {
                        R.id.rb_spam -> 1
                        R.id.rb_inappropriate -> 2
                        R.id.rb_abusive -> 3
                        R.id.rb_fraud -> 5
                        else -> 4
                    }

                    // With reason 4, an empty box sends null rather than an empty string.
                    val messageText = messageEditText.text.toString()
                    // The free text is only sent with reason 4
                    val reportText = if (4 == report && !messageText.isEmpty()) messageText else null

                    // Show loading dialog
                    val dialogParams = TypedBundle(Bundle())
                    val message = R.string.report_contact_dialog_reporting.toString()
                    val messageProperties = DialogContentBuilder().apply {
                        this.message = message
                    }.build()

                    // The loading dialog uses the LOADING id, which this handler does not match,
                    // so its actions fall through to the parent.
                    val loadingDialog = WMCDialog("com.lanretix.android.cmail.REPORT_CONTACT_LOADING", true, false, false, "", "", false, mutableListOf(), mutableListOf(), dialogParams, TypedBundle(Bundle()), null, messageProperties)

                    WmcDialogHelper.showDialog(this, loadingDialog)

                    // The loading dialog is shown before submitReport, so it is already on screen
                    // when the submission starts.
                    submitReport(reporterNumber, reportedNumber, report, reportText, peerUri)

                    return true
                }
            }
            "com.lanretix.android.cmail.REPORT_CONTACT_SUCCESS" -> {
                // Dismiss on the success dialog closes the whole activity.
                if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == buttonId) {
                    activity!!.finish()
                    return true
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" == buttonId) {
                    // Block user
                    val dialogParams = TypedBundle(Bundle())
                    // The destructive button exists only when showSuccessDialog found the peer
                    // blockable; a loading dialog covers the screen while the block runs.
                    val message = R.string.loading.toString()
                    val messageProperties = DialogContentBuilder().apply {
                        this.message = message
                    }.build()

                    val loadingDialog = WMCDialog("com.lanretix.android.cmail.REPORT_CONTACT_LOADING", true, false, false, "", "", false, mutableListOf(), mutableListOf(), dialogParams, TypedBundle(Bundle()), null, messageProperties)

                    WmcDialogHelper.showDialog(this, loadingDialog)

                    val uri = peerUri
                    // Valid chatbots are blocked through ChatBlockUtils.toggleBlock; other peers
                    // fall through to setBlocked below.
                    if (ChatbotsUtils.isChatbotValid(uri)) {
                        ChatBlockUtils.toggleBlock(
                            ChatbotsUtils.getChatbot(uri, false),
                            uri,
                            object : VCardActionCallback {
                                // On this callback the anonymous object unregisters itself from
                                // the chatbot manager and then finishes the activity.
                                override fun onFileSaved(serviceId: String, isUserRequest: Boolean) {
                                    UiLog.debug(
                                        logTag, "processOnDialogResult.onChatbotUnsubscribeFailed",
                                        "serviceId:$serviceId isUserRequest:$isUserRequest"
                                    )

                                    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeChatbotListener(this)

                                    activity!!.finish()
                                }

                                // Only logs; the activity stays open.
                                override fun onFileDeleted(serviceId: String, isUserRequest: Boolean) {
                                    UiLog.debug(
                                        logTag, "processOnDialogResult.onChatbotSubscribeFailed",
                                        "serviceId:$serviceId isUserRequest:$isUserRequest"
                                    )
                                }

                                override fun onError(state: Int, serviceId: String) {
                                    UiLog.debug(
                                        logTag,
                                        "processOnDialogResult.onChatbotSubscribeStateUpdated",
                                        "serviceId:$serviceId state:$state"
                                    )
                                }
                            },

                            object : BlackListListener {
                                override fun onTransferUpdated(uri: URI, block: Boolean) {
                                    UiLog.debug(
                                        logTag,
                                        "processOnDialogResult.onBlacklistOperation", "URI:$uri success:$block"
                                    )
                                    // Closes the success dialog and hands the outcome to
                                    // ReportSuccessAction, which runOnUiThread runs on the UI
                                    // thread.
                                    WmcDialogHelper.dismissDialog(this@ContactReportPresenter, "com.lanretix.android.cmail.REPORT_CONTACT_SUCCESS")
                                    runOnUiThread(
                                        ReportSuccessAction(
                                            this@ContactReportPresenter,
                                            block
                                        )
                                    )
                                }
                            })
                        return true
                    }

                    // For other peers, the blocked state currently recorded by the blacklist is
                    // passed in together with BlockResultCallback.
                    ChatBlockUtils.setBlocked(
                        uri,
                        (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri),
                        BlockResultCallback(this)
                    )

                    return true
                }
            }
        }
        return super.handleDialogAction(dialogId, buttonId, params)
    }

    /**
     * Empty: this screen does nothing on this notification.
     */
    final override fun onScrolled(dx: Int, dy: Int) {}

    final override fun onLoadComplete() {}

    /**
     * Show error dialog for report contact issue.
     */
    fun showErrorDialog() {
        // The single OK button uses the NEGATIVE id under REPORT_CONTACT_ERROR, which
        // handleDialogAction here does not match, so pressing it goes to the parent handler.
        val dialogParams = TypedBundle(Bundle())

        val title = R.string.report_contact.toString()
        val message = R.string.report_contact_dialog_error.toString()

        val buttons = mutableListOf<WmcDialogAction>()

        val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_ok.toString()
        }.build()
        buttons.add(okButton)


        val loadingDialog = WMCDialog("com.lanretix.android.cmail.REPORT_CONTACT_ERROR", true, true, false, title, message, false, buttons, mutableListOf(), dialogParams, TypedBundle(Bundle()), null, null)

        WmcDialogHelper.showDialog(this, loadingDialog)
    }

    /**
     * Shows the success dialog when a contact is reported.
     */
    fun showSuccessDialog() {
        // Blocking is offered only when the peer is not already blocked, is not a critical chatbot
        // and is of a blockable type.
        val canBlock = !((BlackListManager.getInstance() as BlackListChecker).isBlocked(peerUri)
                || ChatbotsUtils.isChatbotCritical(peerUri)
                || !ChatBlockUtils.isBlockableType(peerUri, true))

        val displayName = getDisplayName().toString()
        // The comparison value is the mail address for mailto URIs and the transformed username
        // otherwise.
        val stringResId = if (UriUtils.isMailtoUri(peerUri)) {
            UriUtils.getMailFromURI(peerUri)
        } else {
            CountryCodeTransformer.getInstance().transform(peerUri.username)
        }

        // When the display name equals that value, the one-argument string is used so the same
        // text is not shown twice; otherwise both the name and the value are formatted in.
        val message = if (StringUtils.equals(displayName, stringResId)) {
            getString(
                if (canBlock) R.string.report_contact_dialog_block_uri else R.string.report_contact_dialog_dismiss_uri,
                displayName
            )
        } else {
            getString(
                if (canBlock) R.string.report_contact_dialog_block else R.string.report_contact_dialog_dismiss,
                displayName, stringResId
            )
        }

        val dialogParams = TypedBundle(Bundle())

        val title = R.string.report_contact.toString()

        val buttons = mutableListOf<WmcDialogAction>()

        val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_dismiss.toString()
        }.build()
        buttons.add(dismissButton)

        // Built with only the dismiss button; the block button is appended below when blocking is
        // allowed.
        val loadingDialog = WMCDialog("com.lanretix.android.cmail.REPORT_CONTACT_SUCCESS", true, false, false, title, message, false, buttons, mutableListOf(), dialogParams, TypedBundle(Bundle()), null, null)

        if (canBlock) {
            val blockButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE").apply {
                text = R.string.contacts_block.toString()
            }

            loadingDialog.addAction(blockButton)
        }

        WmcDialogHelper.showDialog(this, loadingDialog)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_MESSAGE_ACTUAL_LENGTH, actualMessageLength)
    }

    final override fun refreshView() {
        // Does nothing when the view is gone, so requireView below cannot throw.
        if (view == null) {
            return
        }

        val scrollView = requireView().findViewById<ScrollView>(R.id.sv_report_contact)
        // Posting defers the scroll to a later turn of the UI thread, after the current layout
        // work, so fullScroll sees the content as laid out.
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    companion object {
        /**
         * Maximum length of the report text
         */
        private val REPORT_TEXT_MAX_LENGTH = 500

        /**
         * KEY for saving actual length of the Report Contact text.
         */
        private val STATE_MESSAGE_ACTUAL_LENGTH = "bundle_key_message_actual_length"
    }
}
