package unnamed

import com.dortatra.wcl.COMLibApp
import okhttp3.OkHttpClient

fun PushBotInfo.toAliasedContact(): SenderPeer {
    val uriHelper = PhoneNumberHelperHolder.getUriHelper()
    // Falls back to the raw URI only when neither the ready helper nor the config-based helper
    // exists.
    if (!uriHelper.isReady && uriHelper.uriHelper == null) {
        // If URI helper is not available, return the raw contact URI as the normalized URI, alias and username
        val contactUri = this.cabUri
        return SenderPeer(contactUri, contactUri, contactUri)
    }

    // Normalize the URI
    val normalizedUri = PhoneNumberHelperHolder.getUriHelper().normalizeUri(this.cabUri)

    // Extract the alias from the contact URI.
    // Empty string is returned as a fallback default value if alias is not present.
    val helper = PhoneNumberHelperHolder.getUriHelper()
    val contactUri = this.cabUri
    val alias = if (contactUri.isNotEmpty()) {
        val uriHelper = helper.uriHelper
        if (helper.isReady) {
            // An invalid URI yields an empty alias instead of throwing.
            COMLibApp.uri()
                .builder(contactUri)
                .takeIf { it.isValid }
                ?.build()
                ?.alias
                ?: ""
        } else if (uriHelper != null) {
            uriHelper.extractAlias(contactUri)
        } else {
            ConsoleLogger.reportIllegalState("We have never received a valid config to work with URIs!")
            ""
        }
    } else {
        ""
    }

    // Extract the username from the contact URI
    val username = PhoneNumberHelperHolder.getUriHelper().extractUsername(this.cabUri)

    // The normalized URI, alias and username may each be derived by a different path, so they need
    // not agree.
    return SenderPeer(normalizedUri, alias, username)
}

fun SenderPeer.formatMention(): String {
    return "@$displayNumber"
}

fun PushBotInfo?.isEligibleForAlias(): Boolean {
    // Types 1 and 2 allow an alias; a null receiver is never eligible.
    return this?.type == 2 || this?.type == 1
}

fun PushBotInfo?.mentionPrefix(): String =
    this?.takeIf { it.type == 1 }?.let {
        (it.toAliasedContact().formatMention() + ":")
    } ?: ""

fun createPushClientConfig(): OkHttpClient {
    // The pinning options and credentials come from the push configuration, and requests time out
    // after 5 seconds.
    val builder = OkHttpClientBuilderFactory.buildClientBuilder(
        PinningOptions(false, true, "PushNotifications", "certs/cacert.pem"),
        userName = PushConfig.ackUsername,
        password = PushConfig.ackPassword,
        connTimeout = 5000L
    )

    return builder.build()
}
