package unnamed

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dortatra.wcl.HistoryID
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage

/**
 * The rows of a chat's message list: messages, date separators, load-more and typing rows, and an
 * optional header row (group info or chatbot header) on top. Each row is a BaseChatMessage that
 * binds its own layout; its layout id is the view type. Positions outside the list give null or -1
 * instead of throwing, as the callers look rows up by ids that may be gone.
 */
class MessageAdapter(@JvmField val fragment: BaseChatFragment) :
    RecyclerView.Adapter<MessageAdapter.BindingHolder>() {

    class BindingHolder(@JvmField val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        @JvmField
        var item: BaseChatMessage<*>? = null
    }

    /**
     * Finds the row under a point of the screen (raw coordinates of a touch).
     */
    inner class TouchLocator {
        fun getPositionByLocation(rawX: Float, rawY: Float): Int {
            val list = fragment.messageList ?: return RecyclerView.NO_POSITION
            val location = IntArray(2)
            list.getLocationOnScreen(location)
            val child = list.findChildViewUnder(rawX - location[0], rawY - location[1])
                ?: return RecyclerView.NO_POSITION
            return list.getChildAdapterPosition(child)
        }
    }

    @JvmField
    val items = ArrayList<BaseChatMessage<*>>()

    /**
     * On while messages are being selected (the fragment keeps which ones).
     */
    @JvmField
    var selectionMode = false

    /**
     * On while a fade started by a row runs; rows then leave the faded views' visibility alone.
     */
    @JvmField
    var animating = false

    /**
     * The views being faded, with whether each stays visible once its fade ends.
     */
    @JvmField
    val fadeStates = HashMap<View, Boolean>()

    @JvmField
    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(fragment.requireContext(), android.R.anim.fade_in)

    @JvmField
    val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(fragment.requireContext(), android.R.anim.fade_out)

    @JvmField
    val touchLocator = TouchLocator()

    /**
     * Shared by the part lists nested in MMS balloons, so part rows are reused across balloons.
     */
    @JvmField
    val viewPool = RecyclerView.RecycledViewPool()

    /**
     * The header row, kept at position 0 while set.
     */
    private var header: BaseChatMessage<*>? = null

    init {
        val fadeListener = FadeListener()
        fadeInAnimation.setAnimationListener(fadeListener)
        fadeOutAnimation.setAnimationListener(fadeListener)
    }

    private inner class FadeListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animating = true
        }

        override fun onAnimationEnd(animation: Animation) {
            synchronized(fadeStates) {
                val ended = fadeStates.entries.filter { it.key.animation === animation }
                for ((view, visible) in ended) {
                    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                    fadeStates.remove(view)
                }
                animating = fadeStates.isNotEmpty()
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    override fun getItemCount(): Int = items.size

    /** True while the adapter holds no rows. */
    fun isEmpty(): Boolean = items.isEmpty()

    override fun getItemViewType(position: Int): Int = items[position].getLayoutResId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutOf(viewType), parent, false)
        return BindingHolder(binding)
    }

    /**
     * The layout of a row's view type (its item's getLayoutResId), the one whose binding the item
     * binds; another value is taken as the layout itself.
     */
    private fun layoutOf(viewType: Int): Int = when (viewType) {
        0 -> R.layout.chat_message_text_incoming
        1 -> R.layout.chat_message_text_outgoing
        2 -> R.layout.chat_message_audio_incoming
        3 -> R.layout.chat_message_audio_outgoing
        4 -> R.layout.chat_message_file_transfer_incoming
        5 -> R.layout.chat_message_file_transfer_outgoing
        6 -> R.layout.chat_message_call_composer_incoming
        7 -> R.layout.chat_message_call_composer_outgoing
        8 -> R.layout.chat_message_post_call_audio_incoming
        9 -> R.layout.chat_message_post_call_audio_outgoing
        10 -> R.layout.chat_message_mms_incoming
        11 -> R.layout.chat_message_mms_outgoing
        12 -> R.layout.chat_message_location_incoming
        13 -> R.layout.chat_message_location_outgoing
        14 -> R.layout.chat_message_vcard_incoming
        15 -> R.layout.chat_message_vcard_outgoing
        16 -> R.layout.chat_message_separator
        17 -> R.layout.chat_message_unread_messages_separator
        18 -> R.layout.chat_message_call_separator
        19 -> R.layout.chat_message_is_typing
        20 -> R.layout.chat_message_load_more
        21 -> R.layout.chat_message_group_chat_info
        22 -> R.layout.chat_message_action
        23 -> R.layout.chat_message_sticker_incoming
        24 -> R.layout.chat_message_sticker_outgoing
        25 -> R.layout.chat_message_youtube_incoming
        26 -> R.layout.chat_message_youtube_outgoing
        27 -> R.layout.chat_message_vvm_incoming
        28 -> R.layout.chat_message_vvm_outgoing
        29, 31 -> R.layout.chat_message_shared_sketch_and_map_incoming
        30, 32 -> R.layout.chat_message_shared_sketch_and_map_outgoing
        33 -> R.layout.chat_message_emojis_incoming
        34 -> R.layout.chat_message_emojis_outgoing
        39 -> R.layout.chat_message_post_call_text_incoming
        40 -> R.layout.chat_message_post_call_text_outgoing
        41 -> R.layout.chat_message_group_chat_invitation
        44 -> R.layout.chat_message_vcard_chatbot_contact_incoming
        45 -> R.layout.chat_message_vcard_chatbot_contact_outgoing
        100 -> R.layout.chatbot_message_header
        101 -> R.layout.chatbot_chat_chip_list
        102 -> R.layout.chatbot_message_general_card
        103 -> R.layout.chatbot_message_general_card_wit
        104 -> R.layout.chat_message_text_incoming
        106 -> R.layout.chat_message_location_incoming
        107 -> R.layout.chat_message_emojis_incoming
        109 -> R.layout.chat_message_audio_incoming
        110 -> R.layout.chat_message_sticker_incoming
        111 -> R.layout.chat_message_youtube_incoming
        else -> viewType
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int, payloads: List<Any>) {
        @Suppress("UNCHECKED_CAST")
        val item = items[position] as BaseChatMessage<ViewDataBinding>
        holder.item = item
        item.binding = holder.binding
        item.position = position
        item.bind(holder.binding, position, payloads)
        holder.binding.executePendingBindings()
    }

    override fun onViewRecycled(holder: BindingHolder) {
        // A changed row is bound to a new holder before its old holder is recycled: the item keeps
        // the binding it shows.
        holder.item?.takeIf { it.binding === holder.binding }?.onRecycle(false)
        holder.item = null
    }

    fun getMessageAt(position: Int): BaseChatMessage<*>? = items.getOrNull(position)

    /**
     * The first row of a history entry (not a load-more, typing or header placeholder), or null.
     */
    fun getTopMessage(): BaseChatMessage<*>? =
        items.firstOrNull { !HistoryEntryUtils.isEmptyHistoryId(it.historyEntry.historyId) }

    /**
     * The last row of a history entry, or null.
     */
    fun getBottomMessage(): BaseChatMessage<*>? =
        items.lastOrNull { !HistoryEntryUtils.isEmptyHistoryId(it.historyEntry.historyId) }

    /**
     * The position of the row of the history entry, or -1.
     */
    fun getPosition(historyId: HistoryID): Int = items.indexOfFirst { it.historyEntry.historyId == historyId }

    /**
     * The position of the row of the entry of that type and id, or -1.
     */
    fun findPosition(entryType: Int, entryId: Int): Int = items.indexOfFirst {
        val id = it.historyEntry.historyId
        id.entryType == entryType && id.entryId == entryId
    }

    fun insertAt(position: Int, message: BaseChatMessage<*>) {
        items.add(position, message)
    }

    fun notifyInserted(position: Int) {
        notifyItemInserted(position)
    }

    fun removeAt(position: Int) {
        val removed = items.removeAt(position)
        if (removed === header) {
            header = null
        }
    }

    fun notifyRemoved(position: Int) {
        notifyItemRemoved(position)
    }

    /**
     * Binds the row again; a position outside the list is ignored.
     */
    fun refreshItem(position: Int) {
        if (position in items.indices) {
            notifyItemChanged(position)
        }
    }

    /**
     * Puts the header row on top, in place of the header shown before (set here, or put on top by
     * the history load as a row of the same type).
     */
    fun setHeader(newHeader: BaseChatMessage<*>) {
        val current = header
        header = newHeader
        val first = items.firstOrNull()
        if (first != null && (first === current || first.getLayoutResId() == newHeader.getLayoutResId())) {
            items[0] = newHeader
            notifyItemChanged(0)
        } else {
            items.add(0, newHeader)
            notifyItemInserted(0)
        }
    }

    /**
     * The position of a selected message, or -1.
     */
    fun findSelectedPosition(): Int = items.indices.firstOrNull { fragment.isMessageSelected(it) } ?: -1

    /**
     * Takes the message at the position out of the selection.
     */
    fun deselect(position: Int) {
        val message = getMessageAt(position) ?: return
        if (fragment.isMessageSelected(position)) {
            fragment.toggleSelection(message)
        }
    }

    val isSelectionEmpty: Boolean
        get() = fragment.selectedIds.isEmpty()

    /**
     * A tap, double tap or long press while selecting: the message whose balloon was touched is
     * selected or deselected.
     */
    fun onSelectionGesture(event: MotionEvent) {
        val message = messageUnder(event) ?: return
        if (message.shouldDiscardTouch(event.eventTime)) {
            return
        }
        fragment.toggleSelection(message)
    }

    /**
     * A long press outside selection: 1 when no message balloon was pressed, 2 when the message
     * discards the touch, else 0 and the message is selected.
     */
    fun onBalloonLongPressed(event: MotionEvent): Int {
        val message = messageUnder(event) ?: return 1
        if (message.shouldDiscardTouch(event.eventTime)) {
            return 2
        }
        fragment.toggleSelection(message)
        return 0
    }

    private fun messageUnder(event: MotionEvent): BaseChatMessage<*>? {
        val message = getMessageAt(touchLocator.getPositionByLocation(event.rawX, event.rawY)) ?: return null
        return if (ChatMessageAdapter.isTouchOutsideBalloon(message, event)) null else message
    }
}
