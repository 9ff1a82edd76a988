/*
 * Runs the phone-number (MSISDN) and one-time-password steps of provisioning in a single screen
 * whose input field, title and buttons are reconfigured by showMsisdnLayout or showPasswordLayout
 * through setupInputLayout. Provisioning state changes, user-input events and incoming intents
 * pick which layout is shown, and msisdnLayoutShown records the current one. A number is only
 * committed from the positive button of the verification dialog, which answers the UserInputImpl
 * MSISDN callback; a code is only committed by sendOtp, which answers the OTP callback. Listeners
 * and SMS-OTP subscriptions are added in onResume and removed in onPause. An intent handled in
 * onNewIntent sets intentHandled so the following onResume skips its own layout choice.
 */
package com.lanretix.android.cmail.provisioning.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.UserInputInterface
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.calmetra.wmc.uicomponents.font.FontButton
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText
import java.util.ArrayList
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.ActionClickListener
import unnamed.ActionClickListener6
import unnamed.AppLogger
import unnamed.LogHelper
import unnamed.AvatarRunnable
import unnamed.ContactUtils2
import unnamed.ControlManagerImpl
import unnamed.CountryCodeTransformer
import unnamed.DelayedTask
import unnamed.WmcDialogAction
import unnamed.DialogBuilder
import unnamed.TypedBundle
import unnamed.ContentBuilder
import unnamed.WMCDialog
import unnamed.WmcDialogHelper
import unnamed.ChatOption
import unnamed.EmptyAnnotation
import unnamed.FragmentUtils
import unnamed.InfoClickListener
import unnamed.StringFormatter
import unnamed.UiLog
import unnamed.MsisdnPolicy
import unnamed.ClickHandler11
import unnamed.PasscodeScreenAware
import unnamed.PayloadRunnable
import unnamed.PreferencesManager
import unnamed.DispatchRunnable30
import unnamed.EmptyCallbackMarker
import unnamed.ProvisioningBinding
import unnamed.ProvisioningUserInputNotifier
import unnamed.ProvisioningEditorActionListener
import unnamed.ProvisioningOtpEditorActionListener
import unnamed.ProvisioningLinkSpan
import unnamed.ProvisioningListener
import unnamed.ProvisioningManagerImpl
import unnamed.MsisdnTextWatcher
import unnamed.TargetActionRunnable
import unnamed.RestoreTask
import unnamed.SimCardUtils
import unnamed.DebugStrings
import unnamed.SoftKeyboardUtils
import unnamed.TaskRunnable24
import unnamed.TermsData
import unnamed.TextHelper
import unnamed.AttributeManager
import unnamed.ClickActionListener2
import unnamed.UiTask
import unnamed.UserInputEvent
import unnamed.UserInputImpl
import unnamed.UserInputListener

open class ProvisioningActivity : BaseActivity(), ProvisioningListener, UserInputListener, PasscodeScreenAware, EmptyCallbackMarker {
    init {
        logTag = "ProvisioningActivity"
    }

    /**
     * Always answers false, and being final, no subclass can change the answer.
     */
    final override fun isNotPasscodeScreen(): Boolean {
        return false
    }

    /**
     * Consumes button presses for three dialog ids raised from this screen and returns true for
     * them; any other dialog, or an unmatched button id on these dialogs, falls through to the
     * base class.
     */
    final override fun processOnDialogResult(dialogId: String, buttonId: String, data: TypedBundle): Boolean {
        when (dialogId) {
            "com.lanretix.android.cmail.USER_INPUT_PROVISIONING_ERROR_MESSAGE" -> {
                if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    UserInputImpl.acceptPendingTerms()
                    return true
                } else if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    // Declining acts only while terms are still pending, and pendingTerms is
                    // cleared afterwards, so a repeated NEGATIVE press does nothing but still
                    // returns true.
                    UserInputImpl.pendingTerms?.let { acceptedTerms ->
                        UserInputImpl.termsAccepted = false
                        acceptedTerms.callback.doTermsCallback(false)
                        UserInputImpl.pendingTerms = null
                        UserInputImpl.notifyListeners(UserInputEvent.CANCEL_SHOW_TERMS)
                    }
                    return true
                } else if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.CANCEL") {
                    UserInputImpl.acceptPendingTerms()
                    return true
                }
            }
            "com.lanretix.android.cmail.USER_INPUT_OTP_WRONG" -> {
                // Any button on the wrong-OTP dialog reopens the keyboard on the entry field so
                // the code can be typed again.
                SoftKeyboardUtils.showKeyboard(findViewById<FontTextInputEditText>(R.id.et_number))
                return true
            }
            "com.lanretix.android.cmail.PROVISIONING_VERIFICATION_FAIL" -> {
                // "Change" clears retryShown so a later retry can raise the dialog again. The
                // keyboard call is posted with a 100 ms delay rather than run inside the dialog
                // callback.
                if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    retryShown = false
                    binding.inputText.postDelayed({ SoftKeyboardUtils.showKeyboard(binding.inputText) }, 100L)
                    return true
                } else if (buttonId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    // Confirming the number disables input so the number cannot change while
                    // registration runs. It also subscribes to SMS OTP events, which onPause,
                    // sendOtp and cancelOtpProvisioning undo.
                    retryShown = false
                    setInputEnabled(false)

                    (ProvisioningManager.getInstance() as ProvisioningManagerImpl).subscribeSmsOtpEvent(
                        this,
                        this
                    )

                    // With these flags formatInputNumber returns the field text exactly as typed.
                    // It becomes both the dialog text and the hint, while the answer passed to the
                    // callback is the formatted number without the country code.
                    currentInsertedText = formatInputNumber(false, true)

                    val msisdn = formatInputNumber(false, false)
                    val msisdnWithCC = currentInsertedText

                    UserInputImpl.msisdn = msisdn
                    UserInputImpl.pendingMsisdnHint = msisdnWithCC
                    UserInputImpl.doMsisdnCallback(msisdn, true)

                    // Shows the registering view and sets showRegistering, which onNewIntent,
                    // onResume and onSaveInstanceState read.
                    setLayoutVisibility(View.VISIBLE)

                    // With the first flag set, the country code text is prefixed to the
                    // digits-only number. That value becomes the stored login username, and any
                    // stored password is cleared.
                    val deviceId = formatInputNumber(true, false)
                    PreferencesManager.getInstance(true).putString("login_username", deviceId)
                    PreferencesManager.getInstance(true).putString("login_password", null)
                    return true
                }
            }
        }
        return super.processOnDialogResult(dialogId, buttonId, data)
    }

    /**
     * Assigned in onCreate after the finishing check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProvisioningBinding
    var toolbar: CustomToolbar? = null
    /**
     * Created once in setupInputLayout, so switching between layouts never stacks a second watcher
     * on the field.
     */
    var textWatcher: MsisdnTextWatcher? = null

    /**
     * Last number the user confirmed or validated, shown in the verification dialog and kept
     * across recreation through the saved-state bundle.
     */
    var currentInsertedText: String? = null

    /**
     * Code waiting for the OTP layout; showPasswordLayout copies it into the field, and
     * provisioning state 2 clears it.
     */
    var otpText = ""

    var msisdnLayoutShown = false
    /**
     * Set by onNewIntent so the next onResume re-registers its listeners but returns before
     * choosing a layout.
     */
    var intentHandled = false

    /**
     * Guards against showing the retry form of the verification dialog twice for the same retry;
     * it is resynced to UserInputImpl.msisdnRetry after each retry check.
     */
    var retryShown = false

    /**
     * Mirrors whether the last setLayoutVisibility call was VISIBLE; it is saved with the instance
     * state and reapplied by onResume.
     */
    var showRegistering = false

    /**
     * Acts only when the provisioning extra is non-empty, comparing it case-insensitively against
     * three request kinds. intentHandled is set for any non-empty value, even one that matches
     * none of them.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            val extraProvisioning = intent.extras!!.getString("com.lanretix.android.cmail.intent.extra.PROVISIONING")
            if (!TextUtils.isEmpty(extraProvisioning)) {
                UiLog.debug(
                    logTag,
                    "onNewIntent",
                    "mPreviousLayoutMsisdn=$msisdnLayoutShown | mRetryShown=$retryShown | isMSISDNRetry=${UserInputImpl.msisdnRetry} | extraData=$extraProvisioning"
                )
                if (extraProvisioning.equals(
                        "com.lanretix.android.cmail.intent.extra.USER_INPUT_MSISDN",
                        ignoreCase = true
                    )
                ) {
                    // First number request: build the number layout. If the layout is already up
                    // but the registering view is showing while a callback waits, hide that view
                    // and re-enable input so the number can be answered again.
                    if (!msisdnLayoutShown) {
                        setLayoutVisibility(View.INVISIBLE)
                        setInputEnabled(true)
                        showMsisdnLayout()
                    } else if (showRegistering && UserInputImpl.msisdnCallback != null) {
                        showRegistering = false
                        setLayoutVisibility(View.INVISIBLE)
                        setInputEnabled(true)
                    }

                    // retryShown is set before the dialog is built, so showVerificationFailDialog
                    // picks the "unable to register" title and text.
                    if (UserInputImpl.msisdnRetry) {
                        if (!retryShown) {
                            setLayoutVisibility(View.INVISIBLE)
                            retryShown = true

                            showVerificationFailDialog()
                        }
                    }
                    retryShown = UserInputImpl.msisdnRetry

                    // Opened from the OTP notification: closes the drawer and dismisses the same
                    // notification onCreate dismisses.
                    if (intent.getBooleanExtra(
                            "notification_dismiss_otp_notification",
                            false
                        )
                    ) {
                        FragmentUtils.hideNotificationDrawer(this)
                        AppNotificationManager.getController().dismissNotification(26, 26)
                    }
                } else if (extraProvisioning.equals(
                        "com.lanretix.android.cmail.intent.extra.USER_INPUT.OTP",
                        ignoreCase = true
                    )
                ) {
                    // A missing code extra leaves otpText empty. From the number layout, the
                    // screen switches to the OTP layout, which copies otpText into the field.
                    // Already on the OTP layout, the code is auto-filled and submitted only if the
                    // extra is present and the field is empty; text the user has typed is never
                    // overwritten.
                    otpText = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.INPUT_OTP_SMS") ?: ""
                    if (msisdnLayoutShown) {
                        setLayoutVisibility(View.INVISIBLE)
                        setInputEnabled(true)
                        showPasswordLayout()
                    } else if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.INPUT_OTP_SMS")) {
                        val text = findViewById<FontTextInputEditText>(R.id.et_number)
                        if (!TextUtils.isEmpty(text.text)) {
                            UiLog.debug(logTag, SET_OTP_TEXT, "Received OTP but textInput already has text. Skipping.")
                        } else {
                            text.setText(otpText)
                            text.setSelection(text.length())
                            sendOtp()
                        }
                    }
                } else if (extraProvisioning.equals("com.lanretix.android.cmail.intent.extra.USER_INPUT.WRONG.OTP", ignoreCase = true)) {
                    // A rejected code shows the wrong-OTP error, hides the registering view and
                    // re-enables input for another attempt.
                    UiLog.debug(logTag, "onWrongOTPRequest", "User inserted the wrong OTP")
                    ProvisioningUserInputNotifier.showWrongOtpError(this, this)
                    setLayoutVisibility(View.INVISIBLE)
                    setInputEnabled(true)
                }
                intentHandled = true
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before binding is set, so nothing after this point runs for an instance that is
        // already finishing.
        if (isFinishing) {
            UiLog.debug(logTag, CREATE, "Activity is finishing")
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.provisioning_activity)

        toolbar = findViewById(R.id.toolbar)

        // The number layout is always built first. On recreation it runs before
        // currentInsertedText is read back below, so it fills the field from UserInputImpl.msisdn
        // or the SIM instead.
        showMsisdnLayout()

        // Fresh start only: dismiss any leftover verification dialog, clear the registering flag,
        // and raise the terms dialog if the manager is already in state 24, the same state
        // onProvisioningStateChanged routes there.
        if (savedInstanceState == null) {
            UiLog.debug(logTag, CREATE, "first time executing, dismissing popups")
            dismissVerificationDialog()
            showRegistering = false

            if ((ProvisioningManager.getInstance() as ProvisioningManagerImpl).state == 24) {
                showErrorMessageDialog()
            }
        } else {
            showRegistering = savedInstanceState.getBoolean(SHOW_REGISTERING, false)

            currentInsertedText = savedInstanceState.getString(BUNDLE_KEY_CURRENT_INSERTED_TEXT)
        }

        intent?.let { intent ->
            if (intent.getBooleanExtra("notification_dismiss_otp_notification", false)) {
                FragmentUtils.hideNotificationDrawer(this)
                AppNotificationManager.getController().dismissNotification(26, 26)
            }
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy, while the activity is still usable as the
     * dialog host.
     */
    final override fun onDestroy() {
        dismissVerificationDialog()
        super.onDestroy()
    }

    /**
     * Request 99 returns an SMS through the Play services SMS User Consent extra. With RESULT_OK,
     * a null data intent makes the !! throw.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            LogHelper.debug(resultCode, "Result code=", logTag, "handleOnSmsOtpConsentRequestResult")
            if (resultCode == RESULT_OK) {
                val otpResult = data!!.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                if (TextUtils.isEmpty(otpResult)) {
                    UiLog.warn(logTag, "handleOnSmsOtpConsentRequestResult", "Unable to obtain message from extra")
                } else {
                    // Group 1 takes four or more digits after the last colon and optional spaces;
                    // greedy .* means "Code: 1234, ref: 5678" yields 5678. Group 2 matches only
                    // when the whole message is exactly six letters or digits with at least one
                    // digit, such as "A1B2C3".
                    val pattern =
                        Pattern.compile(".*:\\s*([0-9]{4,})|(^(?=.*\\d)[a-zA-Z\\d]{6}$)")
                    var code = ""
                    val matcher: Matcher = pattern.matcher("")
                    // The pattern has exactly two capture groups, so the count check passes
                    // whenever find() succeeds; whichever alternative matched supplies the code.
                    if (matcher.reset(otpResult).find() && matcher.groupCount() >= 2) {
                        val matchFound = matcher.group(1) ?: matcher.group(2)
                        if (matchFound == null) {
                            UiLog.warn("SmsOtpManager", "retrieveOtpCodeFromMessage", "Unable to obtain code from content")
                        } else {
                            code = matchFound
                        }
                    } else {
                        UiLog.warn("SmsOtpManager", "retrieveOtpCodeFromMessage", "Unable to obtain code from content")
                    }

                    if (code.isEmpty()) {
                        UiLog.warn(logTag, "handleOnSmsOtpConsentRequestResult", "Unable to code from message")
                    } else {
                        // If the OTP callback is waiting, the code is delivered on the UI thread;
                        // otherwise it is parked in otpText until the OTP layout is shown.
                        if (UserInputImpl.otpCallback != null) {
                            runOnUiThread(PayloadRunnable(3, this, code))
                        } else {
                            UiLog.debug(logTag, "handleOnOtpCodeReceived", "UserInput OTPCallback not available. Saving OTP until next state=USER_INPUT_OTP")
                            otpText = code
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false with no side effects when no OTP callback is pending or the field is empty, in
     * which case a short snackbar warns.
     */
    fun sendOtp(): Boolean {
        val otpCallback: UserInputInterface.OTPCallback? = UserInputImpl.otpCallback
        if (otpCallback == null) {
            UiLog.debug(logTag, SEND_OTP, "OTP Callback is null!")
            return false
        }

        val otp = binding.inputText.text.toString()
        if (TextUtils.isEmpty(otp)) {
            Snackbar.make(findViewById(android.R.id.content), R.string.dialog_otp_warn, Snackbar.LENGTH_SHORT).show()
            return false
        }

        setInputEnabled(false)

        // The callback is cleared right after use, so a second submit returns false instead of
        // answering twice; SMS OTP events are then dropped and the registering view is shown.
        otpCallback.doOTPCallback(true, otp)
        UserInputImpl.otpCallback = null
        UserInputImpl.otpRequestType = 0

        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).unsubscribeSmsOtpEvent(this, this)

        setLayoutVisibility(View.VISIBLE)

        return true
    }

    /**
     * Sets a validity code: 1 when the formatted number has fewer than 7 characters, 2 when the
     * raw text is longer than the policy maximum, 3 when ContactUtils2 accepts country code plus
     * number and it contains no space, else 0. For example, if formatting leaves "12345"
     * unchanged, its length 5 is below 7 and the result is 1. Only a valid number opens the
     * confirmation dialog.
     */
    fun validateMsisdn(): Boolean {
        val msisdnWithoutCountryCode = formatInputNumber(false, false)
        val msisdn = formatInputNumber(false, true)
        currentInsertedText = msisdn

        // Stored even when invalid, so showMsisdnLayout offers the same text again.
        UserInputImpl.msisdn = msisdnWithoutCountryCode
        UserInputImpl.pendingMsisdnHint = msisdn

        val validResult: Int
        val countryCode = binding.countryCodeText.text?.toString() ?: ""
        val transformer = CountryCodeTransformer.getInstance()
        if (msisdnWithoutCountryCode.length < 7) {
            validResult = 1
        } else {
            val maxLength = MsisdnPolicy.getMaxLength(msisdn, countryCode, transformer)
            // This length check uses the raw field text, including any spaces or signs, not the
            // formatted number.
            if (msisdn.length > maxLength) {
                validResult = 2
            } else {
                val fullNumber = countryCode + msisdnWithoutCountryCode
                validResult = if (ContactUtils2.isValidNumber(fullNumber) && !fullNumber.contains(" ")) 3 else 0
            }
        }

        UiLog.debug(
            logTag,
            "validateMsisdn",
            StringBuilder("countryCode=").append(countryCode).append(", msisdn=").append(msisdn).append(", msisdnWithoutCountryCode=")
                .append(msisdnWithoutCountryCode).append(", validity=").append(validResult).toString()
        )
        var isValid = false
        when (validResult) {
            0 -> MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn_invalid)
            1 -> MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn)
            2 -> MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn_maximum)
            3 -> isValid = true
            else -> UiLog.reportAssertException(RuntimeException(StringFormatter.format(validResult, "Invalid validity=")))
        }

        LogHelper.debug(isValid, "msisdnWithoutCountryCode=$msisdnWithoutCountryCode, msisdn=$msisdn, isValid=", logTag, ON_MSISDN_CLICK_ACTION)
        if (isValid) {
            showVerificationFailDialog()
        }
        return isValid
    }

    /**
     * Any open instance is dismissed first, which also hides the registering view. The retry
     * wording needs both msisdnRetry and retryShown. The dialog is not cancelable, so only its two
     * buttons, handled in processOnDialogResult, can close it.
     */
    @UiThread
    fun showVerificationFailDialog() {
        dismissVerificationDialog()

        val dialogTitle =
            if (UserInputImpl.msisdnRetry && retryShown) getString(R.string.dialog_provisioning_unable_register_title) else getString(R.string.dialog_provisioning_title)

        val dialogMsg =
            if (UserInputImpl.msisdnRetry && retryShown) getString(R.string.dialog_provisioning_unable_register_text, currentInsertedText) else currentInsertedText + "\n\n" + getString(R.string.dialog_provisioning_text)

        val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.PROVISIONING_VERIFICATION_FAIL")
        dialogBuilder.setTitle(dialogTitle)
        dialogBuilder.setSubtitle(dialogMsg)
        dialogBuilder.isCancelable = false
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_change.toString()
        dialogBuilder.addItem(negativeButton)
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = (getString(if (UserInputImpl.msisdnRetry) R.string.dialog_retry else R.string.dialog_yes))
        dialogBuilder.addItem(positiveButton)
        dialogBuilder.show(this)
    }

    /**
     * Only VISIBLE sets showRegistering; both GONE and INVISIBLE clear it. The flag is updated
     * even if the layout lacks the view.
     */
    fun setLayoutVisibility(visibility: Int) {
        showRegistering = visibility == View.VISIBLE
        findViewById<View>(R.id.layout_register)?.visibility = visibility
    }

    /**
     * Does nothing without pending terms. The title and message come from the terms, and each
     * button is added only if the terms allow it, so with neither flag the dialog has no buttons.
     */
    fun showErrorMessageDialog() {
        val pendingTerms: TermsData = UserInputImpl.pendingTerms ?: return
        val params = TypedBundle(Bundle())
        val queryParams = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val listViewArray = ArrayList<ChatOption>()

        val dialog = WMCDialog(
            "com.lanretix.android.cmail.USER_INPUT_PROVISIONING_ERROR_MESSAGE",
            true,
            false,
            false,
            pendingTerms.title,
            pendingTerms.message,
            false,
            actions,
            listViewArray,
            params,
            queryParams,
            null,
            null
        )
        if (pendingTerms.hasAcceptBtn) {
            val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveButton.text = R.string.dialog_ok.toString()
            dialog.addAction(positiveButton)
        }
        if (pendingTerms.hasRejectBtn) {
            val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeButton.text = R.string.dialog_cancel.toString()
            dialog.addAction(negativeButton)
        }
        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Also hides the registering view. It is called from onCreate, onDestroy,
     * terminateActivityService and before any new verification dialog.
     */
    fun dismissVerificationDialog() {
        setLayoutVisibility(View.INVISIBLE)
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.PROVISIONING_VERIFICATION_FAIL")
    }

    /**
     * Listeners are added on every resume because onPause removes them.
     */
    final override fun onResume() {
        super.onResume()

        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).addListener(this)
        UserInputImpl.addListener(this)

        // After an intent has already chosen the layout, this returns early, which also skips the
        // state-4 SMS subscription at the end.
        if (intentHandled) {
            intentHandled = false
            return
        }

        val currentState = (ProvisioningManager.getInstance() as ProvisioningManagerImpl).state
        // Branches in order: a pending retry in state 2 re-raises the dialog in retry form; state
        // 4 or 24 on the number layout moves to the OTP layout; state 2 on the OTP layout returns
        // to the number layout; otherwise the country code is refreshed and the saved registering
        // visibility is reapplied.
        if (msisdnLayoutShown && currentState == 2 &&
            UserInputImpl.msisdnRetry
        ) {
            retryShown = true
            showMsisdnLayout()
            showVerificationFailDialog()
        } else if (msisdnLayoutShown &&
            (currentState == 4 || currentState == 24)
        ) {
            setLayoutVisibility(View.INVISIBLE)
            setInputEnabled(true)
            showPasswordLayout()
        } else if (!msisdnLayoutShown && currentState == 2) {
            showMsisdnLayout()
        } else {
            if (msisdnLayoutShown) {
                setUiCountryCode(COMLibApp.uri().getCountryCode())
            }
            setLayoutVisibility(if (showRegistering) View.VISIBLE else View.INVISIBLE)
        }

        // In state 4 SMS OTP events are subscribed, whichever branch ran above.
        if (currentState == 4) {
            (ProvisioningManager.getInstance() as ProvisioningManagerImpl).subscribeSmsOtpEvent(this, this)
        }
    }

    /**
     * Undoes the onResume and SMS registrations by removing this activity from the manager's and
     * UserInputImpl's listener lists directly.
     */
    final override fun onPause() {
        super.onPause()

        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).unsubscribeSmsOtpEvent(this, this)
        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).listenerList.remove(this)
        UserInputImpl.listeners.remove(this)
    }

    /**
     * From the OTP layout, Back cancels the OTP request and stays on screen; from the number
     * layout it sends the task to the background instead of finishing.
     */
    final override fun onBackPressed() {
        if (!msisdnLayoutShown) {
            cancelOtpProvisioning()
            return
        }
        moveTaskToBack(true)
    }

    fun cancelOtpProvisioning() {
        UiLog.debug(logTag, "cancelOtpProvisioning", "")

        UserInputImpl.acceptOtpRequest()
        (ProvisioningManager.getInstance() as ProvisioningManagerImpl).unsubscribeSmsOtpEvent(this, this)
    }

    /**
     * Returns one of three forms: the first flag gives the country code text plus the digits-only
     * formatted number; only the second flag gives the raw field text; neither flag gives the
     * formatted number. The first flag wins when both are set.
     */
    fun formatInputNumber(isWithoutCountryCode: Boolean, isWithCountryCode: Boolean): String {
        val countryCode = binding.countryCodeText.text?.toString() ?: ""
        val msisdn: String = binding.inputText.text.toString()
        if (msisdn != msisdn) {
            binding.inputText.setText(msisdn)
            binding.inputText.setSelection(binding.inputText.length())
        }
        var formattedMsisdn = msisdn
        // Formatting applies only when both field and country code are non-empty and normalizing
        // changes the length. If the normalized text differs from extractNumber's result, a
        // leading normalized country code is stripped, or the raw text is kept when there is none;
        // if they match, the normalized text is used.
        if (msisdn.isNotEmpty() && countryCode.isNotEmpty()) {
            val normalizedMsisdn = ContactUtils2.normalizeNumber(msisdn)
            if (normalizedMsisdn.length != msisdn.length) {
                if (normalizedMsisdn != MsisdnPolicy.extractNumber(msisdn)) {
                    val normalizedCC = ContactUtils2.normalizeNumber(countryCode)
                    formattedMsisdn = if (normalizedMsisdn.startsWith(normalizedCC)) {
                        normalizedMsisdn.substring(normalizedCC.length)
                    } else {
                        msisdn
                    }
                } else {
                    formattedMsisdn = normalizedMsisdn
                }
            }
        }

        return if (isWithoutCountryCode) {
            val msisdnWithoutPlus = MsisdnPolicy.extractNumber(formattedMsisdn)
            if (!TextUtils.isEmpty(countryCode)) TextHelper.concat(countryCode, msisdnWithoutPlus)
            else msisdnWithoutPlus
        } else if (isWithCountryCode) msisdn
        else formattedMsisdn
    }

    /**
     * The number field prefers currentInsertedText, then UserInputImpl.msisdn. During a retry with
     * neither value, the field is set from that empty value rather than from the SIM.
     */
    fun showMsisdnLayout() {
        if (AttributeManager.INSTANCE.getBooleanAttribute(R.attr.msisdnLayoutHasImage)) binding.headerImage.visibility =
            View.VISIBLE
        else binding.headerImage.visibility = View.GONE
        binding.inputText.setHint(R.string.login_phone_hint)
        // The tag is false here and true in the OTP layout.
        binding.inputText.setTag(R.id.tag_input_gravity_update, false)
        binding.inputText.inputType = InputType.TYPE_CLASS_PHONE
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
            DeviceUtils.deviceType
        }
        binding.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(AttributeManager.INSTANCE.getResourceId(R.attr.provisioningMsisdnTitleTextSize))
        )
        binding.titleText.setTextColor(
            ContextCompat.getColor(
                this,
                AttributeManager.INSTANCE.getResourceId(R.attr.provisioningMsisdnTitleTextColor)
            )
        )
        val lp = binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = resources.getDimensionPixelSize(
            AttributeManager.INSTANCE.getResourceId(
                R.attr.provisioningMsisdnTitleTopMargin
            )
        )
        binding.titleText.layoutParams = lp

        var msisdn = currentInsertedText
        if (TextUtils.isEmpty(msisdn)) {
            msisdn = UserInputImpl.msisdn
        }
        val hasMSISDN = !TextUtils.isEmpty(msisdn)

        if (hasMSISDN || UserInputImpl.msisdnRetry) {
            binding.inputText.setText(msisdn)
            if (hasMSISDN) {
                binding.inputText.setSelection(binding.inputText.length())
            }
        } else {
            binding.inputText.setText("")
        }

        binding.inputText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.inputText.setOnEditorActionListener(ProvisioningEditorActionListener(this))

        // Wires the number layout's action and not-now buttons and applies the country code from
        // COMLib.
        setupInputLayout(
            getString(AttributeManager.INSTANCE.getResourceId(R.attr.textProvisioningPhone)),
            COMLibApp.uri().getCountryCode(),
            InfoClickListener(this, 2),
            ClickHandler11(this, 1)
        )

        // The SIM is consulted only when there is no known number and no retry. It needs COMLib to
        // be initialized, and an empty SIM MSISDN leaves the field as it is.
        if (!hasMSISDN && !UserInputImpl.msisdnRetry) {
            var msisdnFromSim = ""
            val controlManager = ControlManager.getInstance() as ControlManagerImpl
            if (!controlManager.isComLibInitialized()) {
                UiLog.warn(logTag, "getMSISDNFromSIM", "COMLib not ready yet")
            } else {
                val activeSimSlot: SIMSlotInfo? = SimCardUtils.getActiveSimSlotInfo()
                val currentMsisdn = SimCardUtils.getMsisdn(activeSimSlot)
                if (currentMsisdn.isEmpty()) {
                    UiLog.debug(
                        logTag,
                        "getMSISDNFromSIM",
                        "No msisdn available for active sim. activeSlot=" + DebugStrings.simSlotInfoToString(activeSimSlot)
                    )
                } else {
                    // The SIM number passes through CountryCodeTransformer before it is shown.
                    val sanitizedMsisdn = CountryCodeTransformer.getInstance().transform(currentMsisdn)
                    LogHelper.debug(
                        sanitizedMsisdn,
                        StringBuilder("Returning transformed msisdn. activeSlot=").append(DebugStrings.simSlotInfoToString(activeSimSlot))
                            .append(", msisdn=").append(currentMsisdn).append(", transformedMsisdn="),
                        logTag,
                        "getMSISDNFromSIM"
                    )
                    msisdnFromSim = sanitizedMsisdn
                }
            }

            if (!TextUtils.isEmpty(msisdnFromSim)) {
                binding.inputText.setText(msisdnFromSim)
                binding.inputText.setSelection(binding.inputText.length())
            }
        }

        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.GONE
        toolbar?.setTitle(getString(R.string.provisioning_phone_header))
        // Set last, so the state and back-button handlers see the number layout only once it is
        // fully built.
        msisdnLayoutShown = true
    }

    /**
     * An INVISIBLE title stays INVISIBLE; otherwise the title is GONE when empty and VISIBLE when
     * not.
     */
    fun setupInputLayout(
        title: String,
        countryCode: String?,
        controlButton: View.OnClickListener?,
        skipButton: View.OnClickListener?
    ) {
        binding.titleText.text = if (TextUtils.isEmpty(title)) "" else title
        binding.titleText.visibility = if (binding.titleText.visibility != View.INVISIBLE) (if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE) else View.INVISIBLE

        setUiCountryCode(countryCode)

        binding.actionButton.setOnClickListener(controlButton)

        val notNowButton: FontButton = binding.notNowButton
        // If policy disallows skipping, the not-now button is blanked, unwired and hidden, not
        // just disabled.
        if (!MsisdnPolicy.isNotNowAllowed()) {
            notNowButton.text = ""
            notNowButton.setOnClickListener(null)
            notNowButton.visibility = View.INVISIBLE
        } else {
            notNowButton.setText(R.string.not_now)
            notNowButton.setOnClickListener(skipButton)
            notNowButton.visibility = View.VISIBLE
        }

        if (textWatcher == null) {
            val watcher = MsisdnTextWatcher(binding.inputText, binding.actionButton)
            textWatcher = watcher
            binding.inputText.addTextChangedListener(watcher)
        }
        // The keyboard request is posted with a 100 ms delay rather than run immediately.
        binding.inputText.postDelayed({ SoftKeyboardUtils.showKeyboard(binding.inputText) }, 100L)
    }

    fun showPasswordLayout() {
        binding.headerImage.visibility = View.GONE

        val title = getString(AttributeManager.INSTANCE.getResourceId(R.attr.textProvisioningPassword))
        val controlButton: View.OnClickListener = ActionClickListener(this, 5)
        DeviceUtils.deviceType

        // Passing a null country code makes setUiCountryCode hide the code view and return without
        // touching the field filters.
        setupInputLayout(
            title,
            null,
            controlButton,
            ClickActionListener2(this, 2)
        )

        // The password input type masks the code. The 50-character filter replaces any
        // 17-character limit set by setUiCountryCode for the number layout.
        binding.inputText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.inputText.hint = getString(R.string.provisioning_password_hint)
        binding.inputText.setTag(R.id.tag_input_gravity_update, true)
        binding.inputText.requestFocus()
        binding.inputText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        binding.inputText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.inputText.setOnEditorActionListener(ProvisioningOtpEditorActionListener(this))

        // Puts any parked code into the field, with the cursor at the end.
        binding.inputText.setText(otpText)
        binding.inputText.setSelection(binding.inputText.length())

        binding.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(AttributeManager.INSTANCE.getResourceId(R.attr.provisioningOtpTitleTextSize))
        )
        binding.titleText.setTextColor(
            ContextCompat.getColor(
                this,
                AttributeManager.INSTANCE.getResourceId(R.attr.provisioningOtpTitleTextColor)
            )
        )
        val lp = binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = resources.getDimensionPixelSize(
            AttributeManager.INSTANCE.getResourceId(
                R.attr.provisioningOtpTitleTopMargin
            )
        )
        binding.titleText.layoutParams = lp
        binding.titleText.setText(R.string.acs_activation_login_password_hint)
        binding.titleText.visibility = View.VISIBLE

        binding.subtitleText.visibility = View.VISIBLE
        val linkMessage = getString(R.string.request_otp_change_number_text)
        val linkButton = getString(R.string.request_otp_change_number_link)
        // The link text is appended after a space, and its span covers only that part: for "Wrong
        // number?" plus "Change", start is 14 and end is 20. indexOf finds the first occurrence,
        // so the span lands earlier if the message already contains the link text.
        val requestOtpMessage = TextHelper.concat(linkMessage, " ", linkButton)
        val start = requestOtpMessage.indexOf(linkButton)
        val end = start + linkButton.length
        val dialogSpannable = SpannableString(requestOtpMessage)
        dialogSpannable.setSpan(ProvisioningLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialogSpannable.setSpan(
            TextAppearanceSpan(this, AttributeManager.INSTANCE.getResourceId(R.attr.textViewProvisioningLoginSubtitleLink)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitleText.text = dialogSpannable
        // LinkMovementMethod is what lets clickable spans in a TextView react to taps.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

        toolbar?.setBackAction(0, ActionClickListener6(this, 3))

        // Cleared last; the back button now cancels OTP provisioning instead of leaving the
        // screen.
        msisdnLayoutShown = false
    }

    /**
     * Both overloads save the same two values, and a null text is saved as an empty string through
     * Objects.toString.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SHOW_REGISTERING, showRegistering)
        outState.putString(BUNDLE_KEY_CURRENT_INSERTED_TEXT, Objects.toString(currentInsertedText, ""))
        super.onSaveInstanceState(outState)
    }

    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putBoolean(SHOW_REGISTERING, showRegistering)
        outState.putString(BUNDLE_KEY_CURRENT_INSERTED_TEXT, Objects.toString(currentInsertedText, ""))
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * An empty or null code hides the view and returns, leaving the current field filters
     * untouched.
     */
    fun setUiCountryCode(countryCode: String?) {
        if (TextUtils.isEmpty(countryCode)) {
            binding.countryCodeText.visibility = View.GONE
            return
        }

        // The code is prefixed with the first policy prefix; if that were "+", then "351" becomes
        // "+351". The view stays GONE either way, but its text is what formatInputNumber and
        // validateMsisdn read.
        val normalizedCC = MsisdnPolicy.countryCodes[0] + countryCode
        UiLog.debug(logTag, "setUiCountryCode", "countryCode=$countryCode, countryCodeText=$normalizedCC")
        binding.countryCodeText.text = normalizedCC
        binding.countryCodeText.visibility = View.GONE
        // Caps the number field at 17 characters, which replaces any earlier filter.
        binding.inputText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_NUMBER_LEN_WITH_CC))
    }

    /**
     * Also drops the verification dialog and hides the registering view.
     */
    final override fun terminateActivityService() {
        super.terminateActivityService()
        dismissVerificationDialog()
    }

    final override fun terminateWifiProvisioning() {
        super.terminateWifiProvisioning()

        // Posts the same restore task as the terminal provisioning states, but only while the
        // activity is alive.
        if (FragmentUtils.isActivityAlive(this)) {
            runOnUiThread(RestoreTask(this, 5))
        }
    }

    /**
     * The action button is enabled only when input is enabled and the field already has text;
     * focusability is toggled so a disabled field cannot take focus.
     */
    fun setInputEnabled(enabled: Boolean) {
        binding.inputText.isEnabled = enabled
        binding.actionButton.isEnabled = enabled && !TextUtils.isEmpty(binding.inputText.text)
        binding.notNowButton.isEnabled = enabled
        binding.inputText.isFocusable = enabled
        binding.inputText.isFocusableInTouchMode = enabled
    }

    final override fun onProvisioningStateChanged(@EmptyAnnotation state: Int) {
        val newState = state
        // Covers -4 through 26, except 5, split by meaning: terminal states post the restore task;
        // 2 clears otpText, returns to the number layout if needed and resyncs retryShown; 4 on
        // the number layout posts a task; 24 raises the terms dialog. Any other value, such as 5
        // or 27, is reported as an assertion.
        when (newState) {
            -4, -3, -2, -1, 0, 1, 3, in 6..23, 25, 26 -> {
                if (FragmentUtils.isActivityAlive(this)) {
                    runOnUiThread(RestoreTask(this, 5))
                }
            }
            2 -> {
                otpText = ""
                if (!msisdnLayoutShown) {
                    runOnUiThread(TargetActionRunnable(this, 1))
                }
                runOnUiThread(UiTask(this, 6))

                retryShown = UserInputImpl.msisdnRetry
            }
            4 -> {
                if (msisdnLayoutShown) {
                    runOnUiThread(TaskRunnable24(this, 8))
                }
            }
            // Called directly rather than posted with runOnUiThread like the other branches.
            24 -> showErrorMessageDialog()
            else -> UiLog.reportAssertException(
                IllegalArgumentException(StringFormatter.format(newState, "Unsupported ProvisioningState value: "))
            )
        }
    }

    final override fun onUserInputEvent(event: UserInputEvent) {
        // Every event first dismisses this notification and any open wrong-OTP dialog, even events
        // that then do nothing.
        AppNotificationManager.getController().dismissNotification(0, 342653380)

        if (!WmcDialogHelper.isDialogDismissed("com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")) {
            WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")
        }

        // dispatched by the event's ordinal
        when (event.ordinal) {
            // Branches depend on enum ordinals, so reordering UserInputEvent changes which branch
            // runs. Ordinal 1 acts only on the number layout, 5 switches to it only if it is not
            // already shown, and ordinals other than 1, 5, 6 and 10 do nothing more.
            1 -> {
                if (!msisdnLayoutShown) {
                    return
                }
                runOnUiThread(UiTask(this, 6))

                retryShown = UserInputImpl.msisdnRetry
            }
            10 -> runOnUiThread(DispatchRunnable30(this, 4))
            5 -> {
                if (msisdnLayoutShown) {
                    return
                }
                runOnUiThread { showMsisdnLayout() }
            }
            6 -> runOnUiThread(AvatarRunnable(this, 6))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * Field limit applied by setUiCountryCode whenever a country code is shown.
         */
        private const val MAX_NUMBER_LEN_WITH_CC = 17

        /**
         * Bundle key for showRegistering; the other strings here are log method tags.
         */
        private const val SHOW_REGISTERING = "Show registering"
        private const val CREATE = "onCreate"
        private const val SEND_OTP = "sendOTP"
        private const val SET_OTP_TEXT = "setOtpText"
        private const val ON_MSISDN_CLICK_ACTION = "onMsisdnClickAction"

        private const val BUNDLE_KEY_CURRENT_INSERTED_TEXT = "BUNDLE_KEY_CURRENT_INSERTED_TEXT"
    }
}
