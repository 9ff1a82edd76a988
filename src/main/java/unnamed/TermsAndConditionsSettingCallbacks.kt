package unnamed

/**
 * Action of the terms and conditions row of the chatbot details: opens the chatbot's terms and
 * conditions page.
 */
class TermsAndConditionsSettingCallbacks(private val url: String) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        ChatbotMessageHelper.openUrl(parentFragment, url)
    }
}
