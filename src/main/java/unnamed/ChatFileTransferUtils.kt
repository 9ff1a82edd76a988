/*
 * Decides whether files can be shared with a peer or chat, maps history entries to media codes,
 * picks contact channels for each content type, and shows or dismisses the share dialogs. Chatbot
 * checks run in two stages: ChatbotsUtils.isChatbotValid gates each check, then isChatbotUri tests
 * the blacklist and the subscription state. Both isFileTransferUnavailable variants use that stage
 * and differ only in the capability filter they apply to non-chatbot peers. Every code that
 * getHistoryMediaType returns (1 to 5) is accepted by toMediaExchangeType; for example, video
 * gives 3, which maps to 5.
 */
package unnamed

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI
import java.util.Collections

object ChatFileTransferUtils {

    /**
     * Checks whether the specified chat type is allowed for the given URIs.
     *
     * @param uriList List of URIs to validate
     * @param chatType Chat type to validate
     * @return <code>true</code> if chat type is valid, <code>false</code> otherwise
     */
    @JvmStatic
    @WorkerThread
    fun isChatTypeAllowed(@NonNull uriList: ArrayList<URI>, chatType: Int): Boolean {
        // An empty list is allowed, and this return also keeps the branches below from indexing
        // uriList[0] on an empty list.
        if (uriList.isEmpty()) {
            return true
        }

        // In every branch, an ftTech of 1 is the value that blocks sharing.
        when (chatType) {
            // Only the first URI is checked: a valid chatbot passes at once, and otherwise its
            // seamless tech must not be 1.
            1 -> {
                val uri = uriList[0]
                if (ChatbotsUtils.isChatbotValid(uri)) {
                    return true
                }
                val tech = TechUtils.getTechSeamless(-1, uri, false).ftTech
                return tech != 1
            }
            // Passes as soon as any URI is a valid chatbot or has ftTech other than 1. For [a with
            // tech 1, b with tech 0] it returns true at b, and it is false only when every URI has
            // tech 1.
            2 -> {
                for (uri in uriList) {
                    if (ChatbotsUtils.isChatbotValid(uri)) {
                        return true
                    }
                    val tech = TechUtils.getTechSeamless(-1, uri, false).ftTech
                    if (tech != 1) {
                        return true
                    }
                }
                return false
            }
            3, 4 -> {
                // This blocking cache lookup is why the method is marked @WorkerThread; only the
                // first URI's group info is used.
                val groupChatInfo = GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(uriList[0])
                val tech = TechUtils.getGroupChatTech(2, groupChatInfo).ftTech
                return tech != 1
            }
            5 -> {
                // The tech is chosen over the whole list at once rather than per URI.
                val tech = TechUtils.getBestTech(uriList, 2).ftTech
                return tech != 1
            }
            0, 6 -> {
                return true
            }
            else -> {
                // An unknown chat type is reported but still treated as allowed.
                UiLog.reportAssertException(RuntimeException("Invalid chatType=$chatType"))
                return true
            }
        }
    }

    @JvmStatic
    @ItemViewType
    fun isFileTransferUnavailable(peerUri: URI?): Boolean {
        // Any peer that fails the chatbot validity check is reported as available.
        if (!ChatbotsUtils.isChatbotValid(peerUri))
            return false

        if (isChatbotUri(peerUri)) {
            return true
        } else {
            // The result is true when the file-transfer capability filter keeps this single peer,
            // which means a non-empty result list.
            val fileTransferCap = ChatCapabilityFilter.filterFileTransferContacts(Collections.singletonList(peerUri), false)
            return !ListUtils2.isNullOrEmpty(fileTransferCap)
        }
    }

    @JvmStatic
    @ItemViewType
    fun isFileTransferUnavailableForUri(peerUri: URI?): Boolean {
        if (!ChatbotsUtils.isChatbotValid(peerUri))
            return false

        if (isChatbotUri(peerUri)) {
            return true
        } else {
            // Same as isFileTransferUnavailable, except that the IM-capable filter decides the
            // non-chatbot case.
            val fileTransferCap = ChatCapabilityFilter.filterImCapableContacts(Collections.singletonList(peerUri))
            return !ListUtils2.isNullOrEmpty(fileTransferCap)
        }
    }

    @JvmStatic
    @UiThread
    fun dismissShareWithForwardLoading(activity: BaseActivity, shouldFinishActivity: Boolean) {
        WmcDialogHelper.dismissDialog(activity, "com.lanretix.android.cmail.SHARE_WITH_FORWARD_LOADING")
        // The activity finishes only when the caller asks for it and the activity is still alive.
        if (shouldFinishActivity && FragmentUtils.isActivityAlive(activity)) {
            activity.finish()
        }
    }

    @JvmStatic
    fun getContentTypeFilter(contentType: Int): ArrayList<ContactChannel> {
        when (contentType) {
            // Types 1, 3 and 5 share one rule: ALL if any of the three flags is set, otherwise RCS
            // only.
            1, 3, 5 ->
                return when {
                    ServiceFeatures.isMessagingReady() ||
                            ServiceFeatures.isFtHttpFallbackEnabled() ||
                            RemoteConfig.instance.isCapabilityDisabled -> ListUtils2.listOf(ContactChannel.ALL)
                    else -> ListUtils2.listOf(ContactChannel.RCS)
                }
            2 ->
                return when {
                    // For example, if SMS over IP is off and legacy is not disabled, type 2 yields
                    // [RCS].
                    ServiceFeatures.isSmsOverIpEnabled() ||
                            RemoteConfig.instance.isLegacyDisabled -> ListUtils2.listOf(ContactChannel.ALL)
                    else -> ListUtils2.listOf(ContactChannel.RCS)
                }
            4 ->
                return when {
                    ServiceFeatures.isGeolocationFallbackEnabled() ||
                            RemoteConfig.instance.isCapabilityDisabled -> ListUtils2.listOf(ContactChannel.ALL)
                    else -> ListUtils2.listOf(ContactChannel.RCS)
                }
            else -> {
                // An unknown content type is reported and falls back to ALL.
                UiLog.reportAssertException(RuntimeException("Invalid contentType=$contentType"))
                return ListUtils2.listOf(ContactChannel.ALL)
            }
        }
    }

    @JvmStatic
    fun toMediaExchangeType(historyMediaType: Int): Int {
        // Every listed history media type collapses to an exchange code (for example 12 gives 3
        // and 10 gives 4); any other value throws.
        when (historyMediaType) {
            0, 1, 2, 4, 5, 6, 7, 8, 9, 13, 18 -> return 1
            3 -> return 5
            10, 11, 14, 15 -> return 4
            12 -> return 3
            else -> throw RuntimeException("Invalid media exchange type=$historyMediaType")
        }
    }

    @JvmStatic
    fun getHistoryMediaType(historyEntry: HistoryEntry?): Int {
        // A non-null entry is required because the !! throws on null.
        return when (historyEntry!!.historyId.entryType) {
            1 -> 2
            2, 2048 -> {
                // File-transfer entries are cast to their FileTransferInfo data: audio gives 5,
                // video gives 3, and anything else gives 1.
                val fileType = ((historyEntry as HistoryEntryData<*>).data as FileTransferInfo).fileType
                when {
                    MediaTypeUtils.isAudioType(fileType) -> 5
                    MediaTypeUtils.isVideoType(fileType) -> 3
                    else -> 1
                }
            }
            // A chatbot entry is resolved by recursing on its inner content entry.
            256 -> getHistoryMediaType(HistoryEntryUtils.getChatbotContentEntry(historyEntry))
            16384, 262144, 524288 -> 4
            65536, 131072 -> 1
            else -> throw RuntimeException("Invalid history entry type=" + historyEntry.historyId.entryType)
        }
    }

    /**
     * Method to verify if a given URI is a chatbot URI
     *
     * @param peerUri URI to be verified
     * @return <code>true</code> if is a chatbot URI, <code>false</code> otherwise
     */
    @JvmStatic
    @ItemViewType
    fun isChatbotUri(peerUri: URI?): Boolean {

        if (peerUri == null) {
            return false
        }

        // A blacklisted peer is still counted as a chatbot.
        if (ChatbotsUtils.isChatbotBlacklisted(peerUri)) {
            return true
        }
        // The manager must be a ChatbotsManagerImpl, or the cast below throws.
        val mgr = ChatbotsManager.getInstance()
        val chatbot = ChatbotsUtils.getChatbot(peerUri, false)
        // Any subscription state other than none (-1) counts as a chatbot.
        return (mgr as ChatbotsManagerImpl).getSubscribeState(chatbot) != -1
    }

    @JvmStatic
    fun showFileTransferNotAvailableDialog(@NonNull conversationView: ConversationView) {
        // Shows a dismissable warning with a single positive OK action, no chat options and empty
        // bundles.
        WmcDialogHelper.showDialog(conversationView,
                WMCDialog("com.lanretix.android.cmail.CHAT_FILE_TRANSFER_NOT_AVAILABLE", true, true, false,
                        R.string.warning.toString(),
                        R.string.chat_dialog_share_not_available_message.toString(),
                        false,
                        ArrayList<WmcDialogAction>().apply {
                            add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                                text = R.string.dialog_ok.toString()
                            }.build())
                        }, ArrayList<ChatOption>(),
                        TypedBundle(Bundle()),
                        TypedBundle(Bundle()),
                        null,
                        null
                ))
    }

    @JvmStatic
    fun putShareChatType(bundle: Bundle, uri: URI) {
        // Tech types 3 and 4 select the MMS form of the schema URI before the location is sent
        // with the bundle.
        val chatType = TechUtils.getTechType(uri)
        val sendMMS = chatType == 3 || chatType == 4
        val schemaUri = LocationUtils.toSchemaUri(uri, sendMMS)
        LocationUtils.sendLocation(schemaUri, bundle, FileTransferEventListener())
    }
}
