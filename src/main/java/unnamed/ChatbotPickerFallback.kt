package unnamed

import com.lanretix.android.cmail.R

/**
 * Runs on the UI thread when the contact list's "add chatbot" entry could not open the chatbot
 * picker (the activity is gone or refused the intent): the user is told the action cannot be
 * started, as the app does wherever safeStartActivity fails.
 */
class ChatbotPickerFallback(private val receiver: GenericContactListActionReceiver) : Runnable {

    override fun run() {
        val fragment = receiver.contactListFragment
        UiLog.warn("GenericContactListActionReceiver", "onLocalItemAction", "Unable to open the chatbot picker")
        AppUtils.showToast(R.string.action_cant_be_started, 0, fragment?.activity)
    }
}
