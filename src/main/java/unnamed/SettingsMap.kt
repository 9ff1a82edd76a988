package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

/**
 * Action of the "My number" setting ("setting_my_number", SIM card icon): the row shows this
 * user's number (the MSISDN of the active SIM, or the unknown-number text) and a tap opens the SIM
 * number dialog for the active SIM, the same dialog the per-SIM "Number of SIM n" rows open
 * (SimSlotSelector). A saved number redraws the list.
 */
class SettingsMap : CustomRequest.MenuAction() {

    /**
     * The setting's own extra map, set when the setting is declared; this action keeps nothing in
     * it.
     */
    var extra: HashMap<String, Any> = HashMap()

    override fun getDescriptionText(setting: BaseSetting): CharSequence {
        val msisdn = AppUtils.getMyPhoneNumber()
        return if (TextUtils.isEmpty(msisdn)) {
            COMLibApp.getContext().getString(R.string.setting_sim_card_msisdn_unknown)
        } else {
            msisdn
        }
    }

    override fun handle(parentFragment: ResultForwardingFragment?) {
        if (parentFragment == null || !FragmentUtils.isFragmentAlive(parentFragment)) {
            UiLog.warn("SettingsMap", "handle", "fragment not available fragment=$parentFragment")
            return
        }
        // Without an active SIM the dialog helper shows the no-SIM alert and answers false.
        SimCardUtils.showMsisdnDialog(SimCardUtils.getActiveSimSlotInfo(), true, object : SimCardUtils.MsisdnCallback {
            override fun onResult(confirmed: Boolean) {
                if (confirmed) {
                    BaseSetting.SettingCallbacks.notifyStateChanged(parentFragment)
                }
            }
        })
    }
}
