/*
 * Binds a sticker message image: it picks a local image path by sticker type, picks a thumbnail,
 * and loads both through ChatImageHelper. When the loader hands back a placeholder drawable and
 * the chat fragment is resumed, the GIF plays three times if its entry is unread, otherwise once.
 * Each entry id is recorded in the media state's played set so it does not play again. The holder
 * keeps one GifDrawable and listens to it until playback completes, the holder is recycled, or a
 * new image is bound. setMessageStickerImage must run after the fragment is resumed, or it loads
 * nothing.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.stickers.StickerManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath

import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable

/**
 * Base view holder for sticker messages.
 */
abstract class BaseStickerMessageHolder<T: ViewDataBinding>(context: Context,
                                       chatWidgetContext: BaseChatFragment,
                                       chatEntry: HistoryEntry?
) : BaseChatMessage<T>(context, chatWidgetContext, chatEntry!!), AnimationListener {

    /**
     * The type is passed with the file name to StickerManagerImpl.getSticker to find the local
     * sticker.
     */
    abstract fun getStickerType(): Int

    /**
     * The view that shows the sticker; onRecycle clears its R.id.tag_glide_discard tag.
     */
    @NonNull
    abstract fun getImageView(@NonNull binding: T): ImageView

    /**
     * Drawable being played: set by animateDrawable and cleared on recycle or when a new image is
     * bound.
     */
    private var gifDrawable: GifDrawable? = null
    /**
     * Passed back into isAcceptPending on each bind, so the previous value affects the next one.
     */
    private var isAnimating = false

    /**
     * Stops listening after playback ends but keeps the drawable reference; loopNumber is not
     * used.
     */
    override fun onAnimationCompleted(loopNumber: Int) {
        gifDrawable!!.removeAnimationListener(this)
    }

    /**
     * On full cleanup only the base class runs, and the drawable and listener are left as they
     * are.
     */
    override fun onRecycle(shouldCleanupBubble: Boolean) {
        if (shouldCleanupBubble) {
            super.onRecycle(true)
            return
        }
        if (gifDrawable != null) {
            gifDrawable!!.removeAnimationListener(this)
            gifDrawable = null
        }
        binding?.let {
            getImageView(it).setTag(R.id.tag_glide_discard, null)
        }
        super.onRecycle(false)
    }

    fun animateDrawable(imageDrawable: Drawable?, loops: Int) {
        UiLog.debug(logTag, "animate", "")
        // Drawables that are not GIFs, and a loop count of 0, are ignored.
        if (imageDrawable is GifDrawable && loops != 0) {
            val drawable: GifDrawable = imageDrawable
            // A loop count of -1 is passed on as 0
            drawable.setLoopCount(if (loops == -1) 0 else loops)

            // Rewinds the GIF so the chosen loop count starts from the first frame.
            drawable.reset()

            gifDrawable = drawable

            // Register this holder once as listener of the drawable
            drawable.removeAnimationListener(this)
            gifDrawable!!.addAnimationListener(this)
        }
    }

    fun setMessageStickerImage(@NonNull holder: ImageView, @NonNull stickerThumbnail: FileTransferInfo) {
        val toolbarListener = chatContext
        // Nothing is loaded unless the chat fragment is alive and resumed.
        if (!FragmentUtils.isFragmentAlive(toolbarListener) || !chatContext.isResumed()) {
            UiLog.debug(logTag, "setMessageStickerImage", "Fragment is not available")
            return
        }
        val stickerManager = StickerManager.getInstance()
        val localStickerId = stickerThumbnail.getFileName()
        val stickerType = getStickerType()
        val localSticker = (stickerManager as StickerManagerImpl).getSticker(stickerType, localStickerId)

        // Image path of the sticker, empty when not available
        var thumbnailPath = ""
        // A path is chosen only for outgoing stickers or incoming ones whose transfer is done.
        // Otherwise it stays empty.
        if (!stickerThumbnail.isIncoming() || stickerThumbnail.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED) {
            if (localSticker == null) {
                // With no local sticker, the transferred file is used only if it exists in the
                // file store.
                if (FileStoreUtils.exists(stickerThumbnail.getFilePath())) {
                    thumbnailPath = FileStore.fullpath(stickerThumbnail.getFilePath())
                }
            } else {
                // Types 1 and 2 use the transferred file when incoming and the sticker url when
                // outgoing. Types 3 and 4 are cast to their subclasses, and a null image path
                // keeps the path empty. Any other type is logged and also leaves it empty.
                when (localSticker.type) {
                    1, 2 -> thumbnailPath = FileStore.fullpath(if (stickerThumbnail.isIncoming()) stickerThumbnail.getFilePath() else localSticker.url)
                    3 -> {
                        val imagePath = (localSticker as FullscreenSticker).v0Path
                        if (imagePath != null) {
                            thumbnailPath = imagePath
                        }
                    }
                    4 -> {
                        val imagePath = (localSticker as SoundSticker).imageFilePath
                        if (imagePath != null) {
                            thumbnailPath = imagePath
                        }
                    }
                    else -> LogHelper.error(localSticker.type, "Invalid sticker type: ", "StickerUtils", "getStickerImagePath")
                }
            }
        }

        // Thumbnail of the file transfer, preferring a local one for outgoing stickers
        val transferThumbnailPath: String?
        if (stickerThumbnail.isIncoming()) {
            UiLog.debug("StickerUtils", "getFileTransferStickerThumbnail",
                "Returning FileTransferInfo thumbnail = " + stickerThumbnail.getThumbnailPath())
            // Incoming stickers always take the thumbnail of the transfer info.
            transferThumbnailPath = stickerThumbnail.getThumbnailPath().getPath()
        } else {
            // Outgoing stickers look for a local type-3 sticker with the same file name to build a
            // thumbnail path from its package id and preview url.
            val thumbnailSticker = (StickerManager.getInstance() as StickerManagerImpl).getSticker(3, stickerThumbnail.getFileName())
            val localThumbnailPath = if (thumbnailSticker != null) {
                FileStore.fullpath(FileStorePath(StickerUtils.getThumbnailPath(thumbnailSticker.packageId!!, thumbnailSticker.previewUrl)))
            } else {
                null
            }
            // A missing sticker or an empty built path falls back to the transfer info thumbnail.
            if (thumbnailSticker != null && !TextUtils.isEmpty(localThumbnailPath)) {
                LogHelper.debug(localThumbnailPath, "Local Thumbnail found in File System. Returning file path = ",
                    "StickerUtils", "getFileTransferStickerThumbnail")
                transferThumbnailPath = localThumbnailPath
            } else {
                UiLog.debug("StickerUtils", "getFileTransferStickerThumbnail",
                    "No local Thumbnail found in File System. Returning FileTransferInfo thumbnail = "
                            + stickerThumbnail.getThumbnailPath().getPath())
                transferThumbnailPath = stickerThumbnail.getThumbnailPath().getPath()
            }
        }

        val stickerController = chatContext.mediaState
        val transferThumbnailFilePath = FileStorePath(transferThumbnailPath)

        // Recomputed before the download path below, which is set only while animating.
        isAnimating = BaseChatMessage.isAcceptPending(stickerThumbnail, isAnimating)

        // Path used to download the animation, only while animating and when the thumbnail exists
        val thumbnailPathDownload: String? = if (isAnimating && FileStoreUtils.exists(transferThumbnailFilePath)) {
            FileStore.fullpath(transferThumbnailFilePath)
        } else {
            null
        }

        // The previous drawable is detached. If it is still playing, its entry leaves the played
        // set, so onPlaceholder can play it again for the new load.
        gifDrawable?.let {
            // Stop listening to the previous drawable
            it.removeAnimationListener(this)

            if (it.isPlaying) {
                val controller = chatContext.mediaState
                controller.playedStickerIds.remove(historyEntry!!.getHistoryId().getEntryId())
            }
            gifDrawable = null
        }

        // Only onPlaceholder does any work: it decides whether to play the drawable it receives.
        ChatImageHelper.setImage(holder, stickerThumbnail, thumbnailPath, thumbnailPathDownload, isAnimating, false, object : ImageLoadCallback {
            override fun onPlaceholder(@Nullable drawable: Drawable?) {
                val messageHolder = this@BaseStickerMessageHolder
                val messageEntry = messageHolder.historyEntry!!
                val fragment: Fragment = stickerController.fragment
                if (FragmentUtils.isFragmentAlive(fragment) && fragment.isResumed()) {
                    val entryId = messageEntry.getHistoryId().getEntryId()
                    LogHelper.debug(entryId, "Requesting to animate entry ", "ChatMessageStickerController",
                        "requestAnimateForDrawable")
                    val animatedEntryIds = stickerController.playedStickerIds
                    // An entry id already in the shared played set is never played again while it
                    // stays there.
                    if (animatedEntryIds.contains(entryId)) {
                        UiLog.debug("ChatMessageStickerController", "requestAnimateForDrawable",
                            "Discarding already animated entry")
                    } else {
                        val animatedSticker = ChatMessageStickerController.findStickerForFileTransfer(stickerThumbnail)
                        val unreadEntryId = messageEntry.getHistoryId().getEntryId()
                        val unreadEntryIds = stickerController.unreadStickerIds
                        val isUnread = unreadEntryIds.contains(unreadEntryId)
                        // Unread stickers are played three times, the others once
                        val loops = if (isUnread) 3 else 1
                        UiLog.debug("ChatMessageStickerController", "animateInternal",
                            "Animating unread sticker $loops times for entry $unreadEntryId")
                        // The entry is marked played and no longer unread before playback starts,
                        // so a later placeholder for it plays nothing. For example, an unread
                        // entry plays 3 loops and the next bind skips it.
                        animatedEntryIds.add(unreadEntryId)
                        unreadEntryIds.remove(unreadEntryId)
                        messageHolder.animateDrawable(drawable, loops)
                        if (isUnread) {
                            val startPosition = stickerController.lastStickerPosition
                            val historyPosition = messageEntry.getHistoryPosition()
                            // Extra media is requested only for unread entries whose history
                            // position is at or after lastStickerPosition and whose sticker was
                            // found.
                            if (startPosition.compareTo(historyPosition) <= 0 && animatedSticker != null) {
                                stickerController.requestExtraMediaForSticker(animatedSticker, false)
                            }
                        }
                    }
                } else {
                    UiLog.debug("ChatMessageStickerController", "requestAnimateForDrawable", "Fragment is not available")
                }
            }

            override fun onLoadFailed() {
                // no impl
            }

            override fun onLoadStarted() {
                // no impl
            }

            override fun onLoadSucceeded() {
                // no impl
            }
        })
        // A new click listener is set on every bind, tied to this holder, the view, the media
        // state and the transfer.
        holder.setOnClickListener(GifPlayToggleListener(this, holder, stickerController, stickerThumbnail))
    }
}
