/*
 * Task whose kind selects one of three jobs, with target and argument cast to match. Kind 2
 * applies a blacklist change for one URI to every active chat list according to its spam filter.
 * Kind 3 derives copyable text from a history entry and copies it on the UI thread. Any other kind
 * turns parsed vCards into list entries and hands an adapter to the UI thread. The lookups and
 * formatting before those UI-thread steps run on the calling thread.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.vcard.VCard
import com.dortatra.wcl.vcard.VCardConsts
import java.util.ArrayList
import java.util.Collections

class TaskRunnable13(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any) : Runnable {

    override fun run() {
        // str holds the text chosen by kind 3. It stays null for an unsupported entry type, and
        // null is then still passed to copyText.
        var str: Any? = null
        when (this.kind) {
            2 -> {
                val chatListProcessor = this.target as ChatListManagerImpl
                val blackList = BlackListManager.getInstance() as BlackListChecker
                val uri = this.argument as URI
                // The blocked state is read once before the loop, so every chat list sees the same
                // value.
                val blocked = blackList.isBlocked(uri)
                for (it in chatListProcessor.chatLists) {
                    // Inactive lists are skipped with no logging and no update.
                    if (!it.active) {
                        // do nothing
                    } else {
                        LogHelper.debug("chatList=", it.configuration.id, " | processing onBlacklistOperation event...", "ChatListManagerImpl", "onBlacklistConversationChanged.runnable")
                        val spamFilter = it.configuration.filter.spamFilter
                        val ordinal = spamFilter.ordinal
                        var update: OptionalPair? = null
                        // Ordinal 0 ignores the event. Ordinal 1 reports a participant change when
                        // the URI is blocked and removes it when unblocked; ordinal 2 does the
                        // reverse. For example, ordinal 2 with blocked false calls
                        // onParticipantChanged and leaves update null.
                        if (ordinal == 0) {
                            update = null
                        } else if (ordinal != 1) {
                            if (ordinal == 2) {
                                if (!blocked) {
                                    it.dispatcher.onParticipantChanged(it, uri, true)
                                } else {
                                    update = ChatListProcessor.removeUriFromList(it.dataSet, uri)
                                }
                            } else {
                                // Any other ordinal is logged and leaves update null.
                                UiLog.error("ChatListProcessor", "processBlacklistEvent", "Spam filter unknown: " + spamFilter)
                            }
                        } else {
                            if (blocked) {
                                it.dispatcher.onParticipantChanged(it, uri, true)
                            } else {
                                update = ChatListProcessor.removeUriFromList(it.dataSet, uri)
                            }
                        }
                        // A null update, from an ignored event, a participant change, an unknown
                        // filter or a null removal result, posts nothing.
                        if (update != null) {
                            ChatListManagerImpl.postEntriesChanged(it, Collections.singletonList(update))
                        }
                    }
                }
            }
            3 -> {
                val message = this.target as HistoryEntry
                // The entry type picks how the text is read. Type 1 is read as a chat message, 2
                // as a file transfer, 256 through its chatbot content, 16384 as a location and
                // 131072 as a post-call reason; any other type is logged.
                val i = message.getHistoryId().entryType
                val fragment = this.argument as ResultForwardingFragment
                if (i == 1) {
                    val chatMessage = (message as HistoryEntryData<*>).getData() as ChatMessage
                    chatMessage.getContent()
                    CountryFlagMapper
                    if (TextUtils.isEmpty(null) && MediaTypeUtils.isBotMessageType(chatMessage.getContenttype())) {
                        str = ChatbotMessageFactory.getOutgoingChatbotMessage(chatMessage.getContent())
                    } else if (MediaTypeUtils.isBotSharedClientDataType(chatMessage.getContenttype())) {
                        // This copies the bots_device_info_shared string instead of the message
                        // content.
                        str = fragment.getString(R.string.bots_device_info_shared)
                    } else {
                        str = HistoryEntryUtils.getDisplayText(message, chatMessage).trim()
                    }
                } else if (i == 2) {
                    val fileTransferInfo = (message as HistoryEntryData<*>).getData() as FileTransferInfo
                    // A file transfer that is not a vCard leaves str null.
                    if (MediaTypeUtils.isVcardType(fileTransferInfo.getFileType())) {
                        // The contacts come from the vCard manager's cache of parsed files (read
                        // from the file on a miss); this runs as a background task.
                        val entries = (ImageLoaderProvider.get() as VCardManager).getVCards(FileStore.fullpath(fileTransferInfo.getFilePath()))
                        // Each contact is copied as its formatted name and phone number, one per
                        // line, as the vCard balloon shows them.
                        val formatted = entries.joinToString("\n") { card ->
                            listOfNotNull(VCardUtils.getFormattedName(card).takeIf { it.isNotEmpty() }, VCardUtils.getPhone(card)).joinToString("\n")
                        }.trim()
                        // When the entries format to an empty string, the raw vCard text is used
                        // instead.
                        if (TextUtils.isEmpty(formatted)) {
                            if (entries.isNotEmpty()) {
                                str = entries.joinToString("") { it.toByteArray(VCardConsts.VCardVersion.V3_0) }
                            }
                        } else {
                            str = formatted
                        }
                    }
                } else if (i == 256) {
                    // Type 256 copies at once on the current thread and returns, skipping the
                    // UI-thread post below.
                    ChatHelper.copyText(getLinkText(message), fragment)
                    return
                } else if (i == 16384) {
                    val location = (message as HistoryEntryData<*>).getData() as Location
                    str = LocationUtils.formatCoordinates(location.getLatitude(), location.getLongitude())
                } else if (i == 131072) {
                    str = ((message as HistoryEntryData<*>).getData() as EnrichedCallingPostCallFT).getReason()
                } else {
                    UiLog.warn("ChatUtils", "doCopyText.runnable", "Unsupported entry: " + message)
                }
                // The text is copied into a val so the lambda captures the final value.
                val text = str
                fragment.runOnUiThread { ChatHelper.copyText(text, fragment) }
            }
            else -> {
                val vCardFragment = this.target as VCardListFragment
                val list = this.argument as List<VCard>
                // The raw cards are kept on the fragment before the display entries are built.
                vCardFragment.totalVCards = list
                // The list is pre-sized to the card count, with one VCardEntry per card in the
                // same order.
                val arrayList = ArrayList<VCardEntry>(list.size)

                for (vCard in list) {
                    arrayList.add(VCardEntry(VCardUtils.getFormattedName(vCard), VCardUtils.getEmail(vCard), VCardUtils.getPhone(vCard), VCardUtils.getPhotoBytes(vCard)))
                }

                // The adapter is built on the calling thread and handed to a UiTaskRunnable that
                // runs on the UI thread.
                vCardFragment.runOnUiThread(UiTaskRunnable(6, vCardFragment, VCardListAdapter(arrayList, vCardFragment)))
            }
        }
    }

    /**
     * Text of a type 256 entry: the description of the chat message it wraps (its chatbot content
     * entry), or null when the wrapped entry is not a chat message.
     */
    private fun getLinkText(entry: HistoryEntry): String? {
        val content = HistoryEntryUtils.getChatbotContentEntry(entry)
        // The entry type is checked before the cast, so an entry that is not type 1 returns null
        // instead of throwing a ClassCastException.
        if (content.getHistoryId().entryType != 1) {
            return null
        }
        return HistoryEntryUtils.getMessageDescription((content as HistoryEntryData<*>).getData() as ChatMessage)
    }
}
