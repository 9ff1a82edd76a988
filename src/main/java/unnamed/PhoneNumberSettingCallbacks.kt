package unnamed

/**
 * Action of the phone number row of the chatbot details: opens the dialer with the number filled
 * in, as the SMS number row opens an SMS app.
 */
class PhoneNumberSettingCallbacks(private val number: String) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        val intent = TypingNotificationHelper.getSharedInstance().createDialerIntent(parentFragment.requireContext(), number)
        if (!AppUtils.safeStartActivity(parentFragment, intent)) {
            UiLog.warn("ChatbotDetailsFragment", "openDialer", "No application to handle intent. $intent")
        }
    }
}
