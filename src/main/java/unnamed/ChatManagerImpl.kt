/*
 * Tracks the open chat, caches group chat photos and keeps a record of who is typing in each
 * conversation. Construction subscribes the instance to typing and group-update events, remote
 * configuration changes, low-memory notices and history changes. loadGroupChatPhoto either reports
 * a cache hit or starts an asynchronous info request; the decoded photo is later put in the cache
 * with addToCache, which notifies photo listeners. Typing events from both group and one-to-one
 * chats go through setUserTyping, which updates typingUsers and notifies a matching listener.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class ChatManagerImpl : ChatManagerApi, GroupChatAPI.EventGroupChatUpdatedCallback,
    GroupChatAPI.EventParticipantIsTypingCallback, LowMemoryAware,
    ConversationAPI.EventUserIsTypingCallback, RemoteConfig.AvailabilityListener {
    /**
     * Holds the last non-null chat passed to setCurrentChat, mirrored in the preference
     * chat_last_chat_context_uri, and is reset by clearChatContext.
     */
    var currentChatContext: URI? = null
    var currentConversationId: ConversationId? = null
    /**
     * The cache is bounded by bitmap bytes rather than entry count, because GroupPhotoCache
     * measures each value in bytes.
     */
    @JvmField val photoCache: GroupPhotoCache
    val photoSize: AvatarSize
    /**
     * These listeners hear about every cached photo, whereas those in photoListenerUris hear only
     * about photos whose conversation matches their URI.
     */
    val photoListeners: MutableSet<GroupPhotoListener>
    val photoListenerUris: ConcurrentHashMap<GroupPhotoListener, URI>
    val typingListenerUris: ConcurrentHashMap<UriUpdateListener, URI>
    /**
     * Maps a conversation id to the ids of the participants currently typing in it.
     */
    val typingUsers: ConcurrentHashMap<ConversationId, MutableSet<ConversationId>>

    init {
        photoCache = GroupPhotoCache(CACHE_SIZE_BYTES)
        photoListeners = ListUtils2.newSet()
        photoListenerUris = ConcurrentHashMap()
        typingListenerUris = ConcurrentHashMap()
        typingUsers = ConcurrentHashMap()
        // Subscribing here means events can reach this instance as soon as construction reaches
        // these lines.
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatUpdated(this)
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventParticipantIsTyping(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeEventUserIsTyping(this)
        RemoteConfig.instance.addListener(this)
        WmcApplication.instance!!.addLowMemoryListener(this)
        // Decoded photos are scaled toward this width and height.
        photoSize = AppUtils.getDimensionSize(
            COMLibApp.getContext(),
            R.dimen.chat_group_photo_size,
            R.dimen.chat_group_photo_size
        )
        val historyObserver = HiddenConversationsListener()
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(historyObserver)
    }

    fun addToCache(uri: URI?, bitmap: Bitmap?) {
        UiLog.debug(
            "ChatManagerImpl",
            "addToCache",
            "gcUri=" + uri + " | photo size=" + BitmapUtils.getBitmapByteSize(bitmap)
        )
        photoCache.put(uri, bitmap)
        // The uri must not be null; it is converted to a conversation id so that listener URIs can
        // be compared by conversation.
        val id = ConversationIdMapper.fromUri(uri!!)
        for (entry: Map.Entry<GroupPhotoListener, URI> in photoListenerUris.entries) {
            if (ConversationIdMapper.idMatchesUri(id, entry.value)) {
                entry.key.onGroupPhotoUpdated(uri)
            }
        }
        for (listener: GroupPhotoListener in photoListeners) {
            listener.onGroupPhotoUpdated(uri)
        }
    }

    fun clearChatContext() {
        UiLog.debug(
            "ChatManagerImpl",
            "clearChatContext",
            "mCurrentChatContext=" + currentChatContext
        )
        PreferencesManager.getInstance(true).putString("chat_last_chat_context_uri", null)
        currentChatContext = null
    }

    /**
     * Returns null when the picture path is empty or reading fails; otherwise returns a bitmap
     * that is rotated per EXIF and cropped to a square.
     */
    fun decodeBitmap(info: GroupChatData): Bitmap? {
        val path: FileStorePath = info.picture
        if (TextUtils.isEmpty(path.path)) {
            return null
        }
        var bitmap: Bitmap? = null
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // RGB_565 stores 2 bytes per pixel, half the size of ARGB_8888, which keeps cached photos
        // small.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val width: Int = photoSize.width
        val height: Int = photoSize.height
        val orientation: Int =
            BitmapUtils.readExifOrientationFromPath(path.path)
        val rotationDegrees: Int = BitmapUtils.getRotationDegrees(orientation)
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(
                FileStore.fullpath(path)
            )
            // The first pass reads only the image bounds so that a sample size can be chosen
            // without decoding full pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(`is`, null, options)
            AppUtils.closeQuietly(`is`)
            // A sample size of 4, for example, decodes at a quarter of the width and height.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height)
            // The stream is opened again because the bounds pass has already consumed the first
            // one.
            `is` = FileInputStream(
                FileStore.fullpath(path)
            )
            val src = BitmapUtils.decodeBitmapFromStream(`is`, options)
            bitmap = BitmapUtils.applyExifRotation(rotationDegrees, src, path.path)
        } catch (e: IOException) {
            UiLog.warn(
                "BitmapUtils",
                "decodeBitmap",
                "Failed loading the profile picture. Path: " + path.path + " | Exception: " + e
            )
        } finally {
            AppUtils.closeQuietly(`is`)
        }
        // Non-square results are cropped, so a 200x300 bitmap becomes square.
        return if (bitmap != null && bitmap.width != bitmap.height) {
            BitmapUtils.cropToSquare(bitmap)
        } else bitmap
    }

    override fun onLowMemory() {
        // This figure is measured by sizeOf, so it is in bytes.
        val mem: Int = photoCache.valueCache.size()
        UiLog.info(
            "ChatManagerImpl",
            "onLowMemory",
            "Cleaning GC photos cache: $mem bytes will be released"
        )
        photoCache.clear()
    }

    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        UiLog.info("ChatManagerImpl", "onConfigurationUpdated", "isLocal=$isLocal")
        // Only remote updates are acted on.
        if (isLocal) {
            return
        }
        val value: Int = RemoteConfig.instance.getInt(
            "/application/serviceproviderext/messaging/displaynotificationswitch",
            -1
        )
        // When the key is absent the default of -1 applies, so the peer setting is removed only
        // when the value is exactly 1.
        if (value == 1) {
            (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).removePeerSettingsByKey(
                "im_send_display_notification"
            )
        }
    }

    /**
     * Returns false on a cache hit, meaning the photo can be read from photoCache right away.
     * Returns true after an asynchronous group info request has been started with a
     * GroupChatPhotoCallback for this uri.
     */
    fun loadGroupChatPhoto(uri: URI, callback: CallbackRelay?): Boolean {
        if (photoCache.containsKey(uri)) {
            ModeCheck.logUri(
                "Cache hit. gcUri: ",
                uri,
                "ChatManagerImpl",
                "loadGroupChatPhoto"
            )
            return false
        }
        UiLog.debug("ChatManagerImpl", "loadGroupChatPhoto", "Cache missed. gcUri: $uri")
        GroupChatInfoCache.getInstance()
            .requestGroupChatInfo(uri, GroupChatPhotoCallback(this, uri, callback))
        return true
    }

    fun setUserTyping(chatUri: URI, contactUri: URI, isTyping: Boolean) {
        val chatUriId: ConversationId = ConversationIdMapper.fromUri(chatUri)
        val contactUriId: ConversationId = ConversationIdMapper.fromUri(contactUri)
        // A set is created the first time someone in a conversation starts typing.
        if (isTyping) {
            val users: MutableSet<ConversationId>? = typingUsers[chatUriId]
            if (users != null) {
                users.add(contactUriId)
            } else {
                val newUsers: MutableSet<ConversationId> = HashSet()
                newUsers.add(contactUriId)
                typingUsers[chatUriId] = newUsers
            }
        } else {
            val users: MutableSet<ConversationId>? = typingUsers[chatUriId]
            // A stop event for a conversation that has no set is logged, and no set is created for
            // it.
            if (users == null) {
                UiLog.warn(
                    "ChatManagerImpl",
                    "setUserTyping",
                    "Conversation not found: $chatUriId"
                )
            } else {
                users.remove(contactUriId)
            }
        }
        for (entry: Map.Entry<UriUpdateListener, URI> in typingListenerUris.entries) {
            if (ConversationIdMapper.idMatchesUri(chatUriId, entry.value)) {
                entry.key.onUriUpdated(contactUri, isTyping)
                // Only the first listener whose URI matches the conversation is notified.
                break
            }
        }
    }

    fun setCurrentChat(contactUri: URI?) {
        UiLog.debug("ChatManagerImpl", "setCurrentChat", "contactUri=$contactUri")
        // The conversation id is updated even for null, but the stored context and the preference
        // change only for a non-null URI.
        currentConversationId = ConversationIdMapper.toConversationId(contactUri)
        SingletonHolder.getInstance()
        if (contactUri != null) {
            PreferencesManager.getInstance(true)
                .putString("chat_last_chat_context_uri", contactUri.toString(2))
            currentChatContext = contactUri
        }
    }

    override fun onEventGroupChatUpdated(info: GroupChatInfo?) {
        UiLog.debug(
            "ChatManagerImpl",
            "onEventGroupChatUpdated",
            DebugStrings.groupChatInfoToString(info)
        )
        // The update is handled by a submitted task instead of on the calling thread.
        val task: WmcTask.TaskBuilder = WmcTask.TaskBuilder("ChatManagerImpl.onGroupChatUpdated")
            .setRunnable(ActionRunnable18(1, this, info))
        SettingAction.submitTask(task)
    }

    override fun onEventParticipantIsTyping(gcUri: URI, partUri: URI, typing: Boolean) {
        setUserTyping(gcUri, partUri, typing)
    }

    override fun onEventUserIsTyping(uri: URI, typing: Boolean) {
        // In a one-to-one chat the typing user and the conversation share the same URI, so it is
        // passed for both.
        setUserTyping(uri, uri, typing)
    }

    class GroupPhotoCache(size: Int) : NullValueLruCache<URI, Bitmap>(size) {
        override fun sizeOf(value: Bitmap): Int {
            return BitmapUtils.getBitmapByteSize(value)
        }
    }

    companion object {
        /**
         * With a memory class of 256, this gives 256 * 1024 * 1024 / 20 = 13,421,772 bytes.
         */
        val CACHE_SIZE_BYTES: Int = AppUtils.getMemoryClass() * 1024 * 1024 / 20
    }
}
