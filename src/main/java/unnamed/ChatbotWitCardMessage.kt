/*
 * Shows a chatbot message whose wit cards sit in a RecyclerView, with a status, a timestamped text
 * and, for an ungrouped message, a page indicator. buildCardItems turns the card data into layout
 * specs, capped at ten cards, and createItems wraps each spec in a plain, video or media child
 * item. bindViewHolder wires the list. Ungrouped messages also get a pager snap helper, a spacing
 * decoration and a scroll listener, which keep currentCardPosition and the indicator in step.
 * onConnectivityChanged recomputes the specs and widths for an orientation. onTransferError passes
 * a matching chatbot to the card items.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

/**
 * Chat chatbot message view that displays wit card objects.
 *
 * @param context The context.
 * @param chatContext The chat context object.
 * @param entry   The history entry object.
 * @param data    Data for the binding which contains the cards.
 * @param pos     The position of the message.
 */
internal class ChatbotWitCardMessage(
    context: Context,
    chatContext: BaseChatFragment,
    entry: HistoryEntry,
    data: CardModel,
    pos: Int
) : AbstractMessageListView<ChatbotCardWitBinding, RecyclerView.ItemDecoration>(context, chatContext, entry, data, true, pos), ListCallback {
    /**
     * Maximum card width for the current orientation, pushed into the binding; it is set at
     * construction and recomputed by onConnectivityChanged.
     */
    var cardWidth: Int
        private set

    init {
        logTag = "ChatbotChatMessageGeneralCardWit"
        cardWidth = ChatbotCardHelper.calculateWitCardMaxWidth(context, isLandscape())
    }

    override fun getLayoutResId() = 103

    @SuppressLint("ClickableViewAccessibility")
    override fun bindViewHolder(binder: ChatbotCardWitBinding, pos: Int) {
        // Keeps the binding so that later callbacks (visibility, scroll, touch, orientation) can
        // reach the views; until then they see null and do nothing.
        val binding = (binder as ChatbotCardWitBinding).also { this.binding = it }
        position = pos

        // Pending bindings are flushed at once so that the width applies before the list is set up
        // below.
        binding.setCardWidth(cardWidth)
        binding.executePendingBindings()
        applyTopPadding(binding.container)
        UiTrace.mark()

        // All three labels are hidden on every bind, whatever a recycled view showed before.
        binding.topLabel.visibility = View.GONE
        binding.leftLabel.visibility = View.GONE
        binding.rightLabel.visibility = View.GONE

        // message status
        setMessageIncomingStatus(
            (HistoryEntryUtils.getChatbotContentEntry(historyEntry) as HistoryEntryData<*>).data as ChatMessage,
            binding.messageStatus
        )

        // message text
        val metadata = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
        // The timestamp comes from the chatbot message wrapped in this history entry.
        bindTextAndStatus(binding.messageText, BaseChatMessage.formatChatbotTimestamp(metadata))

        val rv = binding.recyclerView
        setupRecyclerView(rv, pos)
        rv.setCallback(this)

        // A grouped message gets no snap helper, no decoration and no indicator, so any decoration
        // left at index 0 by an earlier bind is removed.
        if (grouped) {
            // message within a group does not have its own scroll or indicator
            binding.pageIndicator.visibility = View.GONE
            if (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)
        } else {
            snapHelper.attachToRecyclerView(rv)
            // indicator for multiple items
            binding.pageIndicator.run {
                visibility = View.VISIBLE
                selectedColor = contextualizedSelectedColor
                notSelectedColor = contextualizedNotSelectedColor
                itemCount = cardGroup.items.size
                currentItem = currentCardPosition
            }

            // divider between items
            if (DeviceUtils.isTablet() || !DisplayUtils.isDevicePortrait(chatContext.context)) {
                // At most one decoration is kept at index 0; it is added only when none is
                // present, so rebinding never stacks spacing.
                if (rv.itemDecorationCount <= 0) rv.addItemDecoration(itemDecoration)
            } else if (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)

            // The scroll is posted to the list rather than run during the bind, so it restores the
            // remembered card after this pass.
            rv.post(ScrollToPositionRunnable(rv, currentCardPosition))
        }

        UiTrace.mark()
    }

    /**
     * While unbound it returns before calling super, so neither the base class nor the child items
     * get the change.
     */
    override fun onUserVisibilityChanged(visible: Boolean) {
        (binding as ChatbotCardWitBinding?).let { binding ->
            if (binding == null) return

            super.onUserVisibilityChanged(visible)
            UiTrace.mark()
            updateChildVisibility(visible, binding.recyclerView)
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = if (grouped) null else
        ChatbotCardSpacingDecoration(chatContext.context, isLandscape())

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : SnapScrollListener() {
            override fun onScrollSettled(view: RecyclerView) {

                // -1 marks "no snapped card found"; position and indicator change only when the
                // snap helper returns a view.
                var newPos = -1
                val lm = (view as ListRecyclerView).layoutManager
                snapHelper.findSnapView(lm)?.also {
                    newPos = lm!!.getPosition(it)
                }

                if (newPos > -1) {
                    currentCardPosition = newPos
                    (binding as ChatbotCardWitBinding?)?.pageIndicator?.currentItem = newPos
                }
            }
        }
    }

    override fun createSnapHelper(): SnapHelper? = if (grouped) {
        null
    } else {
        PagerSnapHelper()
    }

    /**
     * Create child messages from the card list
     */
    override fun createItems(isLandscape: Boolean): ArrayList<ChatbotChatMessageGeneralCardWitItem> {
        // The peer of the chatbot message gives the service id shared by every child item.
        val msg = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
        val context = chatContext.requireContext()

        return ArrayList<ChatbotChatMessageGeneralCardWitItem>().apply {
            val serviceId = ChatbotUriConverter.uriToServiceId(msg.peer)
            buildCardItems(isLandscape).forEach { item ->

                val mediaType: HistoryID? = msg.contentMedia[item.mediaSrc]
                // A card falls back to the plain item when its mediaSrc has no entry in
                // contentMedia or is empty.
                if (mediaType == null || (TextUtils.isEmpty(item.mediaSrc))) {
                    add(ChatbotWitCardItem(context, chatContext, historyEntry, item, serviceId))
                    return@forEach
                }

                // Video is chosen by the file name of mediaSrc; other media get the media item
                // with the HistoryID found above.
                val child = if (MediaTypeUtils.isVideoFileName(item.mediaSrc)) ChatbotWitCardVideoItem(
                    context,
                    chatContext,
                    historyEntry,
                    item,
                    serviceId
                )
                else ChatbotWitCardMediaItem(
                    context,
                    chatContext,
                    historyEntry,
                    item,
                    serviceId,
                    mediaType
                )
                add(child)
            }
        }
    }

    override fun onConnectivityChanged(isLandscape: Boolean): Boolean {
        val items = buildCardItems(isLandscape)
        for (i in cardGroup.items.indices) {
            // Each existing card's layout spec is replaced by the spec at the same index in a
            // freshly built list.
            cardGroup.items[i].layoutSpec = items[i]
        }
        val itemBinding = binding as ChatbotCardWitBinding?
        cardWidth = ChatbotCardHelper.calculateWitCardMaxWidth(chatContext.requireContext(), isLandscape)
        itemBinding?.setCardWidth(cardWidth)
        itemBinding?.executePendingBindings()
        if (!grouped) {
            itemDecoration?.let {
                val decoration = it as ChatbotCardSpacingDecoration
                val context = chatContext.requireContext()
                // Leftover width is split evenly on both sides, e.g. screen 1080 and card 900 give
                // 90; a card wider than the screen gives 0.
                val cardsSpace = ChatbotCardHelper.getScreenWidth(context, isLandscape) - cardWidth
                decoration.horizontalSpacing =
                    (cardsSpace / 2).takeIf { it > 0 } ?: 0
                itemBinding?.recyclerView?.invalidateItemDecorations()
            }
        }
        // True only when a binding exists to be updated.
        return itemBinding != null
    }

    fun buildCardItems(isLandscape: Boolean): List<LayoutSpec> {
        val context = chatContext.requireContext()
        // Every spec takes a new id from the shared counter, so each rebuild issues ids not used
        // before.
        val lastIndex = ChatbotCardHelper.idCounter
        return cardData.let {
            if (it.isSingle()) {
                // A single-card model uses only its first card.
                val card = (it as SingleCardModel).cards[0] as WitCard
                listOf(
                    LayoutSpec(
                        id = lastIndex.getAndIncrement(),
                        content = card,
                        width = ChatbotCardHelper.calculateWitCardMaxWidth(
                            context,
                            isLandscape
                        ),
                        height = ChatbotCardHelper.getCachedDimension(
                            context,
                            R.dimen.chatbot_card_wit_height
                        ),
                        mediaSrc = card.mediaSrc,
                        media = card.media,
                        contentMediaUid = card.contentMediaUid
                    )
                )
            } else it.cards.run {
                // Only the first ten cards are shown; 12 cards give indices 0 to 9.
                if (size > 10) subList(0, 10) else this
            }.map { child ->
                LayoutSpec(
                    id = lastIndex.getAndIncrement(),
                    content = child as WitCard,
                    width = ChatbotCardHelper.calculateWitCardMaxWidth(
                        context,
                        isLandscape
                    ),
                    height = ChatbotCardHelper.getCachedDimension(
                        context,
                        R.dimen.chatbot_card_wit_height
                    ),
                    mediaSrc = child.mediaSrc,
                    media = child.media,
                    contentMediaUid = child.contentMediaUid
                )
            }
        }
    }

    /**
     * The card under the touch is this message's balloon; null between the cards or while unbound.
     */
    override fun getBalloonView(motionEvent: MotionEvent): View? =
        (binding as ChatbotCardWitBinding?)?.recyclerView?.let { rv ->
            val cardPosition = rv.findItemPositionAt(motionEvent.rawX, motionEvent.rawY)
            // A touch between cards gives NO_POSITION and so no balloon.
            if (cardPosition == RecyclerView.NO_POSITION) null else rv.layoutManager?.findViewByPosition(cardPosition)
        }

    fun isCardEmpty(): Boolean {
        // True when the group is null or empty.
        return cardGroup == null || cardGroup?.isEmpty == true
    }

    override fun getTouchParent(event: MotionEvent): android.view.ViewGroup? =
        (binding as ChatbotCardWitBinding?)?.run {
            // The list is the touch parent only when the touch lands on a card.
            if (event.rawX.let { x -> event.rawY.let { y -> recyclerView.findItemPositionAt(x, y) } }
                != RecyclerView.NO_POSITION) recyclerView
            else null
        }

    override fun onTransferError(chatbot: Chatbot) {
        val serviceId = ChatbotUriConverter.uriToServiceId(((historyEntry as HistoryEntryData<*>).data as ChatbotMessage).botUri)
        // Compares the event's serviceId with the one from the message's botUri, so other
        // chatbots' events are ignored.
        if (chatbot.serviceId != serviceId) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.")
            return
        }

        val serviceChatbot = chatbot
        // Every message the chat context visits that is one of the three card item types gets the
        // chatbot; other types are skipped.
        chatContext.forEachMessage {
            when (it) {
                is ChatbotWitCardItem -> it.setChatContentEntry(serviceChatbot)
                is ChatbotWitCardVideoItem -> it.setChatContentEntry(serviceChatbot)
                is ChatbotWitCardMediaItem -> it.setChatContentEntry(serviceChatbot)
            }
        }
    }
}
