package unnamed

/**
 * Action of the e-mail row of the chatbot details: opens the mail app with the address filled in.
 */
class EmailSettingCallbacks(private val email: String) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        val context = parentFragment.context ?: return
        val intent = IntentCreator.createEmailToIntent(context, arrayOf(email))
        if (!AppUtils.safeStartActivity(parentFragment, intent)) {
            UiLog.warn("ChatbotDetailsFragment", "openEmail", "No application to handle intent. $intent")
        }
    }
}
