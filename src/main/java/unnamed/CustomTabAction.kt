package unnamed

/**
 * Menu action that opens [url] through the chat's custom tab helper.
 */
class CustomTabAction(private val url: String) : CustomRequest.MenuAction() {
    /**
     * Assumes the fragment is a ChatDetailsFragment; any other type throws on the cast.
     */
    override fun handle(fragment: ResultForwardingFragment) {
        val chatFragment = fragment as ChatDetailsFragment
        val helper = chatFragment.customTabHelper
        val params = helper.fallbackDisplay
        params.uri = chatFragment.uri
        params.displayMode = "customTab"
        params.titleResId = 0
        // Launch parameters are set on the shared helper before opening, so they apply to this
        // launch.
        helper.openUrl(fragment.requireContext(), url)
    }
}
