package unnamed

/**
 * Action of the SMS number row of the chatbot details: opens an SMS app with the number filled in.
 */
class SmsNumberSettingCallbacks(private val number: String) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        val intent = IntentCreator.createSmsIntent(number, null)
        if (!AppUtils.safeStartActivity(parentFragment, intent)) {
            UiLog.warn("ChatbotDetailsFragment", "openSms", "No application to handle intent. $intent")
        }
    }
}
