/*
 * Runs the confirmation dialogs shown before revoking chat text or files in a single chat, and
 * records the outcome in the shared revokeState. showRevokeDialog and showFileRevokeDialog each
 * post a WMCDialog under its own id, with negative, positive and neutral buttons, plus a "don't
 * ask again" checkbox when the setting permits. The button press comes back through
 * onDialogButtonClick, which switches on that id and event, sets the text or file revoke state,
 * may save the chosen option per peer or globally, and may fall back to revoke or send as SMS.
 * onActivityResult updates the same state from returned intents.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager

/**
 * Helper class used to manage the UI when performing a revoke operation.
 */
class SingleChatRevokeUIHelper(fragment: ResultForwardingFragment, revoker: RevokeState, savedInstanceState: Bundle?) :
    DialogUIHelper(fragment, revoker, savedInstanceState) {

    /**
     * TAG is not declared in this class; it is assigned here for this subclass.
     */
    init {
        TAG = "SingleChatRevokeUIHelper"
    }

    //----------------------------------------------------------------------------------------------
    // CHAT REVOKE
    //----------------------------------------------------------------------------------------------

    /**
     * Show a dialog to confirm the revoke before revoking.
     */
    @UiThread
    override fun showRevokeDialog() {
        // Create the text arguments
        val textArguments = TypedBundle(Bundle())
        // The argument bundles and the option list stay empty and are passed to WMCDialog as they
        // are.
        val textValueArguments = TypedBundle(Bundle())
        val buttonsList = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        // Create the text strings
        val title = R.string.chat_dialog_title_undelivered.toString()
        val message = R.string.chat_dialog_message_revoke.toString()
        // Each button is keyed by the WMCDialog event name that onDialogButtonClick compares
        // against, so a key changed here has to change there too.
        val btNegative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            .apply { text = R.string.chat_dialog_broadcast_info.toString() }
            .build()
        val btPositive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            .apply { text = R.string.dialog_wait.toString() }
            .build()
        val btNeutral = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            .apply { text = R.string.chat_dialog_send_as_sms.toString() }
            .build()
        buttonsList.add(btNegative)
        buttonsList.add(btPositive)
        buttonsList.add(btNeutral)

        // Create the dialog bundle
        val dialogBundle = WMCDialog(
            "com.lanretix.android.cmail.CHAT_REVOKE_OPTIONS",
            false,
            true,
            false,
            title,
            message,
            false,
            buttonsList,
            options,
            textArguments,
            textValueArguments,
            null,
            null
        )

        // Add the "don't ask again" section when the setting allows it
        val appSettingsManager = SettingsManager.getInstance() as AppSettingsManager
        // The checkbox is added only when setPreference returns true for the text option key; its
        // checked state comes back in the click args as BOTTOM_IS_CHECKED.
        if (UncheckedMessagesManager.setPreference(appSettingsManager, "setting_revoke_type_option", false)) {
            val checkboxOption = CheckboxOption()
            checkboxOption.text = R.string.chat_dialog_not_ask_again.toString()
            dialogBundle.setBottomViewType(checkboxOption)
        }
        // The choice is handled later by onDialogButtonClick, keyed on the CHAT_REVOKE_OPTIONS id
        // given above.
        WmcDialogHelper.showDialog(fragment, dialogBundle)
    }

    /**
     * Show a dialog to confirm the file revoke before revoking.
     */
    @UiThread
    override fun showFileRevokeDialog() {
        // Create the text arguments
        val textArguments = TypedBundle(Bundle())
        // Built the same way as showRevokeDialog, but with the file title and message, the
        // CHAT_FILE_REVOKE_OPTIONS id and the file option key for the checkbox.
        val textValueArguments = TypedBundle(Bundle())
        val buttonsList = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()

        // Create the text strings
        val title = R.string.chat_dialog_title_undelivered_file_transfers.toString()
        val message = R.string.chat_dialog_message_revoke_file_default.toString()
        val btNegative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            .apply { text = R.string.chat_dialog_broadcast_info.toString() }
            .build()
        val btPositive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            .apply { text = R.string.dialog_wait.toString() }
            .build()
        val btNeutral = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
            .apply { text = R.string.chat_dialog_send_as_sms.toString() }
            .build()
        buttonsList.add(btNegative)
        buttonsList.add(btPositive)
        buttonsList.add(btNeutral)

        // Create the dialog bundle
        val dialogBundle = WMCDialog(
            "com.lanretix.android.cmail.CHAT_FILE_REVOKE_OPTIONS",
            false,
            true,
            false,
            title,
            message,
            false,
            buttonsList,
            options,
            textArguments,
            textValueArguments,
            null,
            null
        )

        // Add the "don't ask again" section when the setting allows it
        val appSettingsManager = SettingsManager.getInstance() as AppSettingsManager
        // Uses setting_revoke_file_type_option, so the file checkbox is decided apart from the
        // text one.
        if (UncheckedMessagesManager.setPreference(appSettingsManager, "setting_revoke_file_type_option", false)) {
            val checkboxOption = CheckboxOption()
            checkboxOption.text = R.string.chat_dialog_not_ask_again.toString()
            dialogBundle.setBottomViewType(checkboxOption)
        }
        WmcDialogHelper.showDialog(fragment, dialogBundle)
    }

    /**
     * Save the file revoke option type to database.
     *
     * @param revokeFileTypeOption The selected option.
     */
    fun saveFileRevokeOption(revokeFileTypeOption: Int) {
        // conversationId is the key into the per-peer settings store.
        val peerUri = revokeState.conversationId

        // Save the option
        val currentPeerOption = (PeerSettingsManager.getInstance() as PeerSettingsStore).getInteger(
            peerUri,
            "revoke_file_type_option", -1
        )
        // A stored per-peer value, meaning anything other than the -1 default, is overwritten;
        // otherwise the choice goes to the global preference. Example: the peer holds 0 and the
        // user picks 1, so the peer entry becomes 1; the peer holds nothing, so the global
        // revoke_file_type_option becomes 1.
        if (currentPeerOption != -1)
            (PeerSettingsManager.getInstance() as PeerSettingsStore).putInteger(
                peerUri,
                "revoke_file_type_option",
                revokeFileTypeOption
            )
        else
            PreferencesManager.getInstance(false).putInt(
                "revoke_file_type_option",
                revokeFileTypeOption
            )
    }

    /**
     * Save the revoke option type to database.
     *
     * @param revokeTypeOption The selected option.
     */
    fun saveRevokeOption(revokeTypeOption: Int) {
        // Uses the same peer-or-global rule as saveFileRevokeOption, but with the
        // revocation_type_option key.
        val peerUri = revokeState.conversationId

        // Save the option
        val currentPeerOption = (PeerSettingsManager.getInstance() as PeerSettingsStore).getInteger(
            peerUri,
            "revocation_type_option", -1
        )
        if (currentPeerOption != -1)
            (PeerSettingsManager.getInstance() as PeerSettingsStore).putInteger(
                peerUri,
                "revocation_type_option",
                revokeTypeOption
            )
        else
            PreferencesManager.getInstance(false).putInt(
                "revocation_type_option",
                revokeTypeOption
            )
    }

    //----------------------------------------------------------------------------------------------
    // ACTIVITY LIFECYCLE
    //----------------------------------------------------------------------------------------------

    /**
     * Method called when returning data on activity.
     *
     * @param requestCode The request code associated with the data.
     * @param data The intent with the result.
     */
    fun onActivityResult(requestCode: Int, data: Intent): Boolean {
        // Returns true only for request code 77; code 86 updates the state but still returns
        // false, and any other code changes nothing.
        val handled: Boolean
        when (requestCode) {
            77 -> {
                if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_INFO_SUCCESS")) {
                    // The int extra is widened to Long for FlowUtils.intersects, and 0 is read if
                    // the value is missing.
                    val succeed = data.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_INFO_SUCCESS", 0).toLong()
                    if (FlowUtils.intersects(succeed, 1L)) {
                        // Revoke succeed update our state
                        revokeState.textRevokeState = 0
                    }
                    // The two checks are independent, so one result can reset the text state, the
                    // file state, both or neither.
                    if (FlowUtils.intersects(succeed, 2L)) {
                        // Revoke succeed update our state
                        revokeState.fileRevokeState = 0
                    }
                }
                handled = true
            }

            86 -> {
                // Each flag has to be present and true; the state is then reloaded from
                // RevocationDefaults for the conversation instead of being taken from the intent.
                if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_TEXT_CHANGED")
                        && data.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_TEXT_CHANGED", false)) {
                    // Revoke text status changed, get current status
                    revokeState.textRevokeState = RevocationDefaults.getRevokeType(revokeState.conversationId)
                }

                if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_FILE_CHANGED")
                        && data.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_REVOKE_FILE_CHANGED", false)) {
                    // Revoke file status changed, get current status
                    revokeState.fileRevokeState = RevocationDefaults.getFileRevokeType(revokeState.conversationId)
                }
                handled = false
            }

            else -> handled = false
        }
        return handled
    }

    //----------------------------------------------------------------------------------------------
    // EVENTS HANDLER
    //----------------------------------------------------------------------------------------------

    fun onDialogButtonClick(dialogId: String, buttonEvent: String, args: TypedBundle): Boolean {
        // Returns true only when the dialog id and the button event match one of the six cases
        // below; any other id or event returns false and changes nothing.
        val handled: Boolean
        when (dialogId) {
            "com.lanretix.android.cmail.CHAT_FILE_REVOKE_OPTIONS" -> {
                when {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == buttonEvent -> {
                        // The negative button calls fallbackToRevoke and sets the file state to 1
                        // without reading or saving the checkbox.
                        fallbackToRevoke()
                        revokeState.fileRevokeState = 1
                        handled = true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == buttonEvent -> {
                        // If the key is absent or the box is unchecked, nothing is saved; the
                        // state below is set either way.
                        if (args.containsKey("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                            val isChecked = args.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                            if (isChecked)
                            // User selected the "don't ask again" option, so use the revoke file option
                            // as the default one
                                saveFileRevokeOption(1)
                        }
                        // Mark revoke state
                        revokeState.fileRevokeState = 1
                        handled = true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == buttonEvent -> {
                        if (args.containsKey("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                            val isChecked = args.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                            if (isChecked)
                            // User selected the "don't ask again" option, so use the revoke file option
                            // as the default one
                                saveFileRevokeOption(0)
                        }
                        // Mark revoke state
                        revokeState.fileRevokeState = 0
                        // The neutral button saves 0 when checked, sets the file state to 0 and
                        // passes 2 to sendAsSMS, the same value onActivityResult tests for the
                        // file state.
                        sendAsSMS(2)
                        handled = true
                    }
                    else -> handled = false
                }
            }

            "com.lanretix.android.cmail.CHAT_REVOKE_OPTIONS" -> {
                when {
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == buttonEvent -> {
                        // The text dialog mirrors the file dialog, but it updates textRevokeState
                        // and saves through saveRevokeOption.
                        fallbackToRevoke()
                        revokeState.textRevokeState = 1
                        handled = true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == buttonEvent -> {
                        if (args.containsKey("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                            val isChecked = args.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                            if (isChecked)
                            // User selected the "don't ask again" option, so use the revoke as the
                            // default one
                                saveRevokeOption(1)
                        }
                        // Mark revoke state
                        revokeState.textRevokeState = 1
                        handled = true
                    }
                    "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" == buttonEvent -> {
                        if (args.containsKey("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                            val isChecked = args.get("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                            if (isChecked)
                            // User selected the "don't ask again" option, so use the revoke as the
                            // default one
                                saveRevokeOption(0)
                        }
                        // Mark revoke state
                        revokeState.textRevokeState = 0
                        // Passes 1 where the file dialog passes 2, matching the value
                        // onActivityResult tests for the text state.
                        sendAsSMS(1)
                        handled = true
                    }
                    else -> handled = false
                }
            }
            else -> handled = false
        }
        return handled
    }
}
