package unnamed

class CallFeatureGate(private val callType: Int) : FeatureToggle {
    override fun isFeatureEnabled(): Boolean = when (callType) {
        // Type 2 is enabled by either PSTN calling or SMS over IP; every other type uses the
        // general call flag.
        2 -> ServiceFeatures.isCallToPstnEnabled() ||
                ServiceFeatures.isSmsOverIpEnabled()
        else -> ServiceFeatures.isCallEnabled()
    }

    companion object {
        /**
         * Whether post call notes are on: then they stay their own unread entries (the call log
         * marks only the call entries displayed); without it the post call entries (131072) are
         * marked displayed together with the calls.
         */
        @JvmStatic
        fun isEnabled(): Boolean = PostCallSettings.isEnabled()

        /**
         * Adds the finished button of [builder] to the dialog [actions] and starts the builder of
         * the next button, with [actionId]; the caller fills that one in and adds it itself.
         */
        @JvmStatic
        fun addButton(builder: ContentBuilder?, name: String, actions: MutableList<WmcDialogAction>, actionId: String): ContentBuilder {
            actions.add(requireNotNull(builder) { "$name must not be null" }.build())
            return ContentBuilder(actionId)
        }
    }
}
