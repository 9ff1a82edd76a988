/*
 * Supplies names and an icon contact for chatbots and their URIs, mostly by delegating to
 * ChatbotUriConverter, UriUtils, ChatbotsUtils, formatDisplayName and ContactUtils2.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.dortatra.wcl.URI

open class ChatbotInfoProvider() : Provider<Any> {

    constructor(i: Int) : this()

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
    }

    /**
     * Uses the chatbot's name when it is non-empty; otherwise converts the service id to a URI and
     * returns its user part, or an empty string when no URI results.
     */
    open fun getStartName(info: Chatbot): String {
        var name: String
        if (!TextUtils.isEmpty(info.getName())) {
            name = info.getName()
        } else {
            val impuUri: URI? = ChatbotUriConverter.serviceIdToUri(info.getServiceId())
            name = ""
            if (impuUri != null) {
                if (name.isEmpty()) {
                    name = UriUtils.getUserPart(impuUri)
                }
            }
        }
        return name
    }

    open fun getSecondName(info: Chatbot): String {
        return ChatbotsUtils.getChatbotTitle(info)
    }

    open fun getDisplayName(context: Context, uri: URI): String {
        return formatDisplayName(0, context, uri)
    }

    open fun getIcon(uri: URI): Contact? {
        return ContactUtils2.findContactByUri(uri)
    }

    /**
     * Returns a new empty list on each call.
     */
    override fun get(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Every call that reaches this base version throws NullPointerException.
     */
    open fun isAvailable(): Boolean {
        throw NullPointerException()
    }

    /**
     * The task constraint check (WmcTask skips its runnable when false); always throws here, every
     * constraint subclass overrides it.
     */
    open fun isEnabled(): Boolean {
        throw NullPointerException()
    }
}
