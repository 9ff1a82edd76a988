package unnamed

import com.dortatra.wcl.URI

/**
 * Defers a checkChatbotSms call, for example onto another thread or queue, with its arguments
 * fixed at creation.
 */
class ContactUriTask(val owner: PrefsProvider,
                     val contactUri: URI, val notifyFlag: Boolean) : Runnable {

    override fun run() {
        owner.checkChatbotSms(contactUri, notifyFlag)
    }
}
