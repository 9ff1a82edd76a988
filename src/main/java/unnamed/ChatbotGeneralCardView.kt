package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

/**
 * Chat chatbot message view that displays general (rich) cards: a single card or a carousel of
 * cards under the bot name label.
 *
 * @param context The context.
 * @param chatContext The chat context object.
 * @param entry   The history entry object.
 * @param data    Data for the binding which contains the cards.
 * @param isFromContact Whether the card list listens to touches on the suggestions.
 * @param pos     The card position to restore.
 */
class ChatbotGeneralCardView(
    context: Context,
    chatContext: BaseChatFragment,
    entry: HistoryEntry,
    data: CardModel,
    isFromContact: Boolean,
    pos: Int
) : AbstractMessageListView<ChatbotCardBinding, RecyclerView.ItemDecoration>(context, chatContext, entry, data, isFromContact, pos),
    ListCallback {

    // Chatbot view types run 100 (header) to 111; 103 is the wit card message, this its general twin.
    override fun getLayoutResId() = 102

    override fun bindViewHolder(binder: ChatbotCardBinding, pos: Int) {
        val binding = binder.also { this.binding = it }
        position = pos

        binding.setIncoming(isIncoming())
        binding.executePendingBindings()
        applyTopPadding(binding.rootLayout)

        val metadata = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
        // bot name over the cards, hidden within a group
        if (shouldHideTitle()) {
            binding.title.visibility = View.GONE
        } else {
            val serviceId = ChatbotUriConverter.uriToServiceId(metadata.botUri)
            bindText(binding.title, ChatbotsUtils.getChatbot(metadata.botUri, false), serviceId)
        }

        setMessageIncomingStatus(
            (HistoryEntryUtils.getChatbotContentEntry(historyEntry) as HistoryEntryData<*>).data as ChatMessage,
            binding.messageStatus
        )
        bindTextAndStatus(binding.timestampText, BaseChatMessage.formatChatbotTimestamp(metadata))

        val rv = binding.recyclerView
        setupRecyclerView(rv, pos)
        rv.setCallback(this)
        if (restoreScroll) {
            // a single card neither scrolls nor snaps
            if (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)
            return
        }
        snapHelper.attachToRecyclerView(rv)
        // The count check keeps rebinding from stacking a second decoration.
        if (rv.itemDecorationCount <= 0) rv.addItemDecoration(itemDecoration!!)
        // Posted so the scroll runs after layout, restoring the card that was showing before the
        // view was rebound.
        rv.post(ScrollToPositionRunnable(rv, currentCardPosition))
    }

    /**
     * The bot name is shown once per group of messages, as the chatbot name of other rows.
     */
    fun shouldHideTitle(): Boolean = shouldUseCompactPadding()

    /**
     * Shows the chatbot's name in the label; the name is used when no chatbot is known.
     */
    fun bindText(view: FontTextView, chatbot: Chatbot?, name: String) {
        bindTextWithColor(view, chatbot, name)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = if (span.hasFixedLayout()) null else
        ChatbotCardSpacingDecoration(chatContext.requireContext(), isLandscape()).also {
            it.horizontalSpacing = sideSpacing(chatContext.requireContext(), isLandscape())
        }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : SnapScrollListener() {
            override fun onScrollSettled(view: RecyclerView) {
                // The snapped card is kept so a rebuilt list reopens on it; nothing snapped keeps
                // the current card.
                val lm = view.layoutManager ?: return
                snapHelper.findSnapView(lm)?.also { currentCardPosition = lm.getPosition(it) }
            }
        }
    }

    override fun createSnapHelper(): SnapHelper? = if (span.hasFixedLayout()) null else LinearSnapHelper()

    /**
     * Create the card holders from the card list: media cards get the media or video holder,
     * the others the text card holder.
     */
    override fun createItems(isLandscape: Boolean): ArrayList<ChatbotMessageBaseHolder<*>> {
        val msg = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
        val context = chatContext.requireContext()
        val serviceId = ChatbotUriConverter.uriToServiceId(msg.peer)
        return ArrayList<ChatbotMessageBaseHolder<*>>().apply {
            buildCardItems(isLandscape).forEach { item ->
                val mediaId: HistoryID? = item.mediaSrc?.let { msg.contentMedia[it] }
                add(
                    when {
                        mediaId == null || TextUtils.isEmpty(item.mediaSrc) ->
                            FileBalloonViewHolder(context, chatContext, historyEntry, item, serviceId)
                        MediaTypeUtils.isVideoFileName(item.mediaSrc) ->
                            OverlayMessageHolder(context, chatContext, historyEntry, item, serviceId)
                        else -> ChatbotCardMediaItem(context, chatContext, historyEntry, item, serviceId, mediaId)
                    }
                )
            }
        }
    }

    /**
     * The screen width changed: the card sizes are computed again and the spacing follows.
     */
    override fun onConnectivityChanged(isLandscape: Boolean): Boolean {
        val items = buildCardItems(isLandscape)
        for (i in cardGroup.items.indices) {
            if (i < items.size) cardGroup.items[i].layoutSpec = items[i]
        }
        val itemBinding = binding
        (itemDecoration as ChatbotCardSpacingDecoration?)?.let {
            it.horizontalSpacing = sideSpacing(chatContext.requireContext(), isLandscape)
            itemBinding?.recyclerView?.invalidateItemDecorations()
        }
        return itemBinding != null
    }

    /**
     * Inset beside the first and last cards: half the screen width left beside one card, at least 0.
     */
    private fun sideSpacing(context: Context, isLandscape: Boolean): Int =
        ((ChatbotCardHelper.getScreenWidth(context, isLandscape) - cardWidth(context, isLandscape)) / 2).coerceAtLeast(0)

    /**
     * Width of one card: a single card takes the message width beside the avatar, a carousel card
     * the small carousel width (never wider than the message).
     */
    private fun cardWidth(context: Context, isLandscape: Boolean): Int {
        val msg = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
        val screenWidth = ChatbotCardHelper.getScreenWidth(context, isLandscape)
        val messageWidth = ChatbotCardHelper.calculateMessageCardWidth(context, msg, screenWidth, isLandscape)
        return if (span.isSingle()) messageWidth
        else Math.min(messageWidth, ChatbotCardHelper.getCachedDimension(context, R.dimen.chatbot_card_carousel_small_width))
    }

    /**
     * Layout specs of the cards (a carousel shows at most 10): card size, text with its width,
     * the list width and the media.
     */
    fun buildCardItems(isLandscape: Boolean): List<LayoutSpec> {
        val context = chatContext.requireContext()
        val width = cardWidth(context, isLandscape)
        val cards = span.cards.let { if (it.size > 10) it.subList(0, 10) else it }
        return cards.map { card ->
            LayoutSpec(
                id = ChatbotCardHelper.idCounter.getAndIncrement(),
                content = card,
                width = width,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                mediaSrc = card.mediaSrc,
                media = card.media,
                contentMediaUid = card.contentMediaUid
            ).also {
                it.text = ChatbotCardHelper.buildCardText(context, card.title, card.subtitle)
                it.textWidth = ChatbotCardHelper.calculateCardTextWidth(context, 1, width, 0)
                it.listWidth = width
                it.balloonWidth = width
                it.balloonHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * The card under the touch is this message's balloon; null between the cards or while unbound.
     */
    override fun getBalloonView(motionEvent: MotionEvent): View? =
        binding?.recyclerView?.let { rv ->
            val cardPosition = rv.findItemPositionAt(motionEvent.rawX, motionEvent.rawY)
            if (cardPosition == RecyclerView.NO_POSITION) null else rv.layoutManager?.findViewByPosition(cardPosition)
        }

    override fun getTouchParent(motionEvent: MotionEvent): ViewGroup? =
        binding?.recyclerView?.takeIf {
            it.findItemPositionAt(motionEvent.rawX, motionEvent.rawY) != RecyclerView.NO_POSITION
        }

    /**
     * The message's chatbot changed: its name label is updated on the UI thread (UiActionRunnable
     * kind 26), which also refreshes the cards' suggestions.
     */
    override fun onTransferError(chatbot: Chatbot) {
        val serviceId = ChatbotUriConverter.uriToServiceId(((historyEntry as HistoryEntryData<*>).data as ChatbotMessage).botUri)
        if (chatbot.serviceId != serviceId) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.")
            return
        }
        chatContext.runOnUiThread(UiActionRunnable(26, this, chatbot))
    }
}
