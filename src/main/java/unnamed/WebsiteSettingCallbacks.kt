package unnamed

/**
 * Action of the website row of the chatbot details: opens the chatbot's website.
 */
class WebsiteSettingCallbacks(private val website: String) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        ChatbotMessageHelper.openUrl(parentFragment, website)
    }
}
