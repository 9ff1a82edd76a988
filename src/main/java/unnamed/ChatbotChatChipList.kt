package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chatbots.components.ChatbotChipView
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.SessionAPI

class ChatbotChatChipList(context: Context, fragment: BaseChatFragment) :
    BaseChatMessage<ChatbotChatChipListBinding>(
        context,
        fragment,
        HistoryEntryUtils.createEmptyEntryData()
    ),
    VCardActionCallback,
    FileStatusListener,
    ChipListListener,
    RemoteConfig.AvailabilityListener,
    SessionAPI.EventRegistrationCallback {

    /**
     * The adapter responsible for displaying the list of chips.
     */
    var adapter: ChatbotChatChipListAdapter? = null

    /**
     * Helper class that handles message and peer events.
     */
    private val messageHandler: ChatbotPresenter = ChatbotPresenter(
        fragment.chatUri,
    )

    init {
        logTag = "ChatbotChatChipList"
        buildChipList()
    }

    override fun getLayoutResId(): Int {
        return 101
    }

    override fun bindViewHolder(
        binding: ChatbotChatChipListBinding,
        position: Int
    ) {
        this.binding = binding
        this.position = position

        // Subscribe to peer capabilities
        subscribeToPeer(chatContext.chatUri)

        // Set adapter on chip list
        if (binding.chipList.adapter == null) {
            adapter = ChatbotChatChipListAdapter(chatContext)
            binding.chipList.adapter = adapter
        } else {
            // On a recycled view the adapter already set on the RecyclerView is reused, so the
            // chip state kept there stays in place.
            adapter = binding.chipList.adapter as ChatbotChatChipListAdapter
        }

        // Build the chip list
        val chipList: ChatbotChipList? = buildChipList()
        // A list that is present but has no suggestions is hidden the same way as a null one.
        if (chipList != null && !chipList.suggestions.isNullOrEmpty()) {
            // Update the adapter data
            if (adapter!!.setChipList(chipList)) {
                // Subscribe to the bot only when the content really changed. setChipList returns
                // false for an identical list, which avoids adding listeners again.
                subscribeToPeer(chipList.botUri)
            }

            // Make it visible
            binding.chipList.visibility = View.VISIBLE
        } else {
            // Hide it
            binding.chipList.visibility = View.GONE
        }
    }

    override fun getAvatarView(): ImageView? {
        // Not supported
        return null
    }

    override fun getBalloonView(event: MotionEvent): View? {
        // Not visible
        return null
    }

    override fun onPartialUpdate(binding: ChatbotChatChipListBinding, position: Int, payloads: List<Any>): Boolean {
        when {
            // Payload 1 marks a capabilities change. Only the chip colours are redrawn, and a full
            // rebind is skipped.
            payloads.contains(1) -> {
                // Update everything because capabilities has changed for one of the contacts and
                // this should trigger updating the chatbot chips
                adapter?.let { it.notifyItemRangeChangedSafely(it.itemCount, 1 as Any) }
            }
            else -> return false
        }
        // Returning true tells the caller the partial update was handled. Any other payload
        // returns false and falls back to a full bind.
        return true
    }

    override fun onFileStatusChanged(serviceId: String, status: Boolean) {
        // No-op
    }

    override fun onFileSaved(serviceId: String, status: Boolean) {
        // No-op
    }

    override fun onFileDeleted(serviceId: String, status: Boolean) {
        // No-op
    }

    override fun onFileRemoved(serviceId: String) {
        // Even when a file is removed, the list is rebuilt on the UI thread.
        chatContext.runOnUiThread { refresh() }
    }

    override fun onEventRegistration(
        status: Session.SessionState?,
        error: Session.SessionRegistrationError?,
        eventType: Int,
        numSubscriptions: Int,
    ) {
        // Refresh the chip list when the connection is complete
        if (Session.SessionState.REG_STATE_REGISTERED == status) {
            // The refresh runs on the UI thread because registration events arrive through the
            // session API callback.
            chatContext.runOnUiThread { refresh() }

            // Sync the chatbots available in server
            val debugTag = logTag + ".onEventRegistration"
            // Syncing the server's chatbots runs as a background task so the registration callback
            // returns quickly.
            SettingAction.submitTask(
                WmcTask.TaskBuilder(debugTag).apply {
                    setRunnable { (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotsAsKnownPeers() }
                }
            )
        }
    }

    override fun onConfigurationUpdated(
        config: Configuration,
        updateNecessary: Boolean
    ) {
        // Refresh now if possible, otherwise wait for the registration event
        if (updateNecessary || (ControlManager.getInstance() as ControlManagerImpl).isRegistered()) {
            // Refresh as the configuration has changed and we need to update the chip list
            chatContext.runOnUiThread { refresh() }
        } else {
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        }
    }

    override fun onError(operationType: Int, serviceId: String) {
        chatContext.runOnUiThread {
            // Refresh the chip list to load the available data
            refresh()
        }
    }

    /**
     * The chat's chip list helper has a newer chip list; the item rebuilds its chips from it.
     */
    override fun onChipListUpdate(chipList: ChatbotChipList) {
        refresh()
    }

    fun refresh() {
        // notifyStatus always runs on the UI thread, because refresh() is also called from non-UI
        // callbacks.
        chatContext.runOnUiThread {
            // Update everything, at the row the chips hold now (messages may have come in above)
            animationHelper?.let { it.refreshItem(it.items.indexOf(this)) }
        }
    }

    /**
     * Every listener added in subscribeToPeer is removed here. Without this, callbacks would keep
     * reaching a recycled item.
     */
    override fun onRecycle(listChanged: Boolean) {
        super.onRecycle(listChanged)

        // UnSubscribe to chatbot capabilities
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeChatbotListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).removeFileStatusListener(this)

        // Unsubscribe to configuration events
        RemoteConfig.instance.removeListener(this)

        // Unsubscribe from all events
        messageHandler.listener = null
        (HistoryManager.getInstance() as HistoryManagerImpl).unsubscribe(messageHandler)
        RxUtils.unsubscribe(messageHandler.subscription)

        // Release resources
        adapter = null
    }

    /**
     * @return The current chip list that the user will see.
     */
    fun buildChipList(): ChatbotChipList? {
        val urls: String? = chatContext.botSuggestions
        // isNotNullOrEmptyText is checked before parsing, which is what makes the non-null
        // assertion below hold.
        return if (isNotNullOrEmptyText(urls)) {
            // Build chip list with the provided data
            val suggestions: List<ChatbotOption> = ChatbotMessageFactory.parseSuggestions(urls!!).suggestions
            // The peer URI gets the allowinteraction parameter. The same URI is used as both uri
            // and botUri, so isFromOtherPeer is false for these chips.
            val chipUri: URI = COMLibApp.uri().builder(chatContext.chatUri)
                .setExtraParameter("allowinteraction", "true")
                .build()
            // Interaction is allowed and there is no history id, because these chips come from the
            // fragment's suggestions rather than a stored message.
            ChatbotChipList(suggestions, chipUri, chipUri, true, null)
        } else {
            // Fallback: When no revised suggestions have been received, let's immediately show
            // the chips for the bot that sent the latest message
            messageHandler.getCurrentChipList()
        }
    }

    /**
     * Subscribes to the given [peer] capabilities and configuration changes.
     */
    fun subscribeToPeer(peer: URI) {
        // Service and capabilities listeners are added only for a valid chatbot URI. Configuration
        // and message listeners are always added.
        if (ChatbotsUtils.isChatbotValid(peer)) {
            val serviceId = ChatbotUriConverter.uriToServiceId(peer)
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addChatbotListenerServiceId(serviceId, this)
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).addListenerServiceId(serviceId, this)
        }

        // Update when a new configuration is available
        RemoteConfig.instance.addListener(this)

        // Start listening for new revised suggestions announces
        messageHandler.listener = this
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(messageHandler)
        // The subscription is stored on the handler so onRecycle can release it.
        RxUtils.unsubscribe(messageHandler.subscription)
        messageHandler.subscription = COMLibApp.comLibInstance().apis().conversation()
            .subscribeIncomingChatbotMessageEvent(messageHandler)
    }

    class ChatbotChatChipListAdapter(
        val chatFragment: BaseChatFragment) :
        SafeNotifyRecyclerAdapter<ChatbotChatChipListAdapter.ChatChipViewHolder>(),
        ExtendedCallback {

        /**
         * Adapter items. Possible values: [PairParcelable] and [ChatbotAction].
         */
        var chips: ArrayList<ChatbotOption> = ArrayList()

        /**
         * Suggestions uri.
         */
        lateinit var uri: URI

        /**
         * Chatbot uri.
         */
        lateinit var botUri: URI

        /**
         * Whether the chatbot chip list is from other peer.
         */
        private var isFromOtherPeer: Boolean = false

        /**
         * History of identifier for chatbot message.
         */
        var historyId: HistoryID? = null

        /**
         * Whether interaction with the suggestions is allowed.
         */
        var interactionEnabled: Boolean = false

        /**
         * If true, will display all the chips.
         */
        var limited = false

        /**
         * Returns 'more' chip.
         */
        private val moreChip by lazy {
            PairParcelable(
                WmcApplication.instance
                    .getString(R.string.chatbot_reply_more),
                "chatbot_more_suggestions"
            )
        } // private val moreChip

        /**
         * Returns the maximum number of visible chips to show before displaying the 'more'
         * chip.
         */
        private val maxVisibleChips by lazy {
            11
        } // private val maxVisibleChips

        override fun getItemCount(): Int {
            return when {
                limited -> chips.size
                // Cap the item count at getMaxItems() unless limited is set. The adapter then
                // shows the first chips, ending with the "more" chip placed in setChipList.
                chips.size > getMaxItems() -> getMaxItems()
                else -> chips.size
            }
        }

        override fun onCapabilitiesUpdate(peer: URI, capabilities: Boolean) {
            chatFragment.runOnUiThread { notifyItemRangeChangedSafely(itemCount, 1 as Any) }
        }

        override fun onBindViewHolder(
            holder: ChatChipViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            when {
                // Only the colours are reapplied here, because a capabilities change does not
                // alter text, icon or listener.
                payloads.contains(1) -> {
                    // Update everything because capabilities has changed for one of the contacts and
                    // this should trigger updating the chatbot chips
                    val color = chatFragment.chatTheme.resolveColorStateList(
                        chatFragment.requireContext(), R.attr.chatbotActionsTextSelector)

                    holder.binding.displayText.setBorderColor(color)
                    holder.binding.displayText.setTextColor(color)
                }
                else -> {
                    // Without payload 1, this delegates to the base implementation, which is
                    // expected to lead to the full bind below.
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }

        override fun onBindViewHolder(holder: ChatChipViewHolder, position: Int) {
            val item: ChatbotOption = chips[position]
            when (item.mode) {
                0 -> {
                    val suggestion = item as PairParcelable
                    val chip: ChatbotChipView = holder.binding.displayText
                    ChatbotMessageHelper.setShortenedText(chip, suggestion.getDisplayText())

                    // Set icon for chip
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                    // Set enabled and click listener for chip
                    val isReplyInteractionEnable = isReplyInteractionEnable(suggestion)
                    // Enabled state and the listener are always set together, so a recycled chip
                    // never keeps a stale click handler.
                    if (isReplyInteractionEnable) {
                        chip.isEnabled = true
                        chip.setOnClickListener(ChatActionClickListener(this, suggestion, 0))
                    } else {
                        chip.isEnabled = false
                        chip.setOnClickListener(null)
                    }
                }
                1 -> {
                    val action = item as ChatbotAction
                    val chip: ChatbotChipView = holder.binding.displayText

                    // Set text for chip
                    val text = when (action.getType()) {
                        // These action types must carry display text, and a null value throws
                        // here. Type 4 is handled separately below.
                        0, 1, 2, 3, 5, 6 -> {
                            action.getDisplayText()!!
                        }
                        4 -> {
                            val mapAction = action as LocationAttachment
                            // For map action 1 with empty text, a localized "send location" label
                            // is used instead.
                            if (mapAction.getMapType() == 1 && TextUtils.isEmpty(
                                    action.getDisplayText()
                                )
                            ) {
                                COMLibApp.getContext()
                                    .getString(R.string.bot_quick_reply_send_location)
                            } else {
                                action.getDisplayText()!!
                            }
                        }
                        else -> {
                            UiLog.reportAssertException(
                                IllegalArgumentException(
                                    "processActionText. Given actionType is not supported. Type: ${action.getType()}"
                                )
                            )
                            ""
                        }
                    }
                    ChatbotMessageHelper.setShortenedText(chip, text)


                    // Set icon for chip
                    val iconResId: Int = ChatbotMessageHelper.getChatbotActionIcon(action)
                    // A resource id of 0 means no icon. Any old drawable is cleared, because views
                    // are recycled.
                    if (iconResId == 0) {
                        chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        chip.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                chatFragment.requireContext(), iconResId
                            ), null, null, null
                        )
                        val textSelector = chatFragment.chatTheme.resolveColorStateList(
                            chatFragment.requireContext(), R.attr.chatbotActionsTextSelector
                        )
                        TextViewCompat.setCompoundDrawableTintList(chip, textSelector)
                    }

                    // Set enabled and click listener for chip
                    val isActionInteractionEnable = isActionInteractionEnable(action)
                    if (isActionInteractionEnable) {
                        chip.isEnabled = true
                        chip.setOnClickListener(ChatbotActionClickListener(this, action))
                    } else {
                        chip.isEnabled = false
                        chip.setOnClickListener(null)
                    }
                }
                else -> {
                    // For an unsupported type, the chip keeps the text and listener of its
                    // previous binding. Only the colours below are reset.
                    UiLog.reportAssertException(IllegalArgumentException("Unsupported suggestion type: ${item.mode}"))
                }
            }

            // Set color selector to current chip
            val textSelector = chatFragment.chatTheme.resolveColorStateList(chatFragment.requireContext(), R.attr.chatbotActionsTextSelector)
            // The colour selector is applied after every type branch, so enabled and disabled
            // chips pick up the themed colours.
            holder.binding.displayText.setBorderColor(textSelector)
            holder.binding.displayText.setTextColor(textSelector)
        } // fun onBindViewHolder

        /**
         * @return True if the user may tap the given reply chip.
         */
        private fun isReplyInteractionEnable(reply: PairParcelable): Boolean {
            if (ChatbotMessageHelper.shouldDisableSuggestion(chatFragment, botUri, reply)) {
                UiLog.debug(LOG_TAG, "isReplyInteractionEnable", "Not enable. Reply not available for this chat.")
                return false
            }
            if (!isFromOtherPeer && ChatbotsUtils.isChatbotInteractionDisabled(botUri)) {
                UiLog.debug(LOG_TAG, "isReplyInteractionEnable", "Not enable. Reply cannot be interacted.")
                return false
            }
            // Passing both block checks is not enough; the result also depends on the
            // allowInteraction flag of the list.
            return interactionEnabled
        }

        /**
         * @return True if the user may tap the given action chip.
         */
        private fun isActionInteractionEnable(action: ChatbotAction): Boolean {
            if (ChatbotMessageHelper.shouldDisableSuggestion(chatFragment, botUri, action)) {
                UiLog.debug(LOG_TAG, "isActionInteractionEnable", "Not enable. Action not available for this chat.")
                return false
            }
            if (!isFromOtherPeer && ChatbotsUtils.isChatbotActionInteractionDisabled(botUri, action)) {
                UiLog.debug(LOG_TAG, "isActionInteractionEnable", "Not enable. Action cannot be interacted.")
                return false
            }
            // For another peer's chips with interaction disallowed, actions restricted to the bot
            // peer stay disabled.
            if (isFromOtherPeer && !interactionEnabled && ChatbotsUtils.needsCapabilityCheck(action)) {
                UiLog.debug(LOG_TAG, "isActionInteractionEnable", "Not enable. Other peers cannot interact with this action.")
                return false
            }
            // An action stays tappable without capabilities if it has a non-empty fallback action.
            if (ChatbotsUtils.needsDialerCapability(action, this) || !TextUtils.isEmpty(ChatbotsUtils.getActionValue(action))) {
                return true
            }
            UiLog.debug(LOG_TAG, "isActionInteractionEnable", "Not enable. No capabilities or fallback action.")
            return false
        }

        /**
         * @return Get UI limit.
         */
        /**
         * Drops the chip at [index] (DispatchRunnable26 removes the dial chips of a number). The
         * list is replaced by a changed copy, so a caller still walking the old list can go on.
         */
        fun removeChip(index: Int) {
            if (index !in chips.indices) {
                return
            }
            val updated = ArrayList(chips)
            updated.removeAt(index)
            chips = updated
            notifyItemRemoved(index)
        }

        fun getMaxItems(): Int {
            return maxVisibleChips
        }

        /**
         * Sets the data displayed by this list.
         *
         * @param chipList [ChatbotChipList].
         * @return True if the list has changed and a new configuration needs to be applied.
         */
        @UiThread
        fun setChipList(chipList: ChatbotChipList): Boolean {
            // This compares by list equality, not identity. When the content is unchanged, it
            // returns false so the caller does not subscribe to the bot again, but refreshAll()
            // still runs so the chips pick up new capabilities.
            if (chipList.suggestions == chips.filter { it !== moreChip }) {
                // Send a signal to update all visible chips because nothing has changed and they
                // should refresh their visibility in case they relied on a recently received
                // capabilities
                notifyDataSetChangedSafely()
                return false
            }
            // Reset more chips limitation
            limited = false
            // Use a fresh list rather than clearing the old one, so the list compared on the next
            // call is never the caller's own list.
            chips = ArrayList()
            chips.addAll(chipList.suggestions)

            // If the list exceeds the maximum available space, insert the "more" chip as the last
            // visible item since the user will need to tap it to see the remaining ones
            if (chips.size > getMaxItems()) {
                // Put the "more" chip at index maxVisibleChips - 1, so it is the last item shown
                // when the count is capped. With 11 as the cap and 15 suggestions, the list grows
                // to 16 and the "more" chip sits at index 10, after ten real suggestions.
                chips.add(getMaxItems() - 1, moreChip)
            }

            // Set suggestions uri
            uri = chipList.uri
            botUri = chipList.botUri
            // When the suggestions URI differs from the bot URI, the chips came from another peer.
            // This changes which blocking rules apply in the interaction checks below.
            isFromOtherPeer = !chipList.uri.equals(chipList.botUri)

            // Set interaction allowed flag
            interactionEnabled = chipList.allowInteraction

            // Set history id
            historyId = chipList.historyId
            notifyDataSetChangedSafely()
            return true
        }

        /** [RecyclerView.Adapter] implementation */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatChipViewHolder {
            val binding = parent.inflateDataBinding(
                R.layout.chatbot_chat_chip_list_item) as ChatbotChatChipListItemBindingInterface
            return ChatChipViewHolder(binding)
        }

        /**
         * [RecyclerView.ViewHolder] for the item list.
         */
        class ChatChipViewHolder(binding: ChatbotChatChipListItemBindingInterface) :
            RecyclerView.ViewHolder(binding.root) {
            /** Data binding interface associated to the view holder */
            val binding: ChatbotChatChipListItemBindingInterface

            /** View holder constructor */
            init {
                this.binding = binding
            }
        } // class ChatChipViewHolder

        companion object {
            /** Logging tag */
            private const val LOG_TAG: String = "ChatbotChatChipListAdapter"
        }
    } // private class ChatbotChatChipListAdapter
}
