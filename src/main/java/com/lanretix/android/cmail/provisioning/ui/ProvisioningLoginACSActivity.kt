/*
 * Collects the user's phone number and country provider during provisioning and confirms the
 * number through a dialog before passing it to UserInputImpl. onCreate fills the provider spinner
 * and the number field from UserInputImpl's stored provider and number. confirmNumber validates
 * the text and shows a confirmation dialog, whose button results come back through
 * processOnDialogResult. A positive answer stores the number, shows the register layout with
 * inputs disabled and calls the primary identity callback. The activity is a UserInputImpl
 * listener only between onResume and onPause, and each event it receives is handed to the UI
 * thread.
 */
package com.lanretix.android.cmail.provisioning.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ServiceProvider
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText
import java.util.ArrayList
import java.util.Objects
import unnamed.AttributeManager
import unnamed.CallFeatureGate
import unnamed.ClickHandler
import unnamed.ContactUtils2
import unnamed.ContentBuilder
import unnamed.CountryCodeTransformer
import unnamed.EditorActionListener
import unnamed.MsisdnPolicy
import unnamed.MsisdnTextWatcher
import unnamed.ProviderSpinnerAdapter
import unnamed.MsisdnProvisioningBinding
import unnamed.ProvisioningSpinnerListener
import unnamed.UiTaskRunnable
import unnamed.ShowKeyboardRunnable
import unnamed.SoftKeyboardUtils
import unnamed.TypedBundle
import unnamed.UserInputEvent
import unnamed.UserInputImpl
import unnamed.UserInputListener
import unnamed.WMCDialog
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.TextHelper

@Suppress("TooManyFunctions")
open class ProvisioningLoginACSActivity : BaseActivity(), UserInputListener {
    /**
     * Assigned in onCreate, so every method that touches the views needs onCreate to have run
     * first.
     */
    lateinit var binding: MsisdnProvisioningBinding

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        logTag = "ProvisioningLoginACSActivity"
    }

    /**
     * The inner when has no else branch, so a verification-dialog button other than NEGATIVE or
     * POSITIVE falls through to the base class.
     */
    final override fun processOnDialogResult(dialogTag: String, buttonTag: String, data: TypedBundle): Boolean {
        when (dialogTag) {
            "com.lanretix.android.cmail.PROVISIONING_VERIFICATION_FAIL" -> {
                when (buttonTag) {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                        // The NEGATIVE button of the confirmation dialog returns the user to
                        // editing, and the keyboard reopens on the number field after 100 ms.
                        binding.inputEditText.postDelayed(ShowKeyboardRunnable(this, 5), 100)
                        return true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                        // This is the unprefixed number that confirmNumber stored in the dialog
                        // extras.
                        val number = data.getSerializable("com.lanretix.android.cmail.MSISDN") as String
                        setRegisterVisibility(View.VISIBLE)
                        setInputsEnabled(false)
                        UserInputImpl.msisdn = number
                        UserInputImpl.pendingMsisdnHint = number
                        val voipProvider = UserInputImpl.primaryServiceProvider
                        if (voipProvider != null) {
                            // With no primary provider, the number is stored but no callback is
                            // made, and the inputs stay disabled.
                            UserInputImpl.doPrimaryIdentityCallback(number, voipProvider)
                        }
                        return true
                    }
                }
            }
            "com.lanretix.android.cmail.USER_INPUT_OTP_WRONG" -> {
                // Any button on the wrong-OTP dialog reopens the keyboard on the number field.
                SoftKeyboardUtils.showKeyboard(findViewById<FontTextInputEditText>(R.id.et_number))
                return true
            }
        }
        return super.processOnDialogResult(dialogTag, buttonTag, data)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.provisioning_login_acs_activity)

        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        binding.statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(AttributeManager.INSTANCE.getResourceId(R.attr.provisioningMsisdnTitleTextSize)))

        binding.inputEditText.run {
            // The watcher is given the continue button so it can update the button as the text
            // changes.
            addTextChangedListener(MsisdnTextWatcher(binding.inputEditText, binding.button))
            setTag(R.id.tag_input_gravity_update, true)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(EditorActionListener(this@ProvisioningLoginACSActivity))
        }

        val providers: List<ServiceProvider>? = UserInputImpl.primaryIdentityProviders
        val inflater = LayoutInflater.from(this)
        val context: Context = COMLibApp.getContext()
        val providerSpinnerAdapter = ProviderSpinnerAdapter(
                context,
                R.layout.provider_spinner_list_item, providers)
        providerSpinnerAdapter.inflater = inflater
        // The providers list may be null, and the unchecked cast lets a null value through.
        @Suppress("UNCHECKED_CAST")
        providerSpinnerAdapter.providers = providers as ArrayList<ServiceProvider>?
        providerSpinnerAdapter.useCountryName = true
        binding.spinner.adapter = providerSpinnerAdapter

        //set last used phone number
        val savedNumber: String? = UserInputImpl.msisdn
        binding.inputEditText.setText(savedNumber)
        if (!TextUtils.isEmpty(savedNumber)) {
            // Placing the cursor at the end lets the user keep typing after the restored number.
            binding.inputEditText.setSelection(binding.inputEditText.length())
        }

        //set PSP, if there is the current selected provider
        val provider = UserInputImpl.primaryServiceProvider
        if (provider != null && providers != null) {
            // The first provider whose country code matches the stored provider is selected; with
            // no match, the spinner keeps its default position.
            for (i in providers.indices) {
                //Check country code
                if (providers[i].getCountryCode() == provider.countryCode) {
                    binding.spinner.setSelection(i)
                    break
                }
            }
            val internationalPsp: String? = provider.internationalPrefix
            // The length limit is derived from the current text and the provider's international
            // prefix, and the filter is set only when a provider is present.
            val maxLength = MsisdnPolicy.getMaxLength(Objects.toString(binding.inputEditText.text, ""), internationalPsp,
                    CountryCodeTransformer.getInstance())
            binding.inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        binding.button.run {
            visibility = View.VISIBLE
            setText(R.string.dialog_continue)
            setOnClickListener(ClickHandler(this@ProvisioningLoginACSActivity, 4))
        }
        binding.spinner.setOnItemSelectedListener(ProvisioningSpinnerListener(this))

        // The initial state hides the register layout and enables the inputs.
        setRegisterVisibility(View.INVISIBLE)
        setInputsEnabled(true)
    }

    final override fun onPause() {
        // This pairs with addListener in onResume, so events reach the activity only while it is
        // in the foreground.
        UserInputImpl.listeners.remove(this)
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        UserInputImpl.addListener(this)

        // A set primaryIdentityCallback puts the screen back into edit mode, undoing the disabled
        // state left by the POSITIVE branch.
        if (UserInputImpl.primaryIdentityCallback != null) {
            setRegisterVisibility(View.INVISIBLE)
            setInputsEnabled(true)
        }
    }

    final override fun onBackPressed() {
        //don't close the app, only move to background
        moveTaskToBack(true)
    }

    final override fun onUserInputEvent(status: UserInputEvent) {
        val controller = AppNotificationManager.getController()
        // On every input event, the notification is dismissed, and the wrong-OTP dialog is closed
        // if it is still showing.
        controller.dismissNotification(0, 342653380)
        if (!WmcDialogHelper.isDialogDismissed("com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")) {
            WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.USER_INPUT_OTP_WRONG")
        }
        // The event can arrive on any thread, and runOnUiThread runs it in place on the UI thread
        // or posts it from any other thread.
        runOnUiThread(UiTaskRunnable(5, this, status))
    }

    /**
     * Formats the field's text with MsisdnPolicy and writes the result back when it differs. A
     * false argument puts the provider's international prefix in front: with prefix "44" and a
     * formatted "7700900123", the result is "447700900123".
     */
    fun getPhoneNumber(fullNumber: Boolean): String {
        val serviceProvider = UserInputImpl.primaryServiceProvider

        //get current number without changing the number
        var phoneNumber = binding.inputEditText.text.toString()

        //filter number
        var filteredNumber = MsisdnPolicy.formatNumber(phoneNumber)
        if (phoneNumber != filteredNumber) {
            binding.inputEditText.setText(filteredNumber)
            binding.inputEditText.setSelection(binding.inputEditText.length())
        }

        //prepend the international prefix
        if (!fullNumber && serviceProvider != null) {
            val countryCode = serviceProvider.internationalPrefix
            if (!TextUtils.isEmpty(countryCode)) {
                filteredNumber = TextHelper.concat(countryCode, filteredNumber)
            }
        }
        return filteredNumber
    }

    /**
     * Checks run in order: a valid number with no spaces, then at least 7 characters, then at most
     * 15 characters including the prefix. For example, a 10-digit number with a 2-digit prefix
     * gives 12 characters and passes. The method returns true only when the confirmation dialog is
     * shown.
     */
    fun confirmNumber(): Boolean {
        val phoneNumber = getPhoneNumber(true)

        if (!ContactUtils2.isValidNumber(phoneNumber) || phoneNumber.contains(" ")) {
            MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn_invalid)
            return false
        }

        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length < 7) {
            MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn)
            return false
        }
        val fullNumber = getPhoneNumber(false)
        if (fullNumber.length > 15) {
            MsisdnPolicy.showWarning(this, R.string.dialog_msisdn_warn_maximum)
            return false
        }
        // The dialog shows the prefixed number after a "+", while the extras carry the unprefixed
        // number.
        val confirmMessage =
                "+" + this.getPhoneNumber(false) + "\n\n" + getString(R.string.dialog_provisioning_text)

        val extras = TypedBundle(Bundle())
        extras.putSerializable("com.lanretix.android.cmail.MSISDN", phoneNumber)
        val requestBundle = TypedBundle(Bundle())
        val responseBundle = TypedBundle(Bundle())

        val actionList = ArrayList<WmcDialogAction>()

        val btnChange = ContentBuilder.createButton(confirmMessage, "value",
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
            text = R.string.dialog_change.toString()
        }
        CallFeatureGate.addButton(btnChange, "value", actionList, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
            text = R.string.dialog_yes.toString()
            this.extras = extras
        }.also {
            actionList.add(it.build())
        }

        // The dialog uses the PROVISIONING_VERIFICATION_FAIL tag, so its buttons are routed to the
        // first branch of processOnDialogResult.
        WmcDialogHelper.showDialog(this, WMCDialog("com.lanretix.android.cmail.PROVISIONING_VERIFICATION_FAIL", true, false, false, R.string.dialog_provisioning_title.toString(), confirmMessage, false, actionList, ArrayList(), requestBundle, responseBundle, null, null))
        return true
    }

    fun setRegisterVisibility(visible: Int) {
        findViewById<View>(R.id.layout_register).visibility = visible
    }

    fun setInputsEnabled(enabled: Boolean) {
        binding.inputEditText.isEnabled = enabled
        // The continue button needs both enabled inputs and a non-empty number.
        binding.button.isEnabled = enabled && !TextUtils.isEmpty(binding.inputEditText.text)
        binding.spinner.isEnabled = enabled
    }
}
