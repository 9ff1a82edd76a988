package unnamed

class CallFeatureGate(private val callType: Int) : FeatureToggle {
    override fun isFeatureEnabled(): Boolean = when (callType) {
        // Type 2 is enabled by either PSTN calling or SMS over IP; every other type uses the
        // general call flag.
        2 -> ServiceFeatures.isCallToPstnEnabled() ||
                ServiceFeatures.isSmsOverIpEnabled()
        else -> ServiceFeatures.isCallEnabled()
    }
}
