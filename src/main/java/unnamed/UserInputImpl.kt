/*
 * Implements the engine's user-input interface by turning each request into a dialog on the
 * current activity or an event sent to registered listeners, while the engine's callback waits in
 * companion-object state until the UI answers. Companion helpers such as doMsisdnCallback,
 * doPrimaryIdentityCallback, selectSimSlot and acceptPendingTerms read the stored callback, clear
 * it and invoke it. The cancel methods clear the same fields, dismiss dialogs by tag and notify
 * listeners. A number and provider handed to submitMsisdn wait in pendingMsisdn and
 * pendingServiceProvider until the next requestMSISDN or requestPrimaryIdentity uses them. The
 * companion init registers a provisioning notifier and pushes it the current state.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ServiceProvider
import com.dortatra.wcl.UserInputInterface
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class UserInputImpl : UserInputInterface(){
    @WorkerThread
    override fun cancelRequestCellularNetworkAccess() {
        UiLog.debug(TAG, "cancelRequestCellularNetworkAccess", "")

        // setRequestCellularNetworkAllowed logs only on a change, so a repeated cancel leaves the
        // flag false and logs nothing.
        setRequestCellularNetworkAllowed(false)
        // With the callback gone, a later doCellularNetworkAccessCallback still resets the flag
        // but calls nothing.
        cellularNetworkAccessCallback = null

        val currentActivity = BaseActivity.currentActivity
        // Both tags are dismissed because either the access prompt or its write-settings follow-up
        // may be the one showing.
        WmcDialogHelper.dismissDialog(
            currentActivity,
            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK",
            "com.lanretix.android.cmail.USER_INPUT_REQUEST_CELLULAR_NETWORK_REQUEST_WRITE_SETTINGS"
        )
    }

    @WorkerThread
    override fun cancelRequestMSISDN() {
        UiLog.debug(TAG, "cancelRequestMSISDN", "User Input | cancelRequestMSISDN")

        // These are the same two error-dialog tags that cancelRequestPrimaryIdentity dismisses,
        // since the MSISDN and primary identity retry dialogs use them.
        WmcDialogHelper.dismissDialog(
            BaseActivity.currentActivity,
            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING",
            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING_MSISDN"
        )
        msisdnCallback = null
        // Clearing msisdn means the next requestMSISDN or requestPrimaryIdentity has no prefilled
        // number, so neither shows its retry error dialog.
        msisdn = null
        val baseActivity: BaseActivity? = BaseActivity.currentActivity
        if (baseActivity != null) {
            // Wifi provisioning is ended only when an activity exists; with none, only the fields
            // and listeners are updated.
            baseActivity.terminateWifiProvisioning()
        }
        notifyListeners(UserInputEvent.CANCEL_MSISDN_REQUEST)
    }

    @WorkerThread
    override fun cancelRequestOTP() {
        UiLog.debug(TAG, "cancelRequestOTP", "User Input | cancelRequestOTP")

        // Resetting otpCallback makes acceptOtpRequest skip its callback and event, though it
        // still sets msisdnRequestPending.
        otpCallback = null
        // Zero is the same reset value acceptOtpRequest uses; requestOtpInternal treats 1 as the
        // wrong-OTP case.
        otpRequestType = 0
        val baseActivity: BaseActivity? = BaseActivity.currentActivity
        if (baseActivity != null) {
            baseActivity.terminateWifiProvisioning()
        }
        notifyListeners(UserInputEvent.CANCEL_OTP_REQUEST)
    }

    @WorkerThread
    override fun cancelRequestPermission() {
    }

    @WorkerThread
    override fun cancelRequestPrimaryIdentity() {
        UiLog.debug(TAG, "cancelRequestPrimaryIdentity", "User Input | cancelRequestPrimaryIdentity")

        WmcDialogHelper.dismissDialog(
            BaseActivity.currentActivity,
            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING",
            "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING_MSISDN"
        )
        // With primaryServiceProvider null, requestPrimaryIdentity takes its dismiss branch
        // instead of showing the retry dialog until a provider is stored again.
        primaryServiceProvider = null
        primaryIdentityCallback = null
        primaryIdentityProviders = null
        notifyListeners(UserInputEvent.CANCEL_PRIMARY_ID_REQUEST)
    }

    @WorkerThread
    override fun cancelSelectActiveSIMSlot() {
        UiLog.debug(TAG, "cancelSelectActiveSIMSlot", "")

        val currentActivity = BaseActivity.currentActivity
        // Dismisses both the SIM chooser and the new-SIM dialog, whichever is on screen.
        WmcDialogHelper.dismissDialog(
            currentActivity,
            "com.lanretix.android.cmail.USER_INPUT_SELECT_ACTIVE_SIM",
            "com.lanretix.android.cmail.USER_INPUT_NEW_SIM_CARD"
        )
        // After this, selectSimSlot logs a warning instead of answering the engine.
        simSlotCallback = null
        // No dedicated cancel event exists for SIM selection here, so listeners get the generic
        // update.
        notifyListeners(UserInputEvent.GENERIC_USER_INPUT_UPDATE)
    }

    @WorkerThread
    override fun cancelShowTerms() {
        UiLog.debug(TAG, "cancelShowTerms", "User Input | cancelShowTerms")

        // pendingTerms is left in place, so acceptPendingTerms can still answer the stored terms
        // callback after this.
        termsAccepted = false
        val baseActivity: BaseActivity? = BaseActivity.currentActivity
        if (baseActivity != null) {
            baseActivity.terminateWifiProvisioning()
        }
        notifyListeners(UserInputEvent.CANCEL_SHOW_TERMS)
    }

    @WorkerThread
    override fun endUserAck(
        content: String,
        buttonTitle: String,
        caption: String,
        desthost: String,
        requestImmediateAck: Boolean
    ) {
        UiLog.debug(TAG, "endUserAck", "End user ack dialog")
        val cancelExtras = TypedBundle(Bundle())
        val dismissExtrase = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        // The dialog has a single positive action, labelled with desthost.
        val contentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        contentBuilder.setText(desthost)
        buttons.add(contentBuilder.build())
        // buttonTitle goes in the dialog's title position and caption in its text position, as in
        // the other WMCDialog calls in this file.
        val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_END_USER_ACK",
            true,
            false,
            false,
            buttonTitle,
            caption,
            false,
            buttons,
            options,
            cancelExtras,
            dismissExtrase,
            null,
            null)
        // Shown on whichever activity BaseActivity.currentActivity holds at this moment.
        WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)
    }

    @WorkerThread
    override fun endUserNotification(
        content: String,
        cancelButtonTitle: String,
        caption: String,
        buttonTitle: String
    ) {
        UiLog.debug(TAG, "endUserNotification", "End user notification dialog")
        val cancelExtras = TypedBundle(Bundle())
        val dismissExtrase = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        // One positive button labelled with buttonTitle; cancelButtonTitle is placed in the title
        // position below.
        val contentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        contentBuilder.setText(buttonTitle)
        buttons.add(contentBuilder.build())
        val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_END_USER_NOTIFICATION",
            true,
            false,
            false,
            cancelButtonTitle,
            caption,
            false,
            buttons,
            options,
            cancelExtras,
            dismissExtrase,
            null,
            null)
        WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)
    }

    @WorkerThread
    override fun endUserRequest(
        callback: UserInputInterface.EndUserRequestCallback?,
        subject: String,
        content: String,
        acceptButtonTitle: String,
        rejectButtonTitle: String,
        requestPassword: Boolean,
        timeout: Int
    ) {
        // The callback is stored before the null check, so a null request also drops any callback
        // kept from an earlier request.
        endUserRequestCallback = callback
        if (callback == null) {
            UiLog.debug(TAG, "endUserRequest", "Ignoring end user request. Callback is null")
            return
        }

        UiLog.debug(TAG, "endUserRequest", "End user request dialog")

        // True builds a password-entry dialog here; false falls through to showPasswordDialog's
        // two-button dialog.
        if (requestPassword) {

            val extras = TypedBundle(Bundle())
            // These extras ride on the positive action, so whatever handles the press can read the
            // original subject, content and button titles.
            extras.putString("com.lanretix.android.cmail.TITLE", subject)
            extras.putString("com.lanretix.android.cmail.MESSAGE", content)
            extras.putString("com.lanretix.android.cmail.ACCEPT_BUTTON_TITLE", acceptButtonTitle)
            extras.putString("com.lanretix.android.cmail.REJECT_BUTTON_TITLE", rejectButtonTitle)

            val cancelExtras = TypedBundle(Bundle())
            val dismissExtrase = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.dialog_otp_title.toString()
            val description = R.string.dialog_otp_message.toString()
            val inputConfig = PasswordDialogConfig()
            // The password input view goes in the last constructor position and is what sets this
            // dialog apart from the plain ones.
            val passwordInput = inputConfig.toDialogViewType()
            val contentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            contentBuilder.text = R.string.dialog_continue.toString()
            contentBuilder.extras = extras
            buttons.add(contentBuilder.build())

            val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_ENTER_PASSWORD",
                true,
                false,
                true,
                title,
                description,
                false,
                buttons,
                options,
                cancelExtras,
                dismissExtrase,
                null,
                passwordInput)
            WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)


        } else {
            // An empty string is passed as multimediaResource, which showPasswordDialog stores
            // under the PASSWORD key.
            showPasswordDialog(subject, content, acceptButtonTitle, rejectButtonTitle, "")
        }
    }

    @WorkerThread
    override fun requestCellularNetworkAccess(cb: UserInputInterface.CellularNetworkAccessCallback?) {
        UiLog.debug(TAG, "requestCellularNetworkAccess", "")

        // Stored before the task is queued, so doCellularNetworkAccessCallback can answer it
        // whenever the UI responds.
        cellularNetworkAccessCallback = cb

        val task = WmcTask.TaskBuilder("UserInput.runOnUiThread")
        // The method runs on a worker thread, so the dialog work is marked for the main thread.
        task.onMainThread = true
        // Only runs while an activity is available to host the dialog
        task.constraint = object : ChatbotInfoProvider() {
            override fun isEnabled(): Boolean {
                if (BaseActivity.currentActivity == null) {
                    UiLog.debug(
                        TAG,
                        "requestCellularNetworkAccess.canIRun",
                        "Unable to show dialog at the moment!"
                    )
                    return false
                }
                return true
            }
        }
        task.runnable = DeferredAction(1)
        // The task is queued with the constraint above, which reports it as unable to run while no
        // activity is available.
        SettingAction.submitTask(task)
    }

    @WorkerThread
    override fun requestMSISDN(
        cb: UserInputInterface.MSISDNCallback?,
        msisdnRequestType: Int
    ) {
        LogHelper.debug(msisdnRequestType, "msisdnRequestType=", "UserInput", "requestMSISDN")
        // Returning here leaves msisdnCallback untouched, so an earlier stored callback survives a
        // null request.
        if (cb == null) {
            UiLog.debug(TAG, "requestMSISDN", "Ignoring requestMSISDN request. Callback is null")
            return
        }
        // While userSelectNotNow is true, every request is dropped and the engine's callback is
        // never answered.
        if (userSelectNotNow) {
            UiLog.debug(TAG, "requestMSISDN", "Ignoring requestMSISDN request. user select not now")
            return
        }

        msisdnCallback = cb

        // When the skip limit applies and the stored skip count is at least 1, the request is
        // answered at once with an empty number and accepted=false. Example: after one
        // incrementMsisdnSkipTimes the count is 1, so the next request ends here.
        if (MsisdnPolicy.isSkipLimitEnabled()) {
            val times: Int =
                PreferencesManager.getInstance(true).getInt("msisdn_skip_times", 0)
            LogHelper.debug(times, "times=", "ProvisioningUtils", "isMsisdnMaxSkipTimesReach")
            if (times >= 1) {
                UiLog.debug(TAG, "requestMSISDN", "Ignoring requestMSISDN request. not now times max reach")
                doMsisdnCallback("", false)
                notifyListeners(UserInputEvent.MAX_MSISDN_SKIP_REACH)
                return
            }
        }

        // Snapshots are taken before type 2 clears the fields. The clearing affects later
        // requests, but this call still uses the old values.
        val prefilledMsisdn = msisdn
        val prefilledPrefix = pendingMsisdnHint
        if (msisdnRequestType == 2) {
            msisdn = null
            pendingMsisdnHint = null
        }
        // Retry is set only for type 1 with no pending OTP acceptance. Example: type 1 after
        // acceptOtpRequest has set msisdnRequestPending gives false.
        msisdnRetry = !msisdnRequestPending && msisdnRequestType == 1

        // The retry error dialog appears only when a number is already known and no OTP acceptance
        // is pending.
        if (!TextUtils.isEmpty(prefilledMsisdn) && !msisdnRequestPending) {
            msisdn = prefilledMsisdn
            // The hint is overwritten with the number itself, so a second retry shows the number,
            // not the earlier hint.
            pendingMsisdnHint = prefilledMsisdn

            val extras2 = TypedBundle(Bundle())
            extras2.putString("com.lanretix.android.cmail.MSISDN", prefilledMsisdn)
            // The message shows the earlier hint when there is one, else the number.
            val value =
                if (prefilledPrefix != null) prefilledPrefix else prefilledMsisdn
            val cancelExtras = TypedBundle(Bundle())
            val dismissExtrase = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val title = R.string.dialog_error.toString()
            val text =
                COMLibApp.getContext().getString(R.string.dialog_provisioning_unable_register_text, value)
            val negativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeBuilder.text = R.string.dialog_cancel.toString()
            // CallFeatureGate.addButton receives the negative builder, the button list and the
            // positive tag, and returns the builder used for the positive Retry button.
            val positiveBuilder = CallFeatureGate.addButton(negativeBuilder, "value", buttons, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveBuilder.text = R.string.dialog_retry.toString()
            // The Retry action carries the number under the MSISDN key so its handler can resubmit
            // it.
            positiveBuilder.extras = extras2
            buttons.add(positiveBuilder.build())

            val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING_MSISDN",
                true,
                false,
                true,
                title,
                text,
                false,
                buttons,
                options,
                cancelExtras,
                dismissExtrase,
                null,
                null)
            WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)
        }

        // The pending flag is cleared whichever branch ran, so one OTP acceptance affects only one
        // following request.
        msisdnRequestPending = false
        val storedMsisdn = pendingMsisdn
        // With no number from submitMsisdn, listeners are asked to show the MSISDN input and the
        // callback stays stored for later.
        if (TextUtils.isEmpty(storedMsisdn)) {
            notifyListeners(UserInputEvent.MSISDN_REQUEST)
            return
        }
        // The stored number is used once. The provider is cleared too, so a later
        // requestPrimaryIdentity cannot reuse it.
        pendingMsisdn = null
        pendingServiceProvider = null
        LogHelper.debug(storedMsisdn, "MSISDN=", "UserInput", "usePendingMSISDNRequestData")
        doMsisdnCallback(storedMsisdn!!, true)
    }

    @WorkerThread
    override fun requestOTP(cb: UserInputInterface.OTPCallback?, otpRequestType: Int) {
        // The work is done in the companion's requestOtpInternal so it can also be started from
        // static code.
        requestOtpInternal(cb, otpRequestType)
    }

    @WorkerThread
    override fun requestPermission(
        callback: UserInputInterface.PermissionCallback?
    ) {
        UiLog.debug(TAG, "requestPermission", "Requesting permission! Callback=" + callback)
        // Stored without a null check; answering the callback is left to the listeners handling
        // PROVISIONING_REQUEST_PERMISSION.
        permissionCallback = callback
        notifyListeners(UserInputEvent.PROVISIONING_REQUEST_PERMISSION)
    }

    @WorkerThread
    override fun requestPrimaryIdentity(
        callback: UserInputInterface.PrimaryIdentityCallback?,
        list: MutableList<ServiceProvider>,
        identityRequestType: Int
    ) {
        if (callback == null) {
            UiLog.debug(TAG, "requestPrimaryIdentity", "Ignoring RequestPrimaryIdentity request. Callback is null")
            return
        }
        // Keeps only the first provider of each consecutive run of the same country
        val providersWithoutDuplicates = ArrayList<ServiceProvider>()
        // Only adjacent duplicates are removed. Example: countries A, A, B, A become A, B, A.
        var previousCountry: String? = null
        for (aux in list) {
            if (!aux.getCountryName().equals(previousCountry)) {
                providersWithoutDuplicates.add(aux)
                previousCountry = aux.getCountryName()
            }
        }
        primaryIdentityCallback = callback
        // The filtered list replaces any earlier one and is cleared again by
        // doPrimaryIdentityCallback or cancelRequestPrimaryIdentity.
        primaryIdentityProviders = providersWithoutDuplicates
        var msisdnText = msisdn
        val serviceProvider = primaryServiceProvider
        // The retry dialog needs a known number, a stored provider and no pending OTP acceptance.
        if (!TextUtils.isEmpty(msisdnText) && serviceProvider != null && !msisdnRequestPending) {
            val hint = pendingMsisdnHint
            // A non-empty hint wins over the stored number for both the message and the retry
            // extra.
            if (!TextUtils.isEmpty(hint)) {
                msisdnText = hint
            }
            val extras = TypedBundle(Bundle())
            extras.putString("com.lanretix.android.cmail.MSISDN", msisdnText)
            // The provider's five fields are packed in a fixed order: country code, country name,
            // network code, network name, international prefix. The retry action therefore carries
            // the provider along with the number.
            val providerParcel = FiveStringParcel()
            providerParcel.first = serviceProvider.getCountryCode()
            providerParcel.second = serviceProvider.getCountryName()
            providerParcel.third = serviceProvider.getNetworkCode()
            providerParcel.fourth = serviceProvider.getNetworkName()
            providerParcel.fifth = serviceProvider.getInternationalPrefix()
            extras.putParcelable("com.lanretix.android.cmail.SERVICE_PROVIDER", providerParcel)
            val title = R.string.dialog_error.toString()
            val positiveButtonTitle = R.string.dialog_retry.toString()
            val cancelExtras = TypedBundle(Bundle())
            val dismissExtrase = TypedBundle(Bundle())
            val buttons = ArrayList<WmcDialogAction>()
            val options = ArrayList<ChatOption>()
            val content = COMLibApp.getContext().getString(R.string.dialog_provisioning_unable_register_text, msisdnText)
            val negativeBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeBuilder.text = R.string.dialog_cancel.toString()
            val positiveBuilder = CallFeatureGate.addButton(negativeBuilder, "value", buttons, "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveBuilder.text = positiveButtonTitle
            positiveBuilder.extras = extras
            buttons.add(positiveBuilder.build())
            val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING",
                true,
                false,
                true,
                title,
                content,
                false,
                buttons,
                options,
                cancelExtras,
                dismissExtrase,
                null,
                null)
            WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)
        } else {
            // Without retry data, any error dialog left over from an earlier MSISDN or identity
            // request is closed.
            WmcDialogHelper.dismissDialog(
                BaseActivity.currentActivity,
                "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING"
            )
            WmcDialogHelper.dismissDialog(
                BaseActivity.currentActivity,
                "com.lanretix.android.cmail.USER_INPUT_ERROR_PROVISIONING_MSISDN"
            )
        }
        // Cleared here as in requestMSISDN, so one OTP acceptance suppresses the retry dialog for
        // only one request.
        msisdnRequestPending = false
        val pendingPrimaryIdentity = pendingMsisdn
        val pendingProvider = pendingServiceProvider
        // Both parts must be present. Example: submitMsisdn(null, provider) fails this check, so
        // listeners are prompted and the pending provider stays stored.
        if (!TextUtils.isEmpty(pendingPrimaryIdentity) && pendingProvider != null) {
            pendingMsisdn = null
            pendingServiceProvider = null
            UiLog.debug("UserInput", "usePendingPrimaryIdentityData", "MSISDN=" + pendingPrimaryIdentity + ", internationalPrefix=" + pendingProvider.getInternationalPrefix())
            doPrimaryIdentityCallback(
                pendingPrimaryIdentity!!,
                pendingProvider
            )
            return
        }
        UiLog.debug("UserInput", "usePendingPrimaryIdentityData", "No pending information available!")
        // The callback and providers stay stored for the listener's UI to answer through
        // doPrimaryIdentityCallback.
        notifyListeners(UserInputEvent.PRIMARY_ID_REQUEST)

    }

    @WorkerThread
    override fun selectActiveSIMSlot(
        cb: UserInputInterface.SelectActiveSIMSlotCallback?,
        simSlotInfoList: List<SIMSlotInfo>
    ) {
        // Stored even when null; selectSimSlot then only logs a warning.
        simSlotCallback = cb
        val message = StringBuilder()
        message.append("Select active sim slot callback. activeSIMSlotInfo=")
        // The log line lists the engine's active slot followed by every candidate in sorted order.
        val activeSIMSlot = COMLibApp.comLibInstance().apis().simManager().getActiveSIMSlotInfo()
        message.append(DebugStrings.simSlotInfoToString(activeSIMSlot))
        ListUtils2.sortList(simSlotInfoList, SimSlotComparator())
        for (i in 0 until simSlotInfoList.size) {
            val simSlotInfo = simSlotInfoList[i]
            message.append(if (i == 0) "; list=" else ", ")
            message.append(DebugStrings.simSlotInfoToString(simSlotInfo))
        }
        UiLog.debug(TAG, "selectActiveSIMSlot", message.toString())
        // A single ghost entry is answered with an empty SIMSlotInfo instead of the ghost; a
        // single real entry is answered with itself.
        if (simSlotInfoList.size == 1) {
            selectSimSlot(
                if (simSlotInfoList[0].getType() === SIMSlotInfo.SIMType.TYPE_GHOST_SIM)
                    SIMSlotInfo() else simSlotInfoList[0]
            )
            return
        }
        val slotIdPattern: Pattern = SimCardUtils.slotIdPattern
        val iterator: Iterator<SIMSlotInfo?> = simSlotInfoList.iterator()
        var ghostSimSlot: SIMSlotInfo? = null
        // Stops at the first ghost entry. If there are several, only the first one is kept.
        while (true) {
            if (!iterator.hasNext()) {
                break
            }

            val info: SIMSlotInfo = iterator.next()!!
            if (info.getType() === SIMSlotInfo.SIMType.TYPE_GHOST_SIM) {
                ghostSimSlot = info
                break
            }
        }
        UiLog.debug(TAG, "selectActiveSIMSlot", "ghostSimSlot=" + ghostSimSlot)


        // The same generic update event is reused for the chooser and for the ghost-plus-one case.
        val foregroundOnly = UserInputEvent.GENERIC_USER_INPUT_UPDATE
        val simSlot: SIMSlotInfo?
        if (ghostSimSlot == null) {
            // This branch runs when several real SIMs are present, so the user picks one from the
            // chooser options.
            if (!simSlotInfoList.isEmpty()) {
                ListUtils2.sortList(simSlotInfoList, SimSlotComparator())
                val cancelExtras = TypedBundle(Bundle())
                val dismissExtrase = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()
                // The chooser has a title and no message text; the slots are added below as
                // options, not as buttons.
                val title = R.string.choose_sim.toString()

                val od = WMCDialog("com.lanretix.android.cmail.USER_INPUT_SELECT_ACTIVE_SIM",
                    true,
                    false,
                    true,
                    title,
                    "",
                    false,
                    buttons,
                    options,
                    cancelExtras,
                    dismissExtrase,
                    null,
                    null)

                for (simSlot in simSlotInfoList) {
                    // Slot ids are shown one-based. Example: slot id 0 appears as the hard-SIM
                    // label followed by 1.
                    val simSlotName: String =
                        COMLibApp.getContext().getString(R.string.hard_sim) + " " + (simSlot.getSlotId() + 1)
                    val operatorName: String? = simSlot.getCarrierName()
                    // Each option carries its slot under SIM_SLOT_INFO, so the chosen option tells
                    // the handler which slot to pass to selectSimSlot.
                    val simSlotParcel = SimSlotParcel(simSlot)
                    val extras2 = TypedBundle(Bundle())
                    extras2.putParcelable("com.lanretix.android.cmail.SIM_SLOT_INFO", simSlotParcel)
                    // A subtitle is added only when the carrier name is non-empty; otherwise the
                    // option shows just the slot label.
                    if (TextUtils.isEmpty(operatorName)) {
                        val optionBuilder = OverlaySheetBuilder(
                            java.util.UUID.randomUUID().toString()
                        )
                        optionBuilder.setTitle(simSlotName)
                        optionBuilder.extras = extras2
                        od.addOption(optionBuilder)
                    } else {
                        val optionBuilder = OverlaySheetBuilder(
                            java.util.UUID.randomUUID().toString()
                        )
                        optionBuilder.setTitle(simSlotName)
                        optionBuilder.setSubtitle(operatorName!!)
                        optionBuilder.extras = extras2
                        od.addOption(optionBuilder)
                    }
                }
                WmcDialogHelper.showDialog(BaseActivity.currentActivity, od)
                notifyListeners(foregroundOnly)
                return
            }
            // Reached only for an empty list. If the helper finds no slot, the callback stays
            // stored and unanswered.
            simSlot =
                SimCardUtils.getNativeActiveMobileSimSlot(simSlotInfoList)
            UiLog.debug(TAG, "selectActiveSIMSlot", "nativeActiveMobileSimSlot=" + simSlot)

            if (simSlot != null) {
                selectSimSlot(simSlot)
            }
            return
        }
        // A ghost plus one real slot picks the real one. Example: [ghost, real] selects index 1.
        if (simSlotInfoList.size == 2) {
            val nativeSim: SIMSlotInfo =
                if (simSlotInfoList[0].getType() === SIMSlotInfo.SIMType.TYPE_GHOST_SIM) {
                    simSlotInfoList[1]
                } else {
                    simSlotInfoList[0]
                }
            selectSimSlot(nativeSim)
            notifyListeners(foregroundOnly)
            return
        }
        // With a ghost among three or more entries, the helper chooses. If it returns null, the
        // callback stays unanswered.
        simSlot = SimCardUtils.getNativeActiveMobileSimSlot(simSlotInfoList)
        UiLog.debug(TAG, "selectActiveSIMSlot", "nativeActiveMobileSimSlot=" + simSlot)

        if (simSlot != null) {
            selectSimSlot(simSlot)
        }
    }

    @WorkerThread
    override fun showTerms(
        callback: UserInputInterface.TermsCallback?,
        title: String,
        message: String,
        // Third text the engine sends with the terms (the base names it onDisagree); the terms
        // screen shows only title and message, so it is not kept.
        disagreeText: String,
        enableAcceptButton: Boolean,
        enableRejectButton: Boolean,
        delayInSeconds: Int,
        extraParameters: HashMap<String, String>,
        fromCachedTerms: Boolean
    ) {
        // The log labels delayInSeconds as version.
        UiLog.debug(
            "UserInput",
            "showTerms",
            "cb=" + callback + " title=" + title + " message=" + message + " acceptBtn=" + enableAcceptButton + " rejectBtn=" + enableRejectButton + " version=" + delayInSeconds + " data=" + extraParameters + " cachedTerms=" + fromCachedTerms
        )

        if (callback == null) {
            UiLog.debug("UserInput",
                "showTerms",
                "Ignoring show terms request. Callback is null")
            return
        }

        // Stored before the auto-accept decision, so acceptPendingTerms below and any later UI
        // accept read the same terms.
        pendingTerms = TermsData(
            callback,
            title,
            message,
            enableAcceptButton,
            enableRejectButton,
            delayInSeconds,
            extraParameters
        )
        // Cached terms are accepted automatically when they carry no extras or only the MVNO extra
        val autoAcceptTerms: Boolean
        // Examples: cached with no extras is accepted; cached with only the MVNO key is accepted;
        // cached with MVNO plus another key, or with other keys only, is not; fresh terms are
        // never auto-accepted.
        if (fromCachedTerms) {
            if (extraParameters.isEmpty()) {
                UiLog.debug("TermsHelper", "shouldAutomaticallyAcceptTerms",
                    "Allowing automatic accept | Cached terms without extra data")
                autoAcceptTerms = true
            } else if (!extraParameters.containsKey("/application/serviceproviderext/mvno")) {
                UiLog.debug("TermsHelper", "shouldAutomaticallyAcceptTerms",
                    "Rejecting automatic accept | No MVNO extra available")
                autoAcceptTerms = false
            } else {
                val size = extraParameters.size
                if (size == 1) {
                    UiLog.debug("TermsHelper", "shouldAutomaticallyAcceptTerms",
                        "Allowing automatic accept | Cached terms and MVNO extra available")
                    autoAcceptTerms = true
                } else {
                    LogHelper.debug(size, "Rejecting automatic accept | Multiple extras available: extraDataSize=", "TermsHelper",
                        "shouldAutomaticallyAcceptTerms")
                    autoAcceptTerms = false
                }
            }
        } else {
            UiLog.debug("TermsHelper", "shouldAutomaticallyAcceptTerms", "Rejecting automatic accept | No cached terms")
            autoAcceptTerms = false
        }

        if (autoAcceptTerms) {
            acceptPendingTerms()
        } else {
            UiLog.debug("UserInput", "showTerms", "Accept terms dialog")
            // The accepted flag is reset before listeners are told to show the terms screen.
            termsAccepted = false
            notifyListeners(UserInputEvent.SHOW_TERMS)
        }
    }

    companion object {
        /**
         * Set by showTerms and cleared only by acceptPendingTerms.
         */
        @JvmField var pendingTerms: TermsData? = null
        var termsAccepted: Boolean = false
        @JvmField var msisdnCallback: UserInputInterface.MSISDNCallback? = null
        var otpCallback: UserInputInterface.OTPCallback? = null
        /**
         * 0 is the reset value; requestOtpInternal sends WRONG_OTP_REQUEST for 1 and OTP_REQUEST
         * for anything else.
         */
        var otpRequestType: Int = 0
        var simSlotCallback: UserInputInterface.SelectActiveSIMSlotCallback? = null
        var endUserRequestCallback: UserInputInterface.EndUserRequestCallback? = null
        @JvmField var primaryIdentityProviders: MutableList<ServiceProvider>? = null
        var primaryIdentityCallback: UserInputInterface.PrimaryIdentityCallback? = null
        /**
         * Last known number for the retry dialogs, cleared by type-2 MSISDN requests and by
         * cancelRequestMSISDN.
         */
        var msisdn: String? = null
        /**
         * When set, shown in the MSISDN and identity retry texts in place of msisdn.
         */
        var pendingMsisdnHint: String? = null
        @JvmField var primaryServiceProvider: ServiceProvider? = null
        var cellularNetworkAccessCallback: UserInputInterface.CellularNetworkAccessCallback? = null
        var msisdnRetry: Boolean = false
        /**
         * Set by acceptOtpRequest; while true, requestMSISDN and requestPrimaryIdentity skip their
         * retry dialogs, and both reset it.
         */
        var msisdnRequestPending = false
        /**
         * While true, requestOtpInternal stores the callback but sends no event.
         */
        var isConfigUpdateDialogShown: Boolean = false
        var pendingUserInputFlag: Boolean = false
        /**
         * While true, requestMSISDN ignores requests without answering them.
         */
        @JvmField var userSelectNotNow: Boolean = false
        private const val TAG: String = "UserInput"
        var cellularNetworkAllowed: Boolean = false
        var permissionCallback: UserInputInterface.PermissionCallback? = null
        /**
         * Written by submitMsisdn and consumed once by requestMSISDN or requestPrimaryIdentity.
         */
        var pendingMsisdn: String? = null
        var pendingServiceProvider: ServiceProvider? = null
        // Set with the configuration update required dialog; the dialog's positive action then
        // shows the stored OTP request once.
        var isConfigUpdateRequired: Boolean = false
        // Set when the user accepts the new SIM card dialog.
        var newSimAccepted: Boolean = false
        /**
         * CopyOnWriteArrayList lets listeners be added or removed from any thread, even while
         * notifyListeners is iterating, without a ConcurrentModificationException.
         */
        val listeners = CopyOnWriteArrayList<UserInputListener>()

        /**
         * Does nothing when no terms are pending. Otherwise it answers true, clears the terms, and
         * sends CANCEL_SHOW_TERMS so the terms screen closes.
         */
        fun acceptPendingTerms() {
            val terms = pendingTerms
            if (terms != null) {
                termsAccepted = true
                terms.callback.doTermsCallback(true)
                pendingTerms = null
                notifyListeners(UserInputEvent.CANCEL_SHOW_TERMS)
            }
        }

        fun doCellularNetworkAccessCallback(allow: Boolean) {
            // The allowed flag is reset even when there is no callback to answer.
            setRequestCellularNetworkAllowed(false)
            val callback = cellularNetworkAccessCallback
            if (callback != null) {
                LogHelper.debug(allow, "allowAccess=", "UserInput", "allowCellularNetworkAccess")
                callback.doCellularNetworkAccessCallback(allow)
                cellularNetworkAccessCallback = null
            }
        }

        fun acceptOtpRequest() {
            // Set even when no OTP callback is stored, so the next MSISDN or identity request
            // still skips its retry dialog.
            msisdnRequestPending = true

            val callback = otpCallback
            if (callback != null) {
                callback.doOTPCallback(true, "")
                otpCallback = null
                otpRequestType = 0
                notifyListeners(UserInputEvent.CANCEL_OTP_REQUEST)
            }
        }

        fun addListener(listener: UserInputListener) {
            // Duplicate registrations are ignored, so each listener receives an event once.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        @JvmStatic fun doMsisdnCallback(@NonNull msisdn: String, accepted: Boolean): Boolean {
            val localMsisdnCallback: UserInputInterface.MSISDNCallback? = msisdnCallback
            // Returns false when the callback was already used or cancelled, so callers can tell
            // whether the answer was delivered.
            if (localMsisdnCallback == null) {
                UiLog.debug("UserInput", "doMSISDNCallback", "Callback not available anymore!")
                return false
            }
            // Cleared before the call, so a re-entrant doMsisdnCallback from inside the engine
            // sees no callback.
            msisdnCallback = null
            UiLog.debug("UserInput", "doMSISDNCallback", "MSISDN=" + msisdn + ", success=" + accepted)

            if (!msisdn.isEmpty() && accepted) {
                localMsisdnCallback.doMSISDNCallback(true, msisdn)
            } else {
                localMsisdnCallback.doMSISDNCallback(accepted, msisdn)
            }
            return true
        }

        /**
         * Keeps the number and provider the user retried with; the next primary identity or MSISDN
         * request is answered with them without prompting.
         */
        fun submitMsisdn(msisdn: String?, serviceProvider: ServiceProvider) {
            pendingMsisdn = msisdn
            pendingServiceProvider = serviceProvider
        }

        fun doPrimaryIdentityCallback(@NonNull msisdn: String, @NonNull serviceProvider: ServiceProvider) {
            val callback = primaryIdentityCallback
            // Without a stored callback the call only logs. Otherwise success is always reported
            // as true with code 0.
            if (callback == null)
            {
                UiLog.debug("UserInput", "doPrimaryIdentityCallback", "Callback not available anymore!")
            } else {
                primaryIdentityProviders = null
                primaryIdentityCallback = null
                UiLog.debug("UserInput", "doPrimaryIdentityCallback", "MSISDN=" + msisdn + ", internationalPrefix=" + serviceProvider.getInternationalPrefix())
                callback.doPrimaryIdentityCallback(true, 0, msisdn, serviceProvider)
            }
        }

        @JvmStatic fun incrementMsisdnSkipTimes(): Boolean {
            var increment = false

            // Adds one to the stored count. Example: starting from 0 this writes 1, which meets
            // both this check and requestMSISDN's >= 1 limit.
            val incrementTimes: Int = PreferencesManager.getInstance(true).getInt("msisdn_skip_times", 0) + 1
            UiLog.debug("ProvisioningUtils", "incrementMsisdnSkipTimes", "updated times=" + incrementTimes)
            PreferencesManager.getInstance(true).putInt("msisdn_skip_times", incrementTimes)
            if (incrementTimes >= 1) {
                increment = true
            }
            LogHelper.debug(increment, "maxReach=", "UserInput", "incrementMsisdnSkipTimes")
            if (increment) {
                notifyListeners(UserInputEvent.MAX_MSISDN_SKIP_REACH)
            }
            return increment
        }

        fun requestOtpInternal(callback: UserInputInterface.OTPCallback?, otpRequestType: Int) {
            if (callback == null) {
                UiLog.debug("UserInput", "requestOTPInternal", "Ignoring requestOTP request. Callback is null")
                return
            }

            LogHelper.debug(otpRequestType, "Request OTP. requestType=", "UserInput", "requestOTPInternal")
            // The callback and type are stored before the dialog check, so the request stays
            // available after the configuration update dialog closes.
            otpCallback = callback
            this.otpRequestType = otpRequestType

            if (isConfigUpdateDialogShown) {
                UiLog.debug("UserInput", "requestOTPInternal", "Ignoring requestOTP request. Configuration update dialog is still visible")
                return
            }

            // Type 1 asks listeners for the wrong-OTP prompt; any other type asks for the normal
            // prompt.
            if (otpRequestType == 1) {
                notifyListeners(UserInputEvent.WRONG_OTP_REQUEST)
            } else {
                notifyListeners(UserInputEvent.OTP_REQUEST)
            }
        }

        fun selectSimSlot(simSlotInfo: SIMSlotInfo?) {
            val callback = simSlotCallback
            if (callback != null) {
                UiLog.debug(TAG, "selectSimSlot", DebugStrings.simSlotInfoToString(simSlotInfo))
                // A null slot is passed through as is; cancelSimSlotSelection uses this to report
                // a cancelled selection.
                callback.selectActiveSIMSlot(simSlotInfo)
                simSlotCallback = null
            } else {
                UiLog.warn(TAG, "selectSimSlot", "invalid select sim card callback")
            }
        }

        fun cancelSimSlotSelection(l: Boolean) {
            // Answers the engine with null first; when the flag is true, capability polling is
            // then restarted.
            selectSimSlot(null)
            if (l) {
                UiLog.debug(TAG, "selectSimSlot", "Restarting pooling...")
                CapabilitiesManager.getInstance().startPolling()
            }
        }

        fun notifyListeners(event: UserInputEvent) {
            // Listeners run synchronously on the caller's thread, which is a worker thread for the
            // interface methods.
            listeners.forEach {
                it.onUserInputEvent(event)
            }
        }

        fun setRequestCellularNetworkAllowed(allowed: Boolean) {
            // Only a real change is logged and stored.
            if (allowed != cellularNetworkAllowed) {
                LogHelper.debug(allowed, "allowed=", "UserInput", "setRequestCellularNetworkAllowed")
                cellularNetworkAllowed = allowed
            }
        }

        fun showPasswordDialog(
            title: String,
            message: String,
            positiveButton: String,
            negativeButton: String,
            multimediaResource: String
        ) {
            val extras = TypedBundle(Bundle())
            // Both buttons get this same bundle, so the PASSWORD value reaches whichever action is
            // pressed.
            extras.putString("com.lanretix.android.cmail.PASSWORD", multimediaResource)

            val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.USER_INPUT_END_USER_REQUEST")
            dialogBuilder.setTitle(title)
            dialogBuilder.setSubtitle(message)
            // The user cannot dismiss the dialog without pressing one of its two buttons.
            dialogBuilder.isCancelable = false
            // Dismissed once an action is taken: DialogBuilder passes isSelected as WMCDialog's
            // transient flag.
            dialogBuilder.isSelected = true

            val contentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            contentBuilder.setText(positiveButton)
            contentBuilder.extras = extras
            dialogBuilder.addItem(contentBuilder)

            val messageBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            messageBuilder.setText(negativeButton)
            messageBuilder.extras = extras
            dialogBuilder.addItem(messageBuilder)

            dialogBuilder.show(BaseActivity.currentActivity)
        }

        /**
         * Runs once, when the companion object is first initialized. The notifier is registered
         * and then given the current provisioning state, so it does not wait for the next change.
         */
        init {
            val listener: ProvisioningUserInputNotifier = ProvisioningUserInputNotifier()
            (ProvisioningManager.getInstance() as ProvisioningManagerImpl).addListener(listener)
            listener.onProvisioningStateChanged((ProvisioningManager.getInstance() as ProvisioningManagerImpl).state)
        }
    }
}
