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
        val params = helper.launchParams
        params.uri = chatFragment.getUri()
        params.source = "customTab"
        params.position = 0
        // Launch parameters are set on the shared helper before opening, so they apply to this
        // launch.
        helper.prepareAndOpen(fragment.requireContext(), url)
    }
}
