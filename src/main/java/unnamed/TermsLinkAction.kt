/*
 * Opens a chatbot terms link from the chat details screen in a custom tab, after setting the tab
 * helper's fallback display mode and title.
 */
package unnamed

import com.lanretix.android.cmail.R

class TermsLinkAction(val url: String) : CustomRequest.MenuAction() {
    override fun handle(fragment: ResultForwardingFragment) {
        val chatDetailsFragment = fragment as ChatDetailsFragment

        val tabHelper = chatDetailsFragment.customTabHelper
        val fallbackDisplay = tabHelper.fallbackDisplay
        fallbackDisplay.displayMode = "customTab"
        fallbackDisplay.titleResId = R.string.chatbot_terms_and_conditions_title

        tabHelper.openUrl(fragment.requireContext(), url)
    }
}
