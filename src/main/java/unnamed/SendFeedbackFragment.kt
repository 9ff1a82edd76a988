/*
 * Shows a feedback editor capped at 500 characters, with a live counter and a send item that is
 * enabled only while the trimmed text is non-empty. Sending opens a confirmation dialog. On its
 * positive action the text, optionally wrapped in an app-rating template with device details, goes
 * out through an email intent to comma-separated recipients taken from the arguments. Arguments
 * and the saved length are read in onActivityCreated, text watchers are attached in onResume and
 * detached in onPause, and the counted length survives recreation through the instance state.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import java.util.regex.Pattern

class SendFeedbackFragment : ResultForwardingFragment(), Toolbar.OnMenuItemClickListener {

	init {
		logTag = "SendFeedbackFragment"
	}
	
	lateinit var messageInput: EditText
	lateinit var charCounter: TextView
	lateinit var sendButtonWatcher: TextWatcher
	
	lateinit var charCounterWatcher: TextChangeWatcher
	/**
	 * Character count shown by the counter; it is restored from the saved state and written back
	 * in onSaveInstanceState.
	 */
	@JvmField var messageLength: Int = 0
	var destinations: String? = null
	var ccDestinations: String? = null
	var useAppRatingTemplate: Boolean = false
	var bodyAsHtml: Boolean = true

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.send_feedback_fragment, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		savedInstanceState?.let {
			messageLength = it.getInt(KEY_ACTUAL_TEXT_LENGTH, 0)
		}

		// Missing arguments keep the defaults: no recipients, no CC, no template and an HTML body.
		arguments?.let {
			destinations = it.getString("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_DESTINATIONS")
			ccDestinations = it.getString("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_CC_DESTINATIONS", null)
			useAppRatingTemplate = it.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_USE_APP_RATING_EMAIL_BODY_TEMPLATE", false)
			bodyAsHtml = it.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_FEEDBACK_EMAIL_BODY_HTML", true)
		}

		view?.also {
			charCounter = it.findViewById(R.id.tv_char_counter)
			messageInput = it.findViewById(R.id.et_user_input)
			// The length filter rejects input beyond FEEDBACK_MAX_CHARS (500) characters.
			messageInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(FEEDBACK_MAX_CHARS))
			
			// The watchers are only created here; they are attached later in onResume, which runs
			// after this method.
			charCounterWatcher = TextChangeWatcher(CharCounterListener(this))
			sendButtonWatcher = SendButtonWatcher()

			if (FragmentUtils.isFragmentAlive(this)) {
				val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
				toolbar.setTitle(R.string.rate_and_report_send_report)
				toolbar.setBackAction(0, ClickHandler7(this, 2))
				toolbar.inflateMenu(R.menu.report_issue_menu)
				toolbar.setOnMenuItemClickListener(this)
			}
			// The counter starts from the restored length, e.g. 0 of 500 on a fresh screen.
			charCounter.text = getString(R.string.send_feedback_char_counter, messageLength, FEEDBACK_MAX_CHARS)
		} 
	}

	private inner class SendButtonWatcher: TextWatcher {
		override fun afterTextChanged(s: Editable?) {}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			updateSendButton()
		}
	}

	/**
	 * Returns quietly once the view is gone. Otherwise it enables the send item only if trimText()
	 * of the input leaves text.
	 */
	fun updateSendButton() {
		val view = view ?: return
		view.findViewById<CustomToolbar>(R.id.toolbar)
			.setMenuItemEnabled(R.id.action_send, !TextUtils.isEmpty(messageInput.text.trimText()))
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		if (!FragmentUtils.isFragmentAlive(this)) {
			UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
			return false
		}
		return when (item.itemId) {
			R.id.action_send -> {
				// Both bundles go to the dialog empty, and the custom option list stays empty.
				val displayData = TypedBundle(Bundle())
				val cancelData = TypedBundle(Bundle())

				val buttons: ArrayList<WmcDialogAction> = arrayListOf()
				val customList: ArrayList<ChatOption> = arrayListOf()

				val displayTitle: String = R.string.send_feedback_confirmation_dialog_title.toString()
				val message: String = R.string.send_feedback_confirmation_dialog_message.toString()

				val buttonList: ArrayList<WmcDialogAction> = buttons

				val buttonItem: ArrayList<ChatOption> = customList

				val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
				    text = R.string.send_feedback_confirmation_dialog_no.toString()
				}
				
				// adds the negative action to the list and starts the positive one
				buttonList.add(negativeButton.build())
				val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
				    text = R.string.send_feedback_confirmation_dialog_yes.toString()
				}

				buttonList.add(positiveButton.build())
				
				// The dialog only asks for confirmation. The email is sent later, in
				// handleDialogAction, when the POSITIVE action comes back for
				// SEND_FEEDBACK_CONFIRMATION.
				WmcDialogHelper.showDialog(
					this,
					WMCDialog(SEND_FEEDBACK_CONFIRMATION, true, true, false, displayTitle, message, false,
						buttonList, buttonItem, displayData, cancelData, null, null)
				)

				true
			}
			else -> false
		}
	}

	override fun handleDialogAction(
		dialogId: String,
		dialogAction: String,
		dialogData: TypedBundle
	): Boolean {
		// Only the positive answer to this fragment's confirmation dialog is handled here;
		// everything else falls through to the superclass.
		if (SEND_FEEDBACK_CONFIRMATION == dialogId &&
			"com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == dialogAction
		) {

			val activity = getActivity()

			// A missing or dead activity is reported, and true is still returned so the action
			// counts as handled.
			if (activity == null || !FragmentUtils.isActivityAlive(activity)) {
				UiLog.reportAssertException(RuntimeException("activity not available activity=$activity"))
				return true
			}
			var emailBody = messageInput.text.trimText()

			if (useAppRatingTemplate) {
				// The literal "%s" is passed as the first argument, so the resolved template still
				// holds one placeholder, which format then fills with the trimmed text.
				val emailTemplate = activity.getString(
					R.string.app_rating_feedback_email_body_template,
					"%s",
					activity.getString(
						R.string.app_rating_feedback_email_body_model_name_template,
						Build.BRAND,
						Build.DEVICE
					),
					Build.VERSION.SDK_INT.toString(),
					AppUtils.getCurrentVersionName()
				)
				// An empty template leaves the plain trimmed text as the body.
				if (!TextUtils.isEmpty(emailTemplate)) {
					emailBody = emailTemplate.format(emailBody)
				}
			}

			val subject = getString(
				R.string.send_feedback_email_subject_template,
				getString(R.string.rate_and_report_send_report),
				getString(R.string.app_name),
				AppUtils.getCurrentVersionName()
			)

			// Extract email recipient information
			val recipients = destinations?.takeIf { it.isNotEmpty() }
				?.replace(" ", "")?.let { Pattern.compile(",").split(it) } ?: arrayOf()

			// This uses the same parsing as for recipients: spaces are removed and the rest is
			// split on commas, so "a, b" gives ["a", "b"], and null or empty gives an empty array.
			val ccRecipients = ccDestinations?.takeIf { it.isNotEmpty() }
				?.replace(" ", "")?.let { Pattern.compile(",").split(it) } ?: arrayOf()

			// Send email
			if (!AppUtils.safeStartActivity(this, TypingNotificationHelper.getSharedInstance().createEmailIntent(
					activity, bodyAsHtml, subject, emailBody, null, recipients, ccRecipients
			))) {
				// A false result from safeStartActivity is reported to the user with a short
				// toast.
				Toast.makeText(activity, R.string.feedback_dialog_submission_error, Toast.LENGTH_SHORT).show()
			}
			return true
		}
		return super.handleDialogAction(dialogId, dialogAction, dialogData)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putInt(KEY_ACTUAL_TEXT_LENGTH, messageLength)
		super.onSaveInstanceState(outState)
	}

	/**
	 * Moves the cursor to the end of the text before attaching the watchers. Pairing this with
	 * their removal in onPause keeps each watcher attached only once per resume.
	 */
	override fun onResume() {
		super.onResume()
		messageInput.apply { setSelection(text.length) }.run {
			addTextChangedListener(charCounterWatcher)
			addTextChangedListener(sendButtonWatcher)
		}
		// Sets the send item for the current text, since the watchers react only to later changes.
		updateSendButton()
	}
	
	override fun onPause() {
		messageInput.run {
			removeTextChangedListener(charCounterWatcher)
			removeTextChangedListener(sendButtonWatcher)
		}
		super.onPause()
	}

	companion object {
		private const val FEEDBACK_MAX_CHARS = 500
		private const val KEY_ACTUAL_TEXT_LENGTH = "message_actual_length"
		private const val SEND_FEEDBACK_CONFIRMATION = "com.lanretix.android.cmail.SEND_FEEDBACK_CONFIRMATION"
	}
}
