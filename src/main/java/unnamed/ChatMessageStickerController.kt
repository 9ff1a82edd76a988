/*
 * Decides whether a chat entry should play a full-screen sticker animation and starts the sticker
 * player when it should. Two id sets and a position string record which entries have already been
 * played, which are unread, and the last sticker position. The constructor restores all three from
 * the saved state bundle. The companion functions classify history entries and find stickers
 * either from an emoji in a message or from a transfer's file name.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import kotlin.jvm.JvmOverloads

/**
 * The saved state is read in the init block. Fields that the bundle lacks keep their defaults.
 */
class ChatMessageStickerController(val fragment: BaseChatFragment, savedInstanceState: Bundle?) {
    val playedStickerIds = HashSet<Int>()
    val unreadStickerIds = HashSet<Int>()
    var lastStickerPosition = ""

    @UiThread
    fun requestExtraMediaForContent(historyEntry: HistoryEntry, content: String) {
        val fragment = fragment
        // Work is done only while the fragment is alive and resumed. Otherwise the request is only
        // logged.
        if (FragmentUtils.isFragmentAlive(fragment) && fragment.isResumed) {
            val entryId = historyEntry.historyId.entryId
            LogHelper.debug(entryId, "Requesting to animate entry ", "ChatMessageStickerController", "requestExtraMediaForContent")
            // Each entry is handled once: an id already in playedStickerIds returns before any
            // lookup.
            if (playedStickerIds.contains(entryId)) {
                UiLog.debug("ChatMessageStickerController", "requestExtraMediaForContent", "Discarding already animated entry")
                return
            }
            findStickerForMessage(content)?.let {
                // A sticker plays only if the entry is still unread and lastStickerPosition is not
                // greater than the entry's history position.
                if (unreadStickerIds.contains(entryId) &&
                    lastStickerPosition <= historyEntry.historyPosition
                ) {
                    UiLog.debug("ChatMessageStickerController", "requestExtraMediaForContent.let", "Animating extra media for entry $entryId.")
                    requestExtraMediaForSticker(it, false)
                }
            }
            // The entry is marked played and no longer unread even when no sticker matched or
            // nothing played. This stops later requests for it.
            playedStickerIds.add(entryId)
            unreadStickerIds.remove(entryId)
        } else {
            UiLog.debug("ChatMessageStickerController", "requestExtraMediaForContent", "Fragment is not available")
        }
    }

    @JvmOverloads
    fun requestExtraMediaForSticker(sticker: Sticker, playOnce: Boolean = false) {
        val fragment = fragment
        if (FragmentUtils.isFragmentAlive(fragment) && fragment.isResumed) {
            // Stickers of type 3 are suppressed on tablets, in landscape orientation, and when the
            // full-screen stickers setting is off.
            if (sticker.type == 3) {
                if (DeviceUtils.isTablet()) {
                    return
                }
                if (COMLibApp.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return
                }
                if (!(SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.displayFullScreenStickers)) {
                    return
                }
            }
            val botListView = fragment.botListView
            // Playback needs the bot list view to exist and be hidden. If botListView is null,
            // nothing plays.
            if (botListView != null && botListView.visibility != View.VISIBLE) {
                fragment.stickerPlayerView.play(sticker, playOnce)
            }
        } else {
            UiLog.debug("ChatMessageStickerController", "requestExtraMediaForSticker", "Fragment is not available")
        }
    }

    companion object {
        @JvmStatic
        fun isAnimatableEntry(entry: HistoryEntry): Boolean {
            // Entry type 1 counts when the message content is an emoji, and type 2 when the
            // transferred file type is a sticker type. Type 256, a chatbot message, is resolved to
            // its inner entry, which must be of type 1 or 2. Every other type returns false.
            return when (entry.historyId.entryType) {
                1 -> CountryFlagMapper.isEmoji(((entry as HistoryEntryData<*>).data as ChatMessage).content)
                2 -> {
                    val fileType = ((entry as HistoryEntryData<*>).data as FileTransferInfo).fileType
                    MediaTypeUtils.isStickerType(fileType)
                }
                256 -> {
                    val data = (entry as HistoryEntryData<*>).data as ChatbotMessage
                    when (data.content.entryType) {
                        1 -> {
                            val chatbotData = HistoryEntryUtils.resolveChatbotEntry(data)
                            CountryFlagMapper.isEmoji(((chatbotData as HistoryEntryData<*>).data as ChatMessage).content.toString())
                        }
                        2 -> {
                            val ftData = HistoryEntryUtils.resolveChatbotEntry(data)
                            val type = ((ftData as HistoryEntryData<*>).data as FileTransferInfo).fileType
                            MediaTypeUtils.isStickerType(type)
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }

        @JvmStatic
        fun findStickerForFileTransfer(ft: FileTransferInfo): Sticker? {
            // The lookup is by file name under kind 1. apply only logs a null result and returns
            // the lookup value unchanged.
            return (StickerManager.getInstance() as StickerManagerImpl)
                .getSticker(1, ft.fileName)
                .apply {
                    if (this == null) {
                        UiLog.debug("ChatMessageStickerController", "getStickerForFileTransfer", "Sticker is not valid.")
                    }
                }
        }

        @JvmStatic
        fun findStickerForMessage(message: String): FullscreenSticker? {
            // A negative code point means the message holds no usable emoji, so no package is
            // searched.
            val position = CountryFlagMapper.getEmojiCodePoint(message)
            if (position < 0) {
                return null
            }
            val manager = StickerManager.getInstance() as StickerManagerImpl
            var primary: FullscreenSticker? = null
            // The package values are copied into a new list before the scan. The first package
            // holding a sticker whose charsets contain the code point wins.
            for (container in ArrayList(manager.stickerCache.packages.values)) {
                primary = (container.stickerPackage as StickerPackage).getAllStickers()
                    .firstOrNull { (it as FullscreenSticker).charsets.contains(position) } as FullscreenSticker?
                if (primary != null) {
                    break
                }
            }
            if (primary == null) {
                UiLog.debug("ChatMessageStickerController", "getStickerForMessage", "Sticker is not valid.")
                return null
            }
            return primary
        }
    }

    init {
        savedInstanceState?.let {
            it.getIntArray("PLAYED_STICKERS_LIST")?.let {
                playedStickerIds.addAll(it.asSequence())
            }
            it.getIntArray("UNREAD_STICKERS_LIST")?.let {
                unreadStickerIds.addAll(it.asSequence())
            }
            lastStickerPosition = it.getString("LAST_STICKER_POSITION", "")
        }
    }
}
