/*
 * Acts as a feature toggle whose answer depends on kind: kind 0 calls
 * ServiceFeatures.ensureVoiceOverWifiSetting and always reports disabled, while any other kind
 * reports enabled only when feedback email recipients exist.
 */
package unnamed

class ConditionalCheck(val kind: Int) : FeatureToggle {
    override fun isFeatureEnabled(): Boolean {
        when(kind) {
            0 -> {
                ServiceFeatures.ensureVoiceOverWifiSetting()
                return false
            }
            else -> {
                val emailDestinations = FeedbackEmailConfig.getFeedbackEmailRecipients()
                return emailDestinations.isNotEmpty()
            }
        }
    }
}
