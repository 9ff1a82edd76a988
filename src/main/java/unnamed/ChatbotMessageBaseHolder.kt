/*
 * Base for chatbot message cards in the chat list: it holds each card's layout spec, display flags
 * and binding, and keeps the card's suggestions list in step with chatbot and registration state.
 * bindChatbotFlags stores the flags and then calls bindViewHolder, which marks the card bound and
 * registers it with ChatbotsManager (when chatbot messaging is on) and RemoteConfig. onRecycle,
 * which also runs when bound is set false, removes those registrations. Registration events,
 * configuration updates, config errors and chatbot changes all end in refreshSuggestions on the UI
 * thread, which only re-notifies an adapter that bindSuggestions already installed.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView
import java.util.Objects

abstract class ChatbotMessageBaseHolder<T: ViewDataBinding>(context: Context,
                                                             chatTimeline: BaseChatFragment,
                                                             historyEntry: HistoryEntry,
                                                             chatbotData: LayoutSpec,
                                                             chatbotUri: String)
    : BaseChatMessage<T>(context, chatTimeline, historyEntry),
        VCardActionCallback, RemoteConfig.AvailabilityListener, SessionAPI.EventRegistrationCallback {

    /**
     * With SOURCE retention the annotation is dropped from compiled classes, so it cannot be read
     * by reflection at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RetainedSourceAnnotation

    /** The card's layout spec, as the card list rebuilds it on a size change. */
    @JvmField
    var layoutSpec: LayoutSpec = chatbotData

    /**
     * Alias of layoutSpec: reads and writes go to the same field, so a spec replaced through
     * either name is what the binders below read.
     */
    var chatbotData: LayoutSpec
        get() = layoutSpec
        set(value) {
            layoutSpec = value
        }

    /**
     * Second position from bindChatbotFlags; bindSuggestions passes it to the mask overlay, while
     * position1 becomes position.
     */
    var position2 = 0
    val chatbotUri: String = chatbotUri
    /**
     * Display flags, all set together by bindChatbotFlags. They start false, so before that call
     * bindAvatarView hides the avatar because showStatus is false.
     */
    var hideStatusIcon = false
    var showAvatar = false
    var showBalloon = false
    var showTime = false
    var showStatus = false


    /**
     * These answer from the stored flags: badge from showBalloon, secondary status from showTime,
     * status from showAvatar.
     */
    final override fun isBadgeHidden(): Boolean {
        return showBalloon
    }

    final override fun isSecondaryStatusHidden(): Boolean {
        return showTime
    }

    final override fun isStatusHidden(): Boolean {
        return showAvatar
    }

    /**
     * Without force, and before the control layer is registered, the holder subscribes to
     * registration events and returns; onEventRegistration refreshes later. Otherwise the refresh
     * is posted to the UI thread, where refreshSuggestions is meant to run.
     */
    final override fun onConfigurationUpdated(configuration: Configuration, force: Boolean) {
        if (!force && !ControlManager.getInstance().isRegistered()) {
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
            return
        }
        chatContext.runOnUiThread(Runnable { refreshSuggestions() })
    }

    @CallSuper
    @UiThread
    final override fun bindViewHolder(binding: T, position: Int) {
        // Setting bound to true only records the state; its setter runs onRecycle only on false.
        // The listeners are added on every bind, and onRecycle removes them.
        this.binding = binding
        bound = true
        this.position = position
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            // Registers this holder under the chatbot uri; onRecycle removes it behind the same
            // feature check.
            ChatbotsManager.getInstance().addChatbotListenerServiceId(chatbotUri, this)
        }
        RemoteConfig.instance.addListener(this)
    }

    @CallSuper
    override fun onRecycle(isRecycled: Boolean) {
        // Undoes the registrations made in bindViewHolder. It also runs when bound is set false.
        super.onRecycle(isRecycled)
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            ChatbotsManager.getInstance().removeChatbotListener(this)
        }
        RemoteConfig.instance.removeListener(this)
    }

    /**
     * Default for cards with no suggestions list, which makes refreshSuggestions return early;
     * subclasses with a list override it.
     */
    open fun getSuggestionsRecyclerView(): RecyclerView? {
        return null
    }

    final override fun onEventRegistration(state: Session.SessionState,
                                           regError: Session.SessionRegistrationError,
                                           systemError: Int,
                                           systemErrorDetail: Int) {
        // Only the registered state acts. The refresh is posted to the UI thread, and the
        // unsubscribe is submitted as a separate task instead of running inside this callback.
        // Other states keep the subscription.
        if (Session.SessionState.REG_STATE_REGISTERED == state) {
            chatContext.runOnUiThread(Runnable { refreshSuggestions() })
            val taskBuilder = WmcTask.TaskBuilder("$logTag.onEventRegistration")
                    .setRunnable(Runnable {
                        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this)
                    })
            SettingAction.submitTask(taskBuilder)
        }
    }

    /**
     * Errors are handled like configuration updates: the suggestions are redrawn on the UI thread.
     */
    final override fun onError(errorType: Int, reason: String) {
        chatContext.runOnUiThread(Runnable { refreshSuggestions() })
    }

    final override fun onFileSaved(path: String, success: Boolean) {
        // Do nothing
    }

    final override fun onFileDeleted(path: String, success: Boolean) {
        // Do nothing
    }

    /**
     * Returns null; these cards bind their avatar through bindAvatarView instead.
     */
    final override fun getAvatarView(): ImageView? {
        return null
    }

    @CallSuper
    @UiThread
    open fun bindChatbotFlags(binding: T,
                              position1: Int,
                              position2: Int,
                              hasSplitRight: Boolean,
                              showAvatar: Boolean,
                              showBalloon: Boolean,
                              showTime: Boolean,
                              showStatus: Boolean,
                              hideStatusIcon: Boolean,
                              showSwipeToReply: Boolean,
                              showSwipeToForward: Boolean) {
        // The flags are stored before bindViewHolder runs, so the bind and everything after it
        // read this call's values.
        this.position2 = position2
        this.showAvatar = showAvatar
        this.showBalloon = showBalloon
        this.showTime = showTime
        this.showStatus = showStatus
        this.hideStatusIcon = hideStatusIcon

        this.bindViewHolder(binding, position1)
    }

    @UiThread
    fun bindAvatarView(avatarView: ImageView, statusSpace: Space, position: Int) {
        // Only the first item with showStatus shows an avatar. For example, position 2 or
        // showStatus false sets both views to GONE. With hideStatusIcon the views become
        // INVISIBLE, which keeps their layout space.
        if (position > 0 || !showStatus) {
            avatarView.visibility = View.GONE
            statusSpace.visibility = View.GONE
            return
        }
        if (hideStatusIcon) {
            avatarView.visibility = View.INVISIBLE
            statusSpace.visibility = View.INVISIBLE
        } else {
            statusSpace.visibility = View.VISIBLE
            // The history entry must carry ChatbotMessage data, or this cast throws. The chatbot
            // is looked up by the message's bot uri.
            val chatbot = ChatbotsUtils.getChatbot(((historyEntry as HistoryEntryData<*>).data as ChatbotMessage).botUri, false)
            bindChatbotAvatar(avatarView, chatbot)
        }
    }

    @UiThread
    fun bindTextView(textView: FontTextView, isShowingTextOnly: Boolean) {
        // In text-only display the text view shows the chatbot timestamp with the status;
        // otherwise it is hidden.
        if (isShowingTextOnly) {
            bindTextAndStatus(textView, formatChatbotTimestamp((historyEntry as HistoryEntryData<*>).data as ChatbotMessage))
        } else {
            textView.visibility = View.GONE
        }
    }

    @UiThread
    fun bindSuggestions(balloonView: ChatMessageBalloonView,
                        recyclerView: ListRecyclerView,
                        isWITStyle: Boolean) {

        super.applyMaskOverlay(balloonView, position2)
        super.bindGestureDetector(balloonView)

        // The list is shown if the spec has any of text, title, subtitle or suggestions; with none
        // of them it is hidden.
        if (!TextUtils.isEmpty(chatbotData.text) ||
                !TextUtils.isEmpty(chatbotData.title) ||
                !TextUtils.isEmpty(chatbotData.subtitle) ||
                chatbotData.suggestions.isNotEmpty()
        ) {
            recyclerView.visibility = View.VISIBLE
            val chatbotMessage = (historyEntry as HistoryEntryData<*>).data as ChatbotMessage
            ServiceFeatures.isChatbotMsgTechEnabled()
            // The adapter is created the first time; on a reused view the existing adapter is
            // updated in place and re-notified.
            val adapter = recyclerView.adapter as ChatbotSuggestionsAdapter?
            if (adapter == null) {
                val chatbotSuggestionsAdapter = ChatbotSuggestionsAdapter(0)
                chatbotSuggestionsAdapter.fragment = chatContext
                chatbotSuggestionsAdapter.suggestions = chatbotData.suggestions
                chatbotSuggestionsAdapter.chatUri = chatbotMessage.peer
                chatbotSuggestionsAdapter.groupChatUri = chatbotMessage.peer
                chatbotSuggestionsAdapter.canReply = chatbotMessage.allowInteractSuggestions
                chatbotSuggestionsAdapter.isWitStyle = isWITStyle
                chatbotSuggestionsAdapter.historyId = historyEntry.historyId
                recyclerView.adapter = chatbotSuggestionsAdapter
            } else {
                // largeFont is true when the card is no wider than the small carousel width. For
                // example, a 200 px card against a 240 px small width gives true.
                val carouselWidth: Int = chatbotData.cardWidth
                val dimensionPixelSize: Int = recyclerView.context.resources.getDimensionPixelSize(R.dimen.chatbot_card_carousel_small_width)
                adapter.suggestions = chatbotData.suggestions
                adapter.chatUri = chatbotMessage.peer
                adapter.groupChatUri = chatbotMessage.peer
                adapter.canReply = chatbotMessage.allowInteractSuggestions
                adapter.isWitStyle = isWITStyle
                adapter.historyId = historyEntry.historyId
                // The chat counts as a group chat when the message's peer is not the bot uri
                // itself.
                adapter.isGroupChat = !chatbotMessage.peer.equals(chatbotMessage.botUri)
                adapter.largeFont = carouselWidth <= dimensionPixelSize
                adapter.notifyDataSetChangedSafely()
            }
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    fun hasSuggestions(): Boolean {
        // Layout type 0 never has suggestions. Otherwise text or a non-empty suggestion list
        // counts; title and subtitle do not, unlike the visibility check in bindSuggestions.
        return if (0 == chatbotData.layoutType) false else !TextUtils.isEmpty(chatbotData.text) || !ListUtils2.isNullOrEmpty(chatbotData.suggestions)
    }

    @UiThread
    fun refreshSuggestions() {
        if (chatbotData.suggestions.isEmpty()) {
            // we do not need to refresh if it has no suggestions
            return
        }

        val suggestionsRecyclerView: RecyclerView? = getSuggestionsRecyclerView()
        if (suggestionsRecyclerView == null) {
            // subclasses without a suggestions list return null
            return
        }

        // With no adapter yet (bindSuggestions has not run), there is nothing to notify; this
        // method never creates one.
        val adapter: ChatbotSuggestionsAdapter? = suggestionsRecyclerView.adapter as ChatbotSuggestionsAdapter?
        if (adapter == null) {
            return
        }
        adapter.notifyDataSetChangedSafely()
    }

    /**
     * Holders are equal when they are of the same class, equal by the base class and their specs
     * share an id. hashCode combines the same parts, so equal holders hash alike.
     */
    final override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        if (!super.equals(o)) return false
        val that = o as ChatbotMessageBaseHolder<*>
        return chatbotData.id == that.chatbotData.id
    }

    final override fun hashCode(): Int {
        val other: Int = super.hashCode()
        return Objects.hash(other, chatbotData.id)
    }

    /** The card list's view type of this card: its layout id. */
    fun getCardType(): Int = getLayoutResId()

    /**
     * Whether a card view shows this card; the card list clears it when it recycles the view,
     * and the card then drops its listeners as on recycle.
     */
    var bound: Boolean = false
        set(value) {
            // Clearing bound runs onRecycle(false), which drops the listeners.
            field = value
            if (!value) onRecycle(false)
        }

    /**
     * The card's chatbot changed (name, avatar, availability): its suggestions are refreshed on
     * the UI thread, as on a configuration update.
     */
    fun setChatContentEntry(chatbot: Chatbot) {
        UiLog.debug(logTag, "setChatContentEntry", "Chatbot changed: " + chatbot.serviceId)
        chatContext.runOnUiThread(Runnable { refreshSuggestions() })
    }
}
