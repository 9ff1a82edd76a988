/*
 * Builds the contents of a chat balloon for a multipart file-transfer message by turning parsed
 * message contents into a list of part items shown in a nested RecyclerView. setMessagePartsUi is
 * the main entry point. It installs a layout manager and handles missing or invalid contents with
 * a placeholder or a fallback animation. Otherwise it maps each part by content type to an item
 * and hands the list to submitItems, which either creates the adapter or diffs against the current
 * one. The balloon also reacts to loaded link previews and file-id changes, using pendingLinkUrls
 * and one lazily built preview helper. onRecycle undoes what binding registered: it unbinds parts,
 * removes listeners and releases the event subscription.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.chats.links.objects.LinkData
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.FileTransferInfo.State as FileTransferState
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView
import java.net.URL

/**
 * Implementation for File Transfer Message Balloon
 */
abstract class FileTransferMessageBalloon<T : ViewDataBinding> : BaseChatMessage<T>,
    LinkListener, FileIdsListener {
    /**
     * releaseSubscription unsubscribes and clears this, and onRecycle calls it, so a recycled
     * balloon holds no subscription.
     */
    @JvmField
    var eventSubscription: EventSubscription? = null
    /**
     * Cache behind previewHelperInstance; it stays null until that getter first runs.
     */
    @JvmField
    var previewHelper: PeerTask? = null
    /**
     * Original URLs this balloon is still waiting on. onLinkLoaded acts only on URLs found here
     * and removes each one as its data arrives, and onFileIdsChanged passes the set to the preview
     * helper.
     */
    @JvmField
    val pendingLinkUrls: HashSet<String> = HashSet()
    /**
     * When non-null, onRecycle removes this from the parts list before the balloon is reused.
     */
    @JvmField
    var layoutChangeListener: LayoutChangeListener? = null

    /**
     * Constructor
     *
     * @param context      context
     * @param chatFragment chat instance
     */
    constructor(context: Context, chatFragment: BaseChatFragment, entry: HistoryEntry) : super(
        context,
        chatFragment,
        entry
    )

    /**
     * Parts list supplied by the subclass; null while the view is not attached, and submitItems,
     * applySelectedMaskColor and onRecycle then skip their list work.
     */
    abstract val recyclerView: RecyclerView?
    val previewHelperInstance: PeerTask
        get() {
            // Returning the cached helper means every caller, including repeated onFileIdsChanged
            // calls, shares one instance per balloon.
            if (previewHelper != null) {
                return previewHelper!!
            }

            // Creates the preview helper for the current balloon
            val entryData = (historyEntry as HistoryEntryData<*>).data as FileTransferInfo
            // In group chats the sender is the entry's from address; in one-to-one chats it is the
            // peer.
            val fromUri = if (historyEntry.isGC()) entryData.from else entryData.peer

            // Incoming messages get MmsAlwaysCachedLinkPreviewManager and outgoing ones
            // NoMissingLinksCheck; also() stores the result so later reads take the cached branch
            // above.
            return (if (isIncoming())
                MmsAlwaysCachedLinkPreviewManager(
                    this,
                    isIncoming(),
                    fromUri
                ) else
                NoMissingLinksCheck(
                    this,
                    isIncoming(),
                    fromUri
                )).also { previewHelper = it }
        }

    /**
     * Replaces the shown part items. The first call creates the adapter directly; later calls
     * compute a DiffUtil diff so only changed rows rebind. It must run on the UI thread because it
     * touches the adapter.
     */
    @UiThread
    fun submitItems(items: ArrayList<MessageItem<*>>) {
        val recyclerView = recyclerView
        // When unattached the items are dropped, not queued, so a caller must submit again after
        // the view is attached.
        if (recyclerView == null) {
            UiLog.debug(logTag, "refreshAdapter", "View not attached")
            return
        }
        // Selection is looked up by history id and written to the adapter's outgoing flag on both
        // the create and the update path.
        val isSelected = chatContext.selectedIds.contains(historyEntry.historyId)
        var adapter = recyclerView.adapter as MmsPartsAdapter?
        if (adapter == null) {
            adapter = MmsPartsAdapter(0)
            adapter.outgoing = isSelected
            adapter.parts = items
            recyclerView.adapter = adapter
        } else {
            // The diff is computed while the adapter still holds its previous parts and is
            // dispatched only after the new list is set, so the notifications describe the change
            // from old to new.
            val diffUtil = DiffUtil.calculateDiff(PartsDiffCallback(this, adapter, items))
            adapter.outgoing = isSelected
            adapter.parts = items
            diffUtil.dispatchUpdatesTo(adapter)
        }
    }

    /**
     * Shows one ChatFileTransferItem with no part, used when contents are missing or unparseable.
     * Overrides must call super because this is what submits the item.
     */
    @UiThread
    @CallSuper
    open fun showPlaceholderItem(info: FileTransferInfo?) {
        val items = ArrayList<MessageItem<*>>()
        val item = ChatFileTransferItem(
            isIncoming(),
            null,
            info,
            true,
            false,
            chatContext
        )
        // Same tag as the image parts built in setMessagePartsUi.
        item.tag = "MmsPartImageViewModel"
        item.historyEntry = historyEntry
        items.add(item)
        submitItems(items)
    }

    /**
     * Used for content that could not be parsed: it shows the placeholder, then a status icon on
     * the animation view whose resend option depends on the peer.
     */
    @UiThread
    fun showLottieFallback(
        lottieImageView: WMCLottieView,
        info: FileTransferInfo?
    ) {
        showPlaceholderItem(info)
        // Precondition: info is non-null; the !! throws otherwise even though the parameter type
        // allows null.
        val isResendAllowed = BaseChatMessage.isResendAllowed(info!!.peer, 0)
        bindStatusIcon(lottieImageView, 9, info.peer, isResendAllowed)
    }

    /**
     * Rebuilds the part list from parsed contents. The link listener is registered only when the
     * list is actually built, so each early return below skips that registration.
     */
    @UiThread
    fun setMessagePartsUi(
        @NonNull context: Context,
        @NonNull recyclerView: RecyclerView,
        @NonNull lottieImageView: WMCLottieView,
        @NonNull info: FileTransferInfo,
        @Nullable contents: MmsContents?
    ) {
        UiLog.debug(
            logTag, "setMessagePartsUi", "Refreshing - "
                    + DebugStrings.fileStorePathToString(info.filePath)
        )
        // Set only once so rebinding the same view keeps its layout manager; isLayoutRTL is
        // evaluated on each layout, so it follows the current direction.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                object : LinearLayoutManager(context) {
                    override fun isLayoutRTL(): Boolean {
                        // Outgoing messages are laid out right-to-left.
                        return !isIncoming()
                    }
                }
        }

        // Null contents show a placeholder and INVALID_CONTENT shows the fallback.
        // INVALID_MIGRATION submits nothing, which leaves whatever the list showed before.
        if (contents == null) {
            showPlaceholderItem(info)
            return
        } else if (contents.parseState == MmsParseState.INVALID_CONTENT) {
            showLottieFallback(lottieImageView, info)
            return
        } else if (contents.parseState == MmsParseState.INVALID_MIGRATION) {
            return
        }
        val items = ArrayList<MessageItem<*>>()
        // The emptiness check runs on the mapped text, not on the raw contents.text.
        val text = CountryFlagMapper.replaceMappedChars(contents.text).toString()
        val noText = TextUtils.isEmpty(text)
        val parts = contents.parts
        // Text with no parts becomes a single link preview item. With empty text and no parts, the
        // loop below does not run and an empty list is submitted.
        if (!noText && parts.isEmpty()) {
            val item: MessageItem<*> = LinkPreviewItem.create(
                isIncoming(),
                null,
                true,
                compactPadding,
                chatContext,
                null,
                text,
                historyEntry.uri, historyEntry, false, null, info
            )
            items.add(item)
        } else {
            // Trace with text "hi" and parts [image, audio]. At i=0 the image is not text and is
            // first, so a preview of "hi" is added and isFirst turns false; then the image item
            // and a separator follow. At i=1 the audio item is added with no separator, giving
            // four items.
            var i = 0
            val partsSize = parts.size
            while (i < partsSize) {
                val part = parts[i]
                // True for every part except the last; it decides whether a separator follows this
                // part.
                val hasMoreParts = i < partsSize - 1
                // A var, because the message-text item can take the first position away from this
                // part.
                var isFirst = i == 0
                // The message text goes before the first part unless that part is a text part
                if (!part.isTextType() && isFirst && !TextUtils.isEmpty(text)) {
                    val item: MessageItem<*> = LinkPreviewItem.create(
                        isIncoming(),
                        null,
                        true,
                        compactPadding,
                        chatContext,
                        null,
                        text,
                        historyEntry.uri, historyEntry, false, null, info
                    )
                    items.add(item)
                    // Cleared so the part placed after the text item is not styled as the first
                    // one.
                    isFirst = false
                }
                // Checked before isTextType, so an HTML part takes this branch even if it also
                // counts as text, and its text comes from MmsCache.
                if (MediaTypeUtils.isHtmlType(part.contentType)) {
                    val customText = MmsCache.getInstance().getPartText(info, contents, part)
                    val textItem =
                        TextPartItem(
                            isIncoming(),
                            part,
                            info,
                            isFirst,
                            compactPadding,
                            chatContext
                        )
                    textItem.text = customText
                    items.add(textItem)
                } else if (part.isTextType()) {
                    val partText = MmsCache.getInstance().getPartText(info, contents, part)
                    // Only a first text part gets the message text as its title. The check before
                    // this one skips text parts, so the message text is shown once.
                    val partTitle =
                        if (isFirst) text else null
                    // A text part with neither title nor body adds no item, but a separator is
                    // still added after it when more parts follow.
                    if (!TextUtils.isEmpty(partTitle) || !TextUtils.isEmpty(partText)) {
                        val item: MessageItem<*> = LinkPreviewItem.create(
                            isIncoming(),
                            part,
                            true,
                            compactPadding,
                            chatContext,
                            partText,
                            partTitle,
                            historyEntry.uri, historyEntry, false, null, info
                        )
                        items.add(item)
                    }
                } else if (MediaTypeUtils.isImage(part.contentType)) {
                    // Image parts share the placeholder's tag and item type.
                    val item =
                        ChatFileTransferItem(
                            isIncoming(), part, info,
                            isFirst, compactPadding, chatContext
                        )
                    item.tag = "MmsPartImageViewModel"
                    item.historyEntry = historyEntry
                    items.add(item)
                } else if (MediaTypeUtils.isDocumentType(part.contentType)) {
                    val item =
                        DocumentPartItem(
                            isIncoming(), part, info,
                            isFirst, compactPadding, chatContext
                        )
                    item.historyEntry = historyEntry
                    items.add(item)
                } else if (MediaTypeUtils.isAudio(part.contentType)) {
                    // The incoming flag is passed as a literal true or false to match the branch
                    // taken.
                    items.add(if (isIncoming()) AudioTimeViewHolder(
                        true,
                        part,
                        info,
                        isFirst,
                        compactPadding,
                        chatContext
                    ) else AudioTimeViewHolder(
                        false,
                        part,
                        info,
                        isFirst,
                        compactPadding,
                        chatContext
                    )
                    )
                } else if (MediaTypeUtils.isVideo(part.contentType)) {
                    items.add((if (isIncoming()) ImageMessageItem(
                        true,
                        part,
                        info,
                        isFirst,
                        compactPadding,
                        chatContext
                    ) else ImageMessageItem(
                        false,
                        part,
                        info,
                        isFirst,
                        compactPadding,
                        chatContext
                    )).also { it.historyEntry = historyEntry }
                    )
                } else {
                    // Any unmatched content type falls back to a generic item, with a separate
                    // class for outgoing messages.
                    items.add(
                        if (isIncoming()) GenericPartItem(
                            true,
                            part,
                            info,
                            isFirst,
                            compactPadding,
                            chatContext
                        ) else OutgoingGenericPartItem(
                            false,
                            part,
                            info,
                            isFirst,
                            compactPadding,
                            chatContext
                        )
                    )
                }
                // Separators go only between parts, never after the last one.
                if (hasMoreParts) {
                    items.add(
                        TransferItemHolder(
                            false,
                            null,
                            null,
                            false,
                            false,
                            chatContext
                        )
                    )
                }
                ++i
            }
            UiLog.debug(
                logTag, "getMmsPartViews",
                "refreshing ui with " + items.size + " parts"
            )
        }
        // The link listener registered after this call is removed again in onRecycle.
        submitItems(items)
        (LinksManager.getInstance() as LinksManager2)
            .addListener(this@FileTransferMessageBalloon)
    }

    /**
     * Clearing the field lets the old subscription be dropped once it has been unsubscribed.
     */
    fun releaseSubscription() {
        RxUtils.unsubscribe(eventSubscription)
        eventSubscription = null
    }

    /**
     * Pushes the selection state into the adapter and redraws every part. When there is no adapter
     * or no parts, the mask is applied to the whole balloon view instead.
     */
    final override fun applySelectedMaskColor(view: ChatMessageBalloonView, position: Int) {
        if (recyclerView == null) {
            return
        }
        val adapter = recyclerView!!.adapter as MmsPartsAdapter?
        if (adapter != null) {
            adapter.outgoing = chatContext.isMessageSelected(position)
            adapter.notifyDataSetChangedSafely()
        }

        // Without parts, the mask color is applied on the whole balloon.
        if (adapter == null || adapter.parts.isEmpty()) {
            if (isIncoming()) {
                // Which binding class to cast to depends on direction: FileTransferItemBinding for
                // incoming and ChatMessageMmsOutgoingBinding for outgoing.
                val incomingBinding = binding as FileTransferItemBinding?
                super.applySelectedMaskColor(incomingBinding!!.balloon, position)
            } else {
                val outgoingBinding = binding as ChatMessageMmsOutgoingBinding?
                super.applySelectedMaskColor(outgoingBinding!!.balloonView, position)
            }
        }
    }

    /**
     * Teardown order: part items are unbound and the layout listener removed, then the base class
     * recycles. After that the subscription is released and the balloon is removed from the link
     * registry, contact updates and the links manager.
     */
    final override fun onRecycle(recycling: Boolean) {
        val recyclerView = recyclerView
        if (recyclerView != null) {
            val adapter = recyclerView.adapter as MmsPartsAdapter?
            if (adapter != null) {
                // Each part item receives the same recycling flag this method was given.
                for (partView in adapter.parts) {
                    partView.unbind(recycling)
                }
            }
            if (layoutChangeListener != null) {
                recyclerView.removeOnLayoutChangeListener(layoutChangeListener!!)
            }
        }
        super.onRecycle(recycling)
        releaseSubscription()
        // Double-checked creation under the class lock, so the shared registry exists before this
        // balloon is removed from it.
        if (LinkCacheHolder.instance == null) {
            synchronized(LinkCacheHolder::class.java) {
                if (LinkCacheHolder.instance == null) {
                    LinkCacheHolder.instance = LinkCacheRegistry()
                }
            }
        }
        // Drops this balloon from the shared registry's views.
        LinkCacheHolder.instance!!.views.remove(this)
        ContactManager.getInstance()
            .unsubscribeContactChanges(this@FileTransferMessageBalloon)
        (LinksManager.getInstance() as LinksManager2)
            .removeListener(this@FileTransferMessageBalloon)
    }

    /**
     * Acts only on URLs this balloon requested. Removing the URL before scheduling means a second
     * callback for the same URL does nothing, and the follow-up task runs on the main thread.
     */
    final override fun onLinkLoaded(@NonNull linkData: LinkData) {
        if (binding == null) {
            return
        }
        if (pendingLinkUrls.contains(linkData.urlOriginal)) {
            UiLog.debug(
                logTag, "onLinkDataLoaded",
                "linkData=" + linkData.url
            )
            pendingLinkUrls.remove(linkData.urlOriginal)
            val task = WmcTask.TaskBuilder(
                StringBuilder()
                    .append(logTag).append(".onLinkDataLoaded").toString()
            )
            task.runnable = TaskRunnable9(1, this, linkData)
            task.onMainThread = true
            SettingAction.submitTask(task)
        }
    }

    /**
     * Failures are ignored, so the URL stays in pendingLinkUrls.
     */
    final override fun onLinkLoadFailed(url: URL, resultCode: Int) {
        // nothing
    }

    /**
     * When the preview helper is inactive, this posts a deferred action to the UI thread and
     * stops. Otherwise, if any file ids exist, it hands the pending URLs to the helper; an empty
     * existing set does nothing.
     */
    final override fun onFileIdsChanged(
        @NonNull existingFileIds: Set<Long>,
        @NonNull addedFileIds: Set<Long>, @NonNull removedFileIds: Set<Long>
    ) {
        if (binding == null) {
            return
        }
        // Reading previewHelperInstance creates the helper on first use.
        val showAlwaysCachedLinkPreview =
            previewHelperInstance.isActive
        UiLog.debug(
            logTag,
            "onContactsChanged",
            "showAlwaysCachedLinkPreview=$showAlwaysCachedLinkPreview"
        )
        if (!showAlwaysCachedLinkPreview) {
            val chatFragment = chatContext
            if (chatFragment != null) {
                chatFragment.runOnUiThread(DeferredActionRunnable(this, 6))
            } else {
                UiLog.debug(logTag, "updateEntryPosition", "Invalid chatFragment")
            }
            return
        }

        if (!existingFileIds.isEmpty()) {
            previewHelperInstance.processResults(pendingLinkUrls)
        }
    }

    final override fun bindFileStateText(
        @NonNull textView: TextView,
        @NonNull info: FileTransferInfo
    ) {
        // Only incoming transfers that are queued, transferring, sending or connecting get the
        // downloading text; outgoing transfers and every other state map to 0.
        val textResId: Int = when (info.state) {
            FileTransferState.FT_STATE_TRANSFER_QUEUE, FileTransferState.FT_STATE_TRANSFERRING,
            FileTransferState.FT_STATE_SENDING, FileTransferState.FT_STATE_CONNECTING -> if (info.isIncoming) R.string.dialog_downloading_image
            else 0

            else -> 0
        }
        val tvMessage = textView.findViewById<TextView>(R.id.tv_file_transfer_message)
        // A resource id of 0 means no text, so the view is hidden with GONE and takes no space.
        if (textResId != 0) {
            tvMessage.setTextColor(getTextColor(tvMessage.context))
            tvMessage.visibility = View.VISIBLE
            tvMessage.setText(textResId)
        } else {
            tvMessage.visibility = View.GONE
        }
    }

    /**
     * Uses a separate text colour attribute when the chat has a custom background, so text stays
     * readable on it.
     */
    final override fun getTextColor(@NonNull context: Context): Int {
        return ContextCompat.getColor(
            context,
            if (chatContext.hasCustomBackground) AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorWithBackground) else AttributeManager.INSTANCE.getResourceId(
                R.attr.chatTextColorNormal
            )
        )
    }

    companion object {
        /**
         * Empty or whitespace-only text shows the default new-message string; anything else is
         * shown untrimmed. For example, "  " shows the default and " hi " shows " hi ".
         */
        @JvmStatic
        fun setBubbleText(@NonNull textView: TextView, @NonNull text: String) {
            val trim: CharSequence = DisplayUtils.trimWhitespace(text)
            if (trim.length == 0) {
                textView.setText(R.string.chat_bubble_new_mms)
            } else {
                textView.setText(text)
            }
        }

        /**
         * Recycles the part items and removes the adapter of the given Recycler View
         *
         * @param recyclerView the parts Recycler View
         */
        @JvmStatic
        @UiThread
        fun detachAdapter(@NonNull recyclerView: RecyclerView) {
            // A list without an adapter is left as it is.
            val adapter = recyclerView.adapter as MmsPartsAdapter?
            if (null == adapter) {
                return
            }

            // Clear part view holders
            for (p in adapter.parts) {
                // Each part is unbound with recycling false before the adapter is detached.
                p.unbind(false /* Recycling */)
            }
            recyclerView.adapter = null
        }
    }
}
