package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.databinding.ViewDataBinding

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry

/**
 * Adapter item for a file transfer in a chat
 */
class ChatFileTransferItem(
    isOutgoing: Boolean,
    mmsPart: MmsPart?,
    fileTransferInfo: FileTransferInfo?,
    isFirstInGroup: Boolean,
    isLastInGroup: Boolean,
    chatPresenter: BaseChatFragment?
) : MessageItem<ViewDataBinding>(isOutgoing, mmsPart, fileTransferInfo, isFirstInGroup, isLastInGroup, chatPresenter) {

    @JvmField
    var historyEntry: HistoryEntry? = null

    /**
     * Items are the same only when the base content matches and both entries are non-null and
     * equal, so an item without a history entry is never treated as unchanged and always rebinds.
     */
    override fun areContentsTheSame(n: MessageItem<*>): Boolean {
        if (super.areContentsTheSame(n)) {
            val j = historyEntry
            return if (j == null) {
                false
            } else {
                j == (n as ChatFileTransferItem).historyEntry
            }
        }
        return false
    }

    @SuppressLint("CheckResult")
    override fun bindView(binding: ViewDataBinding) {
        this.binding = binding as MmsImageBindingBase
        val ln = this.binding as MmsImageBindingBase
        val chatMessageBalloonView =
            ln.root as ChatMessageBalloonView
        val isVisibleToUser = shouldShowMask()
        val mmsPart = this.mmsPart
        val fileTransferInfo = fileTransferInfo
        var resourceId = 0
        val imageView = ln.imageView
        // A transfer with no MMS part yet has no local file, so it gets a fixed-size balloon and a
        // generic icon instead of a preview.
        if (mmsPart == null && fileTransferInfo != null) {
            MessageItem.applyBalloonMask(
                chatMessageBalloonView,
                incoming,
                isVisibleToUser,
                false
            )
            val context = ln.root.context
            val ftWidth = getCachedDimension(
                context,
                com.lanretix.android.cmail.R.dimen.chat_ft_width
            )
            val ftHeight = getCachedDimension(
                context,
                com.lanretix.android.cmail.R.dimen.chat_ft_height
            )
            val size =
                BalloonSize(ftWidth, ftHeight)
            ln.setItem(size)
            // Pending bindings are flushed so the balloon size applies before any image request
            // targets the view.
            ln.executePendingBindings()
            val requestController =
                Glide.with(
                    imageView
                )
            // Any earlier request on this recycled view is cleared first, so a late load from
            // another item cannot land here.
            requestController.clear(imageView)
            // For non-xMS transfers the default icon is set only in the listed states; any other
            // state leaves resourceId at 0, which clears the image.
            if (!TechUtils.isXmsTech(fileTransferInfo.tech)) {
                when (fileTransferInfo.state) {
                    FileTransferInfo.State.FT_STATE_TRANSFERRED,
                    FileTransferInfo.State.FT_STATE_POST_PROCESSING,
                    FileTransferInfo.State.FT_STATE_SENDING,
                    FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY,
                    FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY,
                    FileTransferInfo.State.FT_STATE_FAILED,
                    FileTransferInfo.State.FT_STATE_EXPIRED,
                    FileTransferInfo.State.FT_STATE_PENDING_RESUME -> resourceId =
                        AttributeManager.INSTANCE.getResourceId(
                            com.lanretix.android.cmail.R.attr.imageViewFileDefaultIcon
                        )
                    else -> {
                    }
                }
            } else {
                resourceId =
                    AttributeManager.INSTANCE.getResourceId(
                        com.lanretix.android.cmail.R.attr.imageViewFileDefaultIcon
                    )
            }
            imageView.setImageResource(resourceId)
            // The click listener is dropped so a recycled view does not keep a preview action from
            // another item.
            chatMessageBalloonView.setOnClickListener(null)
        } else if (fileTransferInfo == null) {
            UiLog.debug(
                tag,
                "bindView",
                "There is no fileTransferInfo for this entry"
            )
        } else {
            // This branch runs only when fileTransferInfo is non-null and the first branch did not
            // match, so mmsPart is non-null here.
            val path = mmsPart!!.filePath
            chatMessageBalloonView.setContentDescription(path)
            MessageItem.applyBalloonMask(
                chatMessageBalloonView,
                incoming,
                isVisibleToUser,
                false
            )
            val size = getBalloonSizeForPath(
                ln.root.context,
                mmsPart.contentType,
                path
            )
            ln.setItem(size)
            ln.executePendingBindings()
            // The preview listener is set only when the transfer can be previewed; otherwise it is
            // cleared to undo any listener left by recycling.
            if (FileTransferUtils.isPreviewable(fileTransferInfo)) {
                chatMessageBalloonView.setOnClickListener(
                    PreviewClickListener(
                        this,
                        2
                    )
                )
            } else {
                chatMessageBalloonView.setOnClickListener(null)
            }
            if (TextUtils.isEmpty(path)) {
                UiLog.error(
                    tag,
                    "bindView",
                    "Invalid image file path!"
                )
            } else {
                // GIF files go through a GIF request so they animate; other files are loaded as
                // bitmaps.
                if (MediaTypeUtils.isGifFileName(path)) {
                    val name = getFileNameFromPath(path)
                    val fileInfo = MediaTypeUtils.getFileInfo(path)
                    // The signature comes from the file info and name, so a changed file at the
                    // same path gets a new cache key.
                    val iz =
                        RequestOptions.signatureOf(
                            FileTransferHelper.createSignature(fileInfo, name)
                        )
                    val d = Glide.with(imageView.context)
                    val k =
                        d.`as`(WmcGifDrawable::class.java)
                    k.load(path)
                    k.apply(iz)
                    k.into(
                        ImageViewGifTarget(
                            imageView
                        ))
                } else {
                    // The shared default options are built once, on first use, and locked.
                    val requestOptions = RequestOptions.noTransformation()
                    val name = getFileNameFromPath(path)
                    val fileInfo = MediaTypeUtils.getFileInfo(path)
                    val iz =
                        requestOptions.signature(
                            FileTransferHelper.createSignature(
                                fileInfo,
                                name
                            )
                        )
                    val d = Glide.with(imageView.context)
                    val n0 =
                        d.asBitmap()
                    n0.load(path)
                    n0.apply(iz)
                    n0.into(imageView)
                }
            }
        }
    }

    override fun getItemType(): Int =
        8
}
