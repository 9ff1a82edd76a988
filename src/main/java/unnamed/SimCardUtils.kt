package unnamed

import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.text.TextUtils
import android.util.SparseArray
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.platform.PlatformService
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo.SIMState.STATE_READY
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo.SIMType.TYPE_GHOST_SIM
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo.SIMType.TYPE_HARD_SIM
import java.util.Collections
import java.util.UUID
import java.util.regex.Pattern
import unnamed.PhoneNumberHelperHolder.Companion.getPhoneNumberHelper

/**
 * Provides helper functions related to SIM cards
 */
object SimCardUtils {
    // A pattern to extract SIM Slot ID
    @JvmField
    val slotIdPattern: Pattern = Pattern.compile(".*([0-2]{1})")

    @JvmField
    @Deprecated("")
    val operationCallbacks = SparseArray<OperationCallback>()

    @Deprecated("")
    interface OperationCallback

    interface SimSelectionCallback : OperationCallback {
        /**
         * Called when the user selects a new SIM card
         *
         * @param simSlotInfo Selected SIM card slot information
         */
        fun onSimSelected(simSlotInfo: SIMSlotInfo)

        /**
         * Called when the user cancels the selection dialog.
         */
        fun onSelectionCancelled()
    }

    /**
     * Interface to be informed for SIM card MSISDN dialog successful selection of cancel selection
     */
    interface MsisdnCallback : OperationCallback {
        /**
         * Called to inform that user selected to continue/cancel the dialog
         *
         * @param confirmed `true` for continue and `false` for cancel
         */
        fun onResult(confirmed: Boolean)
    }

    /**
     * Get the SIM slot parameter of a URI
     *
     * @return The slot parameter if it is `0` or `1`, otherwise `-1`
     */
    @JvmStatic
    fun extractSlotId(uri: URI): Int {
        val slotParameter = URI.getSlotParameter(uri)
        UiLog.trace("SimCardUtils", "extractSlotParameter", "uri:$uri | simSlotId: $slotParameter")
        // Only slots 0 and 1 are accepted. Any other value, including 2, becomes -1.
        return if (slotParameter != 0 && slotParameter != 1) -1 else slotParameter
    }

    /**
     * Get the active SIM slot id
     *
     * @return An integer representing the active SIM slot id or `-1` if it can not be
     * retrieved
     * @see SIMSlotInfo.getId
     */
    @JvmStatic
    fun getActiveSlotId(): Int {
        // The cast assumes the control manager is always a ControlManagerImpl. Any other type
        // would throw ClassCastException here.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            // There is no point in trying to use method below, if control manager is not
            // ready to handle/process API calls
            return -1
        }

        var activeSlotId: Int = -1

        val simInfo: SIMSlotInfo? = COMLibApp.comLibInstance().apis().simManager().getActiveSIMSlotInfo()

        if (simInfo != null) {
            activeSlotId = simInfo.getSlotId()
        }

        return activeSlotId
    }

    /**
     * Get the first SIM slot id that is ready to use
     *
     * @return An integer representing the first SIM slot id that is ready to use or `-1`
     * if there isn't one
     * @see SIMSlotInfo.getId
     */
    @JvmStatic
    fun getFirstReadySlotId(): Int {
        // Returns the first ready slot in platform list order, not the lowest slot id.
        var readySlotId = -1
        for (simSlot in PlatformService.getInstance().deviceController().getTelephonyManager().getSIMSlotInfoList()) {
            if (simSlot.getState() != SIMSlotInfo.SIMState.STATE_READY) {
                continue
            }

            readySlotId = simSlot.getSlotId()
            break
        }
        return readySlotId
    }

    /**
     * Get the active SIM slot information
     *
     * @return The active [SIMSlotInfo]
     */
    @JvmStatic
    fun getActiveSimSlotInfo(): SIMSlotInfo? =
        COMLibApp.comLibInstance().apis().simManager().getActiveSIMSlotInfo()

    /**
     * Get a list containing all ready SIM slot info items
     *
     * @return A list of [SIMSlotInfo]
     */
    @JvmStatic
    val readySimSlots: ArrayList<SIMSlotInfo>
        get() {
            val slotInfoList = ArrayList<SIMSlotInfo>()
            for (simSlot in PlatformService.getInstance().deviceController().getTelephonyManager().getSIMSlotInfoList()) {
                if (simSlot.getState() == SIMSlotInfo.SIMState.STATE_READY) {
                    slotInfoList.add(simSlot)
                }
            }

            return slotInfoList
        }

    /**
     * Get the SIM slot information given a SIM slot id.
     * Note: If you need to get the phone number given the slot id you can use
     * [.getMsisdnForSlot]
     *
     * @param slotId The slot id used to get the information
     * @return [SIMSlotInfo] if there is information regarding the slot id
     */
    @JvmStatic
    fun getSimSlotInfoBySlotId(slotId: Int): SIMSlotInfo? = findReadyHardSim(slotId, readySimSlots)

    /**
     * Get the SIM slot information given a SIM ID.
     * Note: If you need to get the phone number given the SIM ID you can use
     * [.getMsisdn]
     *
     * @param simId The SIM ID used to get the information
     * @return [SIMSlotInfo] if there is information regarding the SIM ID.
     */
    @JvmStatic
    fun getSimSlotInfoById(simId: String?): SIMSlotInfo? {
        // Null and "" are rejected early, so neither can match a SIM id.
        if (simId.isNullOrEmpty()) {
            return null
        }

        for (simSlotInfo in readySimSlots) {
            UiLog.debug("SimCardUtils", "getSimSlotInfo", DebugStrings.simSlotInfoToString(simSlotInfo))
            // Ghost SIMs are skipped even when their id matches.
            if (simId == simSlotInfo.getId() && simSlotInfo.getType() == TYPE_HARD_SIM) {
                return simSlotInfo
            }
        }

        return null
    }

    /**
     * Finds [SIMSlotInfo] that matches its MSISDN with contact number associated with
     * given [PhoneAccount].
     * If MSISDN contained in phone account specific part, there will be direct match
     * in [.getMsisdn],
     * as this contains same number used in saved Multi-SIM. If phone account specific part
     * not related
     * to SIM card, then phone account short description will be parsed to check if
     * there is a match
     * on [.getSimSlotInfoBySlotId]
     *
     * @param phoneAccount [PhoneAccount]
     * @return [SIMSlotInfo] matching phone account short description if
     * available, otherwise null.
     */
    @JvmStatic
    fun getSimSlotInfoFromPhoneAccount(phoneAccount: PhoneAccount): SIMSlotInfo? {
        val handle: Uri? = phoneAccount.getAddress()

        var response: SIMSlotInfo? = null
        if (handle == null) {
            UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "phoneAccount address invalid")
        } else {
            val msisdn: String? = handle.getSchemeSpecificPart()
            UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "phoneAccount address msisdn=$msisdn")

            // If the handle is not a valid number, the search falls through to the
            // short-description lookup below.
            if (!msisdn.isNullOrEmpty() && ContactUtils2.isValidNumber(msisdn)) {
                val readySimList = readySimSlots

                for (simSlotInfo in readySimList) {
                    if (simSlotInfo.getType() != TYPE_HARD_SIM) {
                        continue
                    }

                    val simCardMsisdn = getMsisdn(simSlotInfo)

                    UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "simCardMsisdn=$simCardMsisdn")

                    // The first hard SIM whose stored or reported MSISDN matches wins. Later
                    // matches are ignored.
                    if (getPhoneNumberHelper().sameAs(msisdn, simCardMsisdn)) {
                        response = simSlotInfo
                        UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "match found")
                        break
                    }
                }

                if (response == null) {
                    UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "match not found")
                }
            } else {
                UiLog.debug("SimCardUtils", "getSimSlotInfoForMsisdn", "phoneAccount specific part is not valid")
            }
        }

        if (response != null) {
            return response
        }

        // couldn't find match by msisdn. Try by the slot id contained in the short description.
        UiLog.debug("SimCardUtils", "getSimSlotInfoFromPhoneAccount", "Not available by msisdn")

        val shortDescription: CharSequence? = phoneAccount.getShortDescription()
        if (TextUtils.isEmpty(shortDescription)) {
            UiLog.debug("SimCardUtils", "getSimSlotInfoFromPhoneAccount", "shortDescription is empty")
            return null
        }

        UiLog.debug("SimCardUtils", "getSimSlotInfoFromPhoneAccount", "shortDescription=" + shortDescription)
        val matcher = slotIdPattern.matcher(shortDescription!!)
        if (matcher.find() && matcher.groupCount() > 0) {
            // The pattern is greedy, so the group holds the last 0, 1 or 2 in the description. For
            // "SIM 2" it gives 2, which is then used as a slot id without any offset.
            val simId = Integer.parseInt(matcher.group(matcher.groupCount())!!)
            UiLog.debug("SimCardUtils", "getSimSlotInfoFromPhoneAccount", "extracted slotId=$simId")
            return getSimSlotInfoBySlotId(simId)
        }

        // Not possible to find slot id from string
        UiLog.debug("SimCardUtils", "getSimSlotInfoFromPhoneAccount", "Not available by short description")
        return null
    }

    /**
     * @return true if there's more than one ready SIM, false otherwise
     */
    @JvmStatic
    fun hasMultipleReadySims(): Boolean {
        var readySimCount = 0

        val simSlotInfoList = PlatformService.getInstance().deviceController().getTelephonyManager().getSIMSlotInfoList()

        for (simSlot in simSlotInfoList) {
            // The count is only incremented for ready slots, and the loop returns as soon as a
            // second one is seen, so slots after that are never read.
            if (simSlot.getState() == SIMSlotInfo.SIMState.STATE_READY && ++readySimCount > 1) {
                return true
            }
        }

        return false
    }

    /**
     * Provides the active SIM slot to the callback, asking the user to choose one if the active SIM is a ghost SIM
     *
     * @param callback A callback to be used with the result
     */
    @JvmStatic
    fun requestActiveSimSlot(callback: DefaultSimSelectionCallback) {
        // With a ghost SIM the user is asked to choose which SIM to use
        val activeSimSlotInfo = getActiveSimSlotInfo()

        // When no active SIM slot info is available, the selection is reported as cancelled.
        if (activeSimSlotInfo == null) {
            callback.onSelectionCancelled()
            return
        }

        if (activeSimSlotInfo.getType() == TYPE_GHOST_SIM) {
            // The chooser reports the chosen slot (or the cancel) straight to the caller's callback.
            showSimChooserDialog(callback)
        } else {
            callback.onSimSelected(activeSimSlotInfo)
        }
    }

    @JvmStatic
    fun reconfigureActiveSimSlotIfNeeded(isDelayed: Boolean): Boolean {
        val readySimSlotCount = readySimCount
        // With fewer than two ready SIMs, the active slot is left as it is.
        if (readySimSlotCount < 2) {
            // minimum number of ready sim cards not reached
            // nothing to reconfigure
            UiLog.debug("SimCardUtils", "reconfigureActiveSimSlotIfNeeded", "Min SIM ready count not reached")
            return false
        }

        val simReadySlotList = readySimSlots

        // This list is never empty here, because there are at least two ready slots. The check
        // still guards against the list changing between the two reads.
        val nativeActiveMobileSimSlot = if (simReadySlotList.isEmpty()) {
            UiLog.debug("SimCardUtils", "getNativeActiveMobileSimSlot", "simReadySlotList is empty")
            null
        } else {
            getNativeActiveMobileSimSlot(simReadySlotList)
        }

        if (nativeActiveMobileSimSlot == null) {
            // nothing to reconfigure
            UiLog.debug("SimCardUtils", "reconfigureActiveSimSlotIfNeeded", "Invalid active mobile SIM")
            return false
        }

        // When no active slot can be read (-1), the code cannot tell whether the slots match, so
        // it goes on to reset provisioning.
        val activeSIMSlotId = getActiveSlotId()
        if (activeSIMSlotId != -1) {
            val nativeActiveMobileSimSlotId = nativeActiveMobileSimSlot.getSlotId()
            // If the active slot already equals the native data slot, nothing is reset.
            if (nativeActiveMobileSimSlotId == activeSIMSlotId) {
                UiLog.debug("SimCardUtils", "reconfigureActiveSimSlotIfNeeded", "Active SIM already is default mobile SIM")
                return false
            }
        } else {
            UiLog.debug("SimCardUtils", "isEqualToActiveSimSlot", "activeSIMSlotId is invalid")
        }

        val nativeActiveMobileSimSlotId = nativeActiveMobileSimSlot.getSlotId()
        UiLog.debug(
            "SimCardUtils",
            "reconfigureActiveSimSlotIfNeeded",
            "async=$isDelayed nativeActiveMobileSimSlotId=$nativeActiveMobileSimSlotId"
        )

        // If delayed, the reset runs later as a submitted task, and this method returns true
        // before the reset has run.
        if (isDelayed) {
            val task =
                WmcTask.TaskBuilder("SimCardUtils" + ".reconfigureActiveSimSlotIfNeeded").setRunnable ({
                    resetProvisioningData(nativeActiveMobileSimSlotId)
                })


            SettingAction.submitTask(task)
        } else {
            resetProvisioningData(nativeActiveMobileSimSlotId)
        }

        return true
    }

    @JvmStatic
    fun resetProvisioningData(slotId: Int) {
        UiLog.debug("SimCardUtils", "reconfigureResetProvisioningData", "slotId=$slotId")

        // The first argument is a fixed mode value passed unchanged to the SIM manager.
        COMLibApp.comLibInstance().apis().simManager().reconfigure(1, slotId)
    }

    /**
     * Default implementation for [SimSelectionCallback]
     */
    abstract class DefaultSimSelectionCallback : SimSelectionCallback {
        final override fun onSelectionCancelled() {
            // do nothing
        }
    }

    /**
     * @return number of ready SIM slots
     */
    @JvmStatic
    val readySimCount: Int
        get() = readySimSlots.count()

    /**
     * Method used to request the current configured MSISDN for a given SIM slot information.
     *
     * @param simSlotInfo The SIM slot information that should be used
     * @param readonly `true` to use the settings title without a message and `false`
     * to use the dialog title with a message
     * @param callback A callback to send results to
     */
    @JvmStatic
    fun showMsisdnDialog(simSlotInfo: SIMSlotInfo?, readonly: Boolean, callback: MsisdnCallback) {
        // if the info is invalid we alert the user
        if (simSlotInfo == null) {
            // Without a SIM the caller always gets onResult(false). The alert is shown only if an
            // activity is alive.
            val activity = BaseActivity.currentActivity
            if (FragmentUtils.isActivityAlive(activity)) {
                activity!!.runOnUiThread(
                    Runnable {
                        WmcDialogHelper.showDialog(
                            activity,
                            WMCDialog("com.lanretix.android.cmail.SIM_UNAVAILABLE", true, true, false, "", R.string.checksim_msg_no_sim.toString(), false, ArrayList(), ArrayList(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null)
                        )
                    }
                )
            }
            // inform that result can not be continue
            callback.onResult(false)
            return
        }

        // Read or edit dialog
        val title = if (readonly) R.string.setting_sim_card_msisdn_title else R.string.dialog_sim_card_msisdn_title

        val subtitle = if (readonly) "" else COMLibApp.getContext().getString(R.string.dialog_sim_card_msisdn_message)

        val slotId = simSlotInfo.getSlotId()
        val id: String? = simSlotInfo.getId()
        val msisdn: String? = simSlotInfo.getMSISDN()

        val secondaryBundle = TypedBundle(Bundle())
        // The operation id lets the dialog result be routed back to this callback through
        // operationCallbacks.
        secondaryBundle.putSerializable("com.lanretix.android.cmail.SIM_CARD_OPERATION_ID", registerOperation(callback))
        secondaryBundle.putSerializable("com.lanretix.android.cmail.SIM_ID", if (id.isNullOrEmpty()) "" else id)

        secondaryBundle.putSerializable(
            "com.lanretix.android.cmail.SIM_SLOT_MSISDN",
            if (msisdn.isNullOrEmpty()) "" else msisdn
        )

        val showMsisdnDialogBuilder = DialogBuilder("com.lanretix.android.cmail.SIM_SET_MSISDN")
        // Slot ids start at 0 but the title shows them from 1, so slot 0 is shown as "1".
        showMsisdnDialogBuilder.setTitle(COMLibApp.getContext().getString(title, slotId + 1))
        showMsisdnDialogBuilder.setSubtitle(subtitle)

        val dialogConfig = PasswordDialogConfig()
        dialogConfig.setEditable(true)
        dialogConfig.setText(getMsisdn(simSlotInfo))
        dialogConfig.setHint(R.string.dialog_sim_card_msisdn_hint.toString())

        showMsisdnDialogBuilder.viewType = dialogConfig.toDialogViewType()

        showMsisdnDialogBuilder.secondaryBundle = secondaryBundle

        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positive.text = R.string.dialog_save.toString()
        positive.extras = secondaryBundle
        showMsisdnDialogBuilder.addItem(positive)

        val neutral = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        neutral.text = R.string.dialog_cancel.toString()
        neutral.extras = secondaryBundle
        showMsisdnDialogBuilder.addItem(neutral)

        showMsisdnDialogBuilder.show(BaseActivity.currentActivity)
    }

    /**
     * @param simSlotInfo The SIM slot information
     * @return String The active MSISDN for a given slot id
     * @see SIMSlotInfo.getId
     */
    @JvmStatic
    fun getMsisdn(simSlotInfo: SIMSlotInfo?): String {
        var msisdn = ""
        if (simSlotInfo != null) {
            val simCardId = simSlotInfo.getId()

            val msisdns = PreferencesManager.getDefault().getStringMap("sims_msisdns")
            // A number saved by the user under the SIM id takes priority. The SIM-reported MSISDN
            // is used only when nothing is saved or the saved value is empty.
            msisdn = msisdns[simCardId] as String? ?: ""

            if (TextUtils.isEmpty(msisdn)) {
                // A SIM may report no MSISDN (null); that reads as "".
                msisdn = simSlotInfo.getMSISDN() ?: ""
            }
        }
        return msisdn
    }

    /**
     * @param slotId The SIM slot id
     * @return String The active MSISDN for a given slot id
     * @see SIMSlotInfo.getId
     */
    @JvmStatic
    fun getMsisdnForSlot(slotId: Int): String = getMsisdn(getSimSlotInfoBySlotId(slotId))

    /**
     * get a list containing all MSISDN URIs
     * This list will contain the current user MSISDN too even if the MSISDN is not
     * ready, thus,
     * there will be no MSISDN URIs in this list if SIM cards aren't ready or don't exist
     *
     * @return [ArrayList] containing all MSISDN URIs
     */
    @JvmStatic
    fun getReadySimMsisdns(): ArrayList<URI> {
            val simSlots = readySimSlots

            val uriMsisdnList = ArrayList<URI>()

            var msisdn: String?
            for (slot in simSlots) {
                msisdn = getMsisdn(slot)
                if (!TextUtils.isEmpty(msisdn)) {
                    // Empty MSISDNs are left out, so the list can be shorter than the number of
                    // ready slots.
                    UriUtils.makeURI(msisdn, false, false)?.let { uriMsisdnList.add(it) }
                }
            }

            // The user's own URI is always put at index 0, even when no SIM is ready.
            AppUtils.getMyUri()?.let { uriMsisdnList.add(0, it) }

            return uriMsisdnList
        }

    @JvmStatic
    @Deprecated("")
    fun registerOperation(callback: OperationCallback): Int {
        // The id is the callback's hash code. Registering the same callback again replaces its
        // entry, and two callbacks with equal hashes overwrite each other.
        val operationId = callback.hashCode()

        UiLog.debug("SimCardUtils", "getOperationId", "operationId=$operationId callback=$callback")

        operationCallbacks.put(operationId, callback)

        return operationId
    }

    /**
     * Method used to display a dialog where the user can choose between the available ready SIM cards
     *
     * @param callback A callback that should be invoked after successful selection
     */
    @JvmStatic
    fun showSimChooserDialog(callback: SimSelectionCallback) {
        val secondaryBundle = TypedBundle(Bundle())
        secondaryBundle.putSerializable("com.lanretix.android.cmail.SIM_CARD_OPERATION_ID", registerOperation(callback))

        val simChooserBuilder = WMCDialog("com.lanretix.android.cmail.SIM_CHOOSE_A_ONE", true, true, false, "", R.string.choose_sim.toString(), false, ArrayList(), ArrayList(), TypedBundle(Bundle()), secondaryBundle, null, null)

        val readySimSlots = readySimSlots
        // Sorting a fresh list means the options appear in comparator order.
        Collections.sort(readySimSlots, SimSlotComparator())
        for (simSlot in readySimSlots) {
            // Title - hard SIM label followed by the slot number
            val title = COMLibApp.getContext().getString(R.string.hard_sim) + " " + (simSlot.getSlotId() + 1)

            val carrierName = simSlot.getCarrierName()

            val optionExtras = TypedBundle(Bundle())
            // Every option registers the same callback, which resolves to the same operation id.
            optionExtras.putSerializable("com.lanretix.android.cmail.SIM_CARD_OPERATION_ID", registerOperation(callback))
            optionExtras.putParcelable("com.lanretix.android.cmail.SIM_SLOT_INFO", SimSlotParcel(simSlot))

            if (TextUtils.isEmpty(carrierName)) {
                // A random UUID gives each option its own tag.
                val option = OverlaySheetBuilder(UUID.randomUUID().toString())
                option.setTitle(title)
                option.extras = optionExtras
                simChooserBuilder.addOption(option)
            } else {
                val option = OverlaySheetBuilder(UUID.randomUUID().toString())
                option.setTitle(title)
                option.setSubtitle(carrierName)
                option.extras = optionExtras
                simChooserBuilder.addOption(option)
            }
        }

        WmcDialogHelper.showDialog(BaseActivity.currentActivity, simChooserBuilder)
    }

    @JvmStatic
    fun getNativeActiveMobileSimSlot(simSlots: List<SIMSlotInfo>): SIMSlotInfo? {
        if (simSlots.isEmpty()) {
            return null
        } else if (simSlots.size == 1) {
            // only one ready slot, nothing else to do
            return simSlots.get(0)
        }

            // The default data subscription id is compared directly against slot ids.
            val nativeActiveSimSlotId = PlatformService.getInstance().deviceController().getSubscriptionManager().getDefaultDataId()
            UiLog.info("SimCardUtils", "getNativeActiveMobileSimSlot", "nativeActiveSimSlotId=$nativeActiveSimSlotId")

            if (nativeActiveSimSlotId != -1) {
                for (simSlot in simSlots) {
                    if (simSlot.getSlotId() == nativeActiveSimSlotId) {
                        // active SIM match native active data SIM
                        // so, should be the active mobile
                        return simSlot
                    }
                }

                // A data id that matches no ready slot is reported, and then the ghost-SIM
                // fallback below is used.
                UiLog.reportAssertException(
                    IllegalStateException(
                        "No SIM found in list with ID of $nativeActiveSimSlotId"
                    )
                )
            }

            // otherwise the first SIM that is not a ghost SIM is used
            var simWithNoGhost: SIMSlotInfo? = null
            // Returns null when every slot is a ghost SIM.
            for (simSlot in simSlots) {
                if (simSlot.getType() != TYPE_GHOST_SIM) {
                    simWithNoGhost = simSlot
                    break
                }
            }
            return simWithNoGhost
        }

    @JvmStatic
    fun findReadyHardSim(simSlotId: Int, slots: List<SIMSlotInfo>): SIMSlotInfo? =
        slots.find {

            // Only a ready hard SIM matches. Ghost SIMs are never returned for a slot id.
            it.getSlotId() == simSlotId && it.getType() == TYPE_HARD_SIM && it.getState() == STATE_READY
        }
}
