/*
 * Backs the revoke-entries screen for broadcast chats. The companion turns history entries into
 * revoked-entry list items: one for file transfers and one for locations. It also turns a map's
 * keys into history ids. The fragment refreshes through the group chat info cache and subscribes
 * to three broadcast revocation events, which it drops again in unregisterListeners. As revocation
 * updates arrive, setParticipantRevoked keeps each undelivered-recipients item's participant list
 * current. A click on such an item opens a participants sheet for that entry.
 */
package unnamed

import android.os.Bundle
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStore

internal class BroadcastRevokeEntriesFragment : BaseRevokeEntriesFragment() {
    companion object {

        @JvmStatic
        fun toHistoryIds(map: Map<Int, Any>, historyId: Int): ArrayList<HistoryID> {
            val list = ArrayList<HistoryID>()
            for (i in map.keys) {
                list.add(HistoryID(historyId, i))
            }
            return list
        }

        @JvmStatic
        fun createTransferEntry(entry: HistoryEntry, participants: List<URI>): RevokedEntry<*> {
            val data: FileTransferInfo = (entry as HistoryEntryData<*>).data as FileTransferInfo
            val mediaType: MediaType = data.fileType
            // Stickers are previewed from the sticker image path rather than from the transferred
            // file's path.
            if (MediaTypeUtils.isStickerType(mediaType)) {
                val gifPath = StickerUtils.getStickerImagePath(data)
                return MediaPreviewItem(
                    entry.historyId,
                    participants,
                    entry.historyTimestamp,
                    gifPath,
                    MediaTypeUtils.fromMediaType(mediaType),
                    data
                )
            }

            // The stored path is expanded to a full path before the media check. File names not
            // recognised as media become a plain FileRevokedEntry carrying that path; media files
            // get a preview item.
            val realPath = FileStore.fullpath(data.filePath)
            return if (!MediaTypeUtils.isMediaFileName(realPath)) {
                FileRevokedEntry(entry.historyId, participants, entry.historyTimestamp).also { it.path = realPath }
            } else {
                MediaPreviewItem(
                    entry.historyId,
                    participants,
                    entry.historyTimestamp,
                    realPath,
                    MediaTypeUtils.fromMediaType(mediaType),
                    data
                )
            }
        }

        @JvmStatic
        fun createLocationEntry(entry: HistoryEntry, participants: List<URI>): RevokeLocationItem<RevokeLocationItem.RevokeLocationViewHolder> {
            val location = (entry as HistoryEntryData<*>).data as Location
            val id = entry.historyId
            val timeStamp = entry.historyTimestamp
            val latitude = location.latitude
            val longitude = location.longitude
            return RevokeLocationItem<RevokeLocationItem.RevokeLocationViewHolder>(id, participants, timeStamp).also {
                it.latitude = latitude
                it.longitude = longitude
            }
        }
    }

    /**
     * Set in registerListeners and handed together to RxUtils in unregisterListeners.
     */
    private var messageRevocationSubscription: EventSubscription? = null

    private var fileRevocationSubscription: EventSubscription? = null

    private var locationRevocationSubscription: EventSubscription? = null

    init {
        logTag = "BroadcastRevokeEntriesFragment"
    }

    /**
     * The entries are reloaded asynchronously: the cache answers through EntriesRefreshCallback,
     * which holds this fragment.
     */
    override fun refreshEntries() {
        GroupChatInfoCache.getInstance().requestGroupChatInfo(
            chatUri,
            EntriesRefreshCallback(this)
        )
    }


    /**
     * Only undelivered-recipients items react to clicks. The sheet receives the chat uri, the
     * item's history id and its current participant list.
     */
    override fun onEntryClick(item: ItemBase<*>) {
        if (item !is UndeliveredRecipientsItem<*>) {
            return
        }

        UiLog.debug(
            logTag,
            "openParticipantsView",
            "chat uri = $chatUri | ${DebugStrings.historyIdToString(item.historyId)}"
        )

        val bundle = TypedBundle(Bundle()).apply {
            putSerializable("com.lanretix.android.cmail.URI", chatUri)
            putParcelable("com.lanretix.android.cmail.HISTORY_ID", item.historyId)
            putSerializableList("com.lanretix.android.cmail.URI_LIST", item.participants)
        }
        val sheetDescriptor = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_PARTICIPANTS_VIEW").apply {
            setSheetType(WMCOverlayFragmentSheetType.fromFragmentType(
                "com.lanretix.android.cmail.REVOKE_PARTICIPANTS"
            ).apply {
                arguments = bundle
            })
        }
        sheetDescriptor.show(this@BroadcastRevokeEntriesFragment)
    }

    /**
     * All three subscriptions use the same listener class. The file and location listeners are
     * built with a distinct second argument.
     */
    override fun registerListeners() {
        messageRevocationSubscription =
            com.dortatra.wcl.COMLibApp.comLibInstance().apis().broadcast().subscribeEventMessageRevocationStateChanged(MessageRevocationListener(this))

        fileRevocationSubscription =
            com.dortatra.wcl.COMLibApp.comLibInstance().apis().broadcast().subscribeEventFileRevocationStateChanged(MessageRevocationListener(this, 2))

        locationRevocationSubscription =
            com.dortatra.wcl.COMLibApp.comLibInstance().apis().broadcast().subscribeEventLocationRevocationStateChanged(MessageRevocationListener(this, 16384))
    }

    override fun unregisterListeners() {
        RxUtils.unsubscribeBroadcast(
            messageRevocationSubscription,
            fileRevocationSubscription,
            locationRevocationSubscription
        )
    }

    /**
     * participants is edited in place, so it must be a mutable list. A uri already present when
     * revoking, or absent when un-revoking, returns early with no UI update.
     */
    fun setParticipantRevoked(item: UndeliveredRecipientsItem<*>, uri: URI, revoked: Boolean) {
        val participants = item.participants

        val removed = if (revoked) {
            if (participants.contains(uri)) {
                return
            }

            participants.add(uri)
            false
        } else {
            if (!participants.contains(uri)) {
                return
            }

            participants.remove(uri)
            // Removing the last participant drops the whole entry. For example, with participants
            // [A], calling with A and revoked=false empties the list, so removeEntry runs.
            if (participants.isEmpty()) {
                true
            } else {
                false
            }
        }

        if (removed) {
            removeEntry(item)
        } else {
            // In the other cases the item stays and only its row is redrawn, at the item's current
            // index in the adapter.
            adapter.notifyItemChangedSafely(adapter.items.indexOf(item))
        }
    }
}
