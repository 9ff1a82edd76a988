/*
 * Implements three callbacks whose behaviour depends on the constructor's mode value. A contact
 * change is only logged, a settings reset removes the stored SMS-to-MMS preference, and the
 * feature check reads an app flag or always answers false.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI

class ContactChangedHandler2(private val mode: Int) : NABAPI.ContactChangedCallback,
    ChatbotSettingsListener, FeatureToggle {

    companion object {

        @JvmStatic
        fun getStringResource(id: Int, tag: String): String {
            val string: String? = COMLibApp.getContext().getString(id)
            // A null string from the context becomes a NullPointerException whose message names
            // the tag.
            return string ?: throw NullPointerException("$tag must not be null")
        }
    }

    override fun onSettingsReset() {
        PreferencesManager.getInstance(false).remove("convert_sms_to_mms")
    }

    override fun isFeatureEnabled(): Boolean {
        // Mode 3 returns the app flag. Every other mode returns false, but first runs the
        // voice-over-Wi-Fi setting check when remote config is provisioned.
        return when (mode) {
            3 -> {
                ServiceFeatures.isAppFlagEnabled()
            }
            else -> {
                if (RemoteConfig.instance.isProvisioned()) {
                    ServiceFeatures.ensureVoiceOverWifiSetting()
                }
                false
            }
        }
    }

    override fun onContactChanged(error: NABDefinitions.NABError?, nabContact: NABContact?) {
        UiLog.debug("NABContactManagerImpl", "updateContact.updateContact",
                    "error=" + error + " | " + DebugStrings.nabContactToString(nabContact))
    }

}
