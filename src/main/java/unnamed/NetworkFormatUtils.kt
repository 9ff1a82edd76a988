/*
 * Converts peer identifiers between the network string format used by peer settings and URI
 * objects. networkFormatToURI picks a group chat, chatbot or phone path from its flags, and
 * peerSettingToURI chooses those flags from the setting id and the value type. uriToNetworkFormat
 * goes the other way. wrapToNetworkFormat and unwrapToLocalFormat swap % and / for @percent@ and
 * @slash@ markers so that those characters survive in the network string.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import java.net.URLDecoder
import java.util.Calendar
import java.util.Date

object NetworkFormatUtils {

    @JvmField
    val MIN_DATE: Date = Calendar.getInstance().apply { clear(); set(1337, Calendar.JANUARY, 1) }.time
    @JvmField
    val MAX_DATE: Date = Calendar.getInstance().apply { clear(); set(4001, Calendar.JANUARY, 1) }.time

    /**
     * Method to build URI from network format of PeerSettings
     */
    @JvmStatic
    fun networkFormatToURI(networkFormat: String, isChatbot: Boolean, isGroupChat: Boolean): URI? {
        var result: URI? = null
        // Group chat input must come back unchanged as the parsed username; otherwise a warning is
        // logged and null is returned.
        if (isGroupChat) {
            val usernameOriginal = COMLibApp.uri().builder(networkFormat).build().usernameOriginal
            if (usernameOriginal == networkFormat) {
                return GroupChatUtils.generateGroupUri(GroupChatInfo.GroupChatType.GC_TYPE_RCS, networkFormat)
            } else {
                UiLog.warn("NetworkSettingsValues",
                        "networkFormatToURI",
                        "Unexpected format. networkFormat=$networkFormat, " +
                                "expected=$usernameOriginal")
            }
        } else if (isChatbot) {
            // a chatbot with a service id is converted from it, otherwise a bot uri is built
            val serviceId = ChatbotsUtils.getChatbotForConversation(ConversationId(networkFormat)).serviceId
            if (serviceId.isNotEmpty())
                result = ChatbotUriConverter.serviceIdToUri(serviceId)
            else
                result = UriUtils.createBotUri(networkFormat)
        } else {
            // Markers are turned back into % and / before any parsing. makeURI is tried first, and
            // only if it returns null is a generic parse attempted, whose result is accepted only
            // for phone-based URIs.
            val unwrapped = unwrapToLocalFormat(networkFormat)
            result = UriUtils.makeURI(unwrapped, false, false)
            if (result == null) {
                try {
                    val uri = COMLibApp.uri().builder(unwrapped).build()
                    if (UriUtils.isPhoneBasedUri(uri)) {
                        result = uri
                    } else {
                        UiLog.warn("NetworkSettingsValues",
                                "networkFormatToURI",
                                "Unexpected format. networkFormat=$networkFormat, unwrappedFormat=$unwrapped")
                    }
                } catch (e: IllegalArgumentException) {
                    UiLog.warn("NetworkSettingsValues",
                            "networkFormatToURI",
                            "Exception while trying to create uri from $unwrapped, " +
                                    "message=${e.message}")
                }
            }
        }

        return result
    }

    /**
     * Returns the original username of the given conversation id
     */
    @JvmStatic
    fun conversationIdToUsername(conversationId: ConversationId): String =
            COMLibApp.uri().builder(conversationId.id).build().usernameOriginal

    /**
     * Method to build URI from PeerSetting data
     */
    @JvmStatic
    fun peerSettingToURI(u: PeerSetting): URI? {
        var result: URI? = null

        when (u.settingId) {
            "settingMuteAllowMentions" -> result = networkFormatToURI(u.networkId, false, true)
            "settingMute" -> {
                // A value of any other type ends the lookup with null.
                val peerMute = u.value as? PeerMute ?: return result
                result = networkFormatToURI(u.networkId, peerMute.isChatbot, peerMute.isGroupChat)
            }

            "settingJunk" -> {
                val junkPeerSync = u.value as? JunkPeerSync ?: return result
                result = networkFormatToURI(u.networkId, junkPeerSync.isChatbot, junkPeerSync.isGroupChat)
            }

            "settingBlocked" -> {
                val unwrapped = unwrapToLocalFormat(u.networkId)

                try {
                    val builder = COMLibApp.uri().builder(unwrapped)
                    // Blocked ids skip the flag-based paths: any valid URI is accepted after
                    // unwrapping, with no phone-number check.
                    if (builder.isValid) {
                        result = builder.build()
                    }
                } catch (e: IllegalArgumentException) {
                    UiLog.warn("NetworkSettingsValues", "blockedNetworkFormatToURI",
                            "Unexpected format. networkFormat=$unwrapped")
                }

            }
            else -> UiLog.reportAssertException(
                    RuntimeException("Unknown peer setting id = ${u.settingId}"))
        }

        return result
    }

    /**
     * Method to convert URI to Network format
     */
    @JvmStatic
    fun uriToNetworkFormat(uri: URI): String = when {
        GroupChatUtils.isGroupChatURI(uri) -> {
            GroupChatUtils.extractGroupUriId(uri)
        }
        UriUtils.isPhoneBasedUri(uri) -> {
            val networkFormat = uri.toString(2)
            wrapToNetworkFormat(networkFormat, false)
        }
        UriUtils.isMailtoUri(uri) -> {
            wrapToNetworkFormat(ConversationIdMapper.fromUri(uri).id, true)
        }
        else -> {
            ConversationIdMapper.fromUri(uri).id
        }
    }

    @JvmStatic
    fun unwrapToLocalFormat(networkFormat: String): String {
        return if (networkFormat.contains("@percent@") ||
                networkFormat.contains("@slash@")) {
            val decodedStr = networkFormat.replace("@percent@", "%")
                    .replace("@slash@", "/")
            UiLog.debug("NetworkSettingsValues", "unwrapToLocalFormat",
                    "Replacement performed | original=$networkFormat | decodedStr=$decodedStr")
            decodedStr
        } else {
            networkFormat
        }
    }

    @JvmStatic
    fun wrapToNetworkFormat(networkFormat: String, isHandleName: Boolean): String {
        val decodedStr = when {
            // Handle names are URL-decoded first, so a plus sign becomes a space; if decoding
            // fails, the input is kept unchanged.
            isHandleName -> try {
                URLDecoder.decode(networkFormat, "UTF-8")
            } catch (ex: Exception) {
                UiLog.warn("NetworkSettingsValues", "decodeUrl", "Failed to decode $networkFormat")
                networkFormat
            }

            else -> networkFormat
        }

        // The test looks at the original string, but the replacement runs on the decoded one. For
        // example, a%2Fb as a handle decodes to a/b and returns a@slash@b, while x/y without
        // decoding gives x@slash@y.
        return if (networkFormat.contains("%") ||
                networkFormat.contains("/")) {
            val encodedStr = decodedStr.replace("%", "@percent@")
                    .replace("/", "@slash@")
            UiLog.debug("NetworkSettingsValues", "wrapToNetworkFormat",
                    "Replacement performed | original=$networkFormat | decodedStr=$encodedStr " +
                            "| decodeUrl=$isHandleName")
            encodedStr
        } else {
            decodedStr
        }
    }
}
