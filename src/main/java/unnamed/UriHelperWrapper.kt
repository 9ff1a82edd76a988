package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.PhoneNumberHelper
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIConfig
import com.dortatra.wcl.URIHelper

/**
 * Parses and normalizes URIs before and after COMLib runs: while COMLib has a valid URI context
 * its helpers are used (isReady); before that the [uriHelper] made from the last stored URI
 * config, on the same phone number helper.
 */
class UriHelperWrapper(private val phoneNumberHelper: PhoneNumberHelper) {

    /**
     * The helper made from the stored URI config; null until a config was received.
     */
    var uriHelper: URIHelper? = null

    val isReady: Boolean
        get() = COMLibApp.comLibInstance() != null && COMLibApp.uri().hasValidContext()

    val useComLibHelper: Boolean
        get() = isReady

    fun configure(config: URIConfig) {
        uriHelper = URIHelper.make(config, phoneNumberHelper)
    }

    /**
     * A builder for the given URI text; check isValid before building.
     */
    fun parse(uri: String): URI.Builder {
        if (isReady) {
            return COMLibApp.uri().builder(uri)
        }
        val helper = uriHelper ?: throw IllegalStateException("No URI config received yet")
        return helper.builder(uri)
    }

    /**
     * The complete form of the URI, or the text itself when it can't be parsed yet.
     */
    fun normalizeUri(uri: String): String {
        if (!isReady && uriHelper == null) {
            return uri
        }
        val builder = parse(uri)
        return if (builder.isValid) builder.build().toString(URI.URIConversion.CONV_COMPLETE) else uri
    }

    fun extractUsername(uri: String): String {
        if (isReady) {
            val builder = COMLibApp.uri().builder(uri)
            return if (builder.isValid) builder.build().username ?: "" else ""
        }
        return uriHelper?.extractUsername(uri) ?: uri
    }
}
