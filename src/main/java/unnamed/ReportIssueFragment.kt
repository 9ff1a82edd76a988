/*
 * Shows a report-issue form with a message field capped at 500 characters, a character counter and
 * checkboxes for phone data and databases, and sends the report from a toolbar action. Views and
 * text watchers are looked up or built in onActivityCreated, attached in onResume and detached in
 * onPause, so onActivityCreated must run before the first resume. With the phone-data box
 * unchecked, the message goes out through an email intent; with it checked, an app-data dialog is
 * shown. Only the message length is saved across recreation, and it seeds the counter.
 */
package unnamed

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.debugtools.DebugToolsManager
import com.calmetra.wmc.uicomponents.font.FontCheckBox
import com.calmetra.wmc.uicomponents.font.FontEditText
import com.calmetra.wmc.uicomponents.font.FontTextView

import java.util.ArrayList

class ReportIssueFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener {

    lateinit var messageInput: FontEditText
    private lateinit var sendPhoneDataCheckBox: FontCheckBox
    lateinit var includeDatabasesCheckBox: FontCheckBox
    private lateinit var toolbar: CustomToolbar
    lateinit var charCounterView: FontTextView
    private lateinit var sendPhoneDataListener: AudioPlayerCheckListener
    lateinit var lengthWatcher: TrimmingTextWatcher
    private lateinit var counterWatcher: TextChangeWatcher
    private lateinit var charCounterText: String

    init {
        logTag = "ReportIssueFragment"
    }

    /**
     * The send action is enabled when phone data is to be sent or the message holds any character,
     * so an empty message with the box unchecked disables it.
     */
    fun updateSendButton() {
        toolbar.setMenuItemEnabled(
            R.id.action_send,
            sendPhoneDataCheckBox.isChecked || !TextUtils.isEmpty(messageInput.text)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The restored length feeds the counter; it is 0 on first creation or when the key is
        // absent.
        val messageActualLength = savedInstanceState?.getInt(
            BUNDLE_KEY_MESSAGE_ACTUAL_LENGTH,
            0
        ) ?: 0
        view?.let {
            charCounterText = getString(R.string.send_feedback_char_counter)
            includeDatabasesCheckBox = requireView().findViewById(R.id.cb_include_databases)
            sendPhoneDataCheckBox = requireView().findViewById(R.id.cb_sendphonedata)
            messageInput = requireView().findViewById(R.id.et_user_input)
            // The length filter and the 500 passed to the counter string express the same limit,
            // so changing one means changing the other.
            messageInput.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(500)
            )
            charCounterView = requireView().findViewById(R.id.tv_char_counter)
            // The toolbar and its menu are wired only while the fragment is alive; onMenuItemClick
            // checks liveness again before touching the views.
            if (FragmentUtils.isFragmentAlive(this)) {
                toolbar = requireView().findViewById(R.id.toolbar)
                toolbar.setTitle(R.string.rate_and_report_report_issue)
                toolbar.setBackAction(0, View.OnClickListener { requireActivity().onBackPressed() })
                toolbar.inflateMenu(R.menu.report_issue_menu)
                toolbar.setOnMenuItemClickListener(this)
            }
            lengthWatcher = TrimmingTextWatcher(InputChangeCallback(this))
            counterWatcher = TextChangeWatcher(CounterCallback(this))
            sendPhoneDataListener = AudioPlayerCheckListener(this)
            // Example: a restored length of 120 formats the counter string with the arguments 120
            // and 500.
            val text = getString(
                R.string.send_feedback_char_counter,
                messageActualLength,
                500
            )
            charCounterView.text = text
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.report_issue_fragment, container, false)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        return when (menuItem.itemId) {
            R.id.action_send -> {
                // With the box unchecked, the recipient string has its spaces removed and is split
                // on commas, giving one entry per comma-separated address.
                if (!sendPhoneDataCheckBox.isChecked) {
                    val email = "support@mail.example"
                    val to: Array<String?> = if (!TextUtils.isEmpty(email)) {
                        val emailReplaced =
                            email.replace(" ", "")
                        emailReplaced.split(",").toTypedArray()
                    } else {
                        emptyArray()
                    }
                    val cc: Array<String?> = if (!TextUtils.isEmpty("")) {
                        val emailReplaced = "".replace(" ", "")
                        emailReplaced.split(",").toTypedArray()
                    } else {
                        emptyArray()
                    }
                    // The subject reads as the report-issue title, a colon, the app name, then "v"
                    // and the current version name.
                    val subject = "${getString(R.string.rate_and_report_report_issue)}: ${getString(
                        R.string.app_name
                    )} v${AppUtils.getCurrentVersionName()}"
                    val activity: FragmentActivity? = activity
                    TypingNotificationHelper.getSharedInstance()
                    val trimWhitespace: String = DisplayUtils.trimWhitespace(messageInput.text!!)
                    // When safeStartActivity returns false because the intent could not be
                    // started, the user sees a short error toast.
                    if (!AppUtils.safeStartActivity(
                            this,
                            IntentCreator.createEmailIntent(
                                activity!!,
                                true,
                                subject,
                                trimWhitespace,
                                null,
                                to,
                                cc
                            )
                        )
                    ) {
                        Toast.makeText(
                            activity,
                            R.string.feedback_dialog_submission_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    true
                } else {
                    val firstBundle = TypedBundle(Bundle())
                    val secondBundle = TypedBundle(Bundle())
                    // With the box checked, the app-data dialog is shown under this id; onResume
                    // dismisses the same id when the monitor is not running.
                    WmcDialogHelper.showDialog(this@ReportIssueFragment,
                        WMCDialog(
                            "com.lanretix.android.cmail.SETTINGS_REPORT_ISSUE_APP_DATA",
                            true,
                            false,
                            false,
                            "",
                            "",
                            false,
                            ArrayList<WmcDialogAction>(),
                            ArrayList<ChatOption>(),
                            firstBundle,
                            secondBundle,
                            null,
                            DialogContentBuilder().run {
                                message = R.string.setting_external_compressing_logs.toString()
                                build()
                            }
                        ))

                    DebugToolsManager.getInstance()
                    throw NullPointerException()
                }
            }
            else -> false
        }
    }

    /**
     * Undoes onResume by leaving the ANR ignore set and detaching every listener and watcher, so
     * no callbacks reach the fragment while paused.
     */
    override fun onPause() {
        DebugToolsManager.getInstance()
        AnrMonitor.anrIgnoreSet.remove(this)
        includeDatabasesCheckBox.setOnCheckedChangeListener(null)
        sendPhoneDataCheckBox.setOnCheckedChangeListener(null)
        messageInput.removeTextChangedListener(lengthWatcher)
        messageInput.removeTextChangedListener(counterWatcher)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The caret moves to the end of any existing text.
        messageInput.setSelection(messageInput.text!!.length)
        sendPhoneDataCheckBox.setOnCheckedChangeListener(sendPhoneDataListener)
        messageInput.addTextChangedListener(lengthWatcher)
        messageInput.addTextChangedListener(counterWatcher)
        includeDatabasesCheckBox.setOnCheckedChangeListener(null)

        DebugToolsManager.getInstance()
        AnrMonitor.anrIgnoreSet.add(this)
        // A lingering app-data dialog is dismissed when the monitor returned by DebugToolsManager
        // is no longer running.
        if (!(DebugToolsManager.getInstance() as AnrMonitor).running &&
            WmcDialogHelper.isDialogVisible(
                this,
                "com.lanretix.android.cmail.SETTINGS_REPORT_ISSUE_APP_DATA"
            )
        ) {
            WmcDialogHelper.dismissDialog(
                this,
                "com.lanretix.android.cmail.SETTINGS_REPORT_ISSUE_APP_DATA"
            )
        }
    }

    /**
     * Only the length is saved; onActivityCreated reads it back for the counter.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val text: CharSequence? = messageInput.text
        outState.putInt(BUNDLE_KEY_MESSAGE_ACTUAL_LENGTH, text?.length ?: 0)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val BUNDLE_KEY_MESSAGE_ACTUAL_LENGTH = "bundle_key_message_actual_length"
    }
}
