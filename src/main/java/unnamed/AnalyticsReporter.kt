/*
 * When chatbot settings are reset and an app passcode exists, reports the passcode setting as
 * turned off to analytics and then removes the passcode; the feature check defers to
 * ServiceFeatures.
 */
package unnamed

import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.dortatra.wcl.api.report.ReportGenericData

class AnalyticsReporter : FeatureToggle, ChatbotSettingsListener {
    override fun onSettingsReset() {
        if (PasscodeHelper.hasPasscode()) {
            // The report describes the state that the passcode removal below produces.
            val data: ReportGenericData = UxReportFactory.passcodeSetting(false)
            AnalyticsManager.getInstance().onReportSubmitted(data)
            (AppPrivacyManager.getInstance() as AppPrivacyManagerImpl).removeAppPasscode()
        }
    }

    override fun isFeatureEnabled(): Boolean {
        return ServiceFeatures.isAppFlagEnabled()
    }
}
