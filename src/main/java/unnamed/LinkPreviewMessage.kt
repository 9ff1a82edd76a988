/*
 * Builds and manages link-preview rows beneath a chat message that holds a single link. loadLinks
 * parses the message text once and asks LinksManager2 for link data. Links that arrive later reach
 * onLinkLoaded or onLinkLoadFailed through the listener that bindViewHolder registers.
 * fillPreviewContainer puts the preview holders' bindings into a container, and onRecycle returns
 * them to a pool on the fragment. A tap-to-preview state is stored per history id in LinksManager2
 * and read back on every bind, so it outlasts the recycling of this object.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.core.util.Pair
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.chats.links.objects.LinkData
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI

import java.net.MalformedURLException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import kotlin.math.min

abstract class LinkPreviewMessage<T : ViewDataBinding>(
        context: Context, chatFragment: BaseChatFragment, entry: HistoryEntry
) : BaseChatMessage<T>(context, chatFragment, entry), LinkListener, FileIdsListener {
    /**
     * Parsed links, in text order; null until parsed or when the text has no links, and an empty
     * list when it has more than one.
     */
    var urls: List<URL>? = null
    /**
     * Link data already loaded, keyed by URL; recreated whenever loadLinks starts a new load.
     */
    var linkDataMap: HashMap<URL, LinkData>? = null
    /**
     * URLs still waiting for data; a URL moves from here into linkDataMap when its data arrives.
     */
    var pendingLinks: HashSet<URL>? = null
    /**
     * Keeps loadLinks from parsing the text again; only clearPreviews resets it.
     */
    var urlsParsed = false
    /**
     * True when the links cover every non-whitespace character of the text.
     */
    var allLinksOnly = false
    /**
     * Last result of FileTransferHelper.canLoadPreview, stored through `also` at each call site.
     */
    var previewAllowed = false

    var loadStartTime: Long = 0

    /**
     * Starts as an immutable empty list and is replaced by an ArrayList before anything is added
     * to it.
     */
    var previewItems: MutableList<ChatMessageViewHolder<*>> = Collections.emptyList()

    /**
     * Declared before the two properties below, because their initializers read messageUri and
     * property initializers run in declaration order.
     */
    val messageUri: URI = createUri()

    var linkPreviewEligible = isLinkExcluded()

    var previewReady = WebPreviewLinkUtils.isBlockedPeer(messageUri, historyEntry)

    @JvmField
    var tapToPreviewState = 0

    /**
     * Tied to the looper of the thread that builds this object; onLinkLoadFailed uses it for
     * delayed posts.
     */
    val handler = Handler()

    /**
     * Compares each flag with its previous value, so a change in either one loads the links again,
     * drops the previews, or retries the links still pending.
     */
    override fun bindViewHolder(binding: T, position: Int) {
        this.binding = binding
        this.position = position
        ContactManager.getInstance().subscribeContactChanges(this)
        // Only registers as a link listener while some data is still outstanding.
        if (!ListUtils2.isNullOrEmpty(pendingLinks)) {
            (LinksManager.getInstance() as LinksManager2).addListener(this)
        }
        val prevEligible = linkPreviewEligible
        linkPreviewEligible = isLinkExcluded()
        val prevBlocked = previewReady
        previewReady = WebPreviewLinkUtils.isBlockedPeer(messageUri, historyEntry)
        val blocked = previewReady
        // Loads when linkPreviewEligible turns true or previewReady turns from true to false.
        if (!prevEligible && linkPreviewEligible || !blocked && prevBlocked) {
            loadLinks(binding.root.context, false)
        } else if (isIncoming() && (!linkPreviewEligible && prevEligible || !prevBlocked && previewReady)) {
            clearPreviews()
        } else if (!ListUtils2.isNullOrEmpty(pendingLinks)) {
            // Retries the pending set on its own; each returned item moves out of pendingLinks
            // before the previews are rebuilt.
            val linkDataList = (LinksManager.getInstance() as LinksManager2).loadLinksData(pendingLinks!!,
                    FileTransferHelper.canLoadPreview(messageUri, isIncoming()).also { previewAllowed = it })
            if (!ListUtils2.isNullOrEmpty(linkDataList)) {
                for (linkData in linkDataList) {
                    linkDataMap!![linkData.url] = linkData
                    pendingLinks!!.remove(linkData.url)
                }
                rebuildPreviews()
                setCompactPadding(compactPadding)
            }
        }
        // Re-read on every bind so the state tracks what LinksManager2 stored for this history
        // id, including values written by setTapToPreviewState.
        tapToPreviewState = (LinksManager.getInstance() as LinksManager2).getEntryCount(historyEntry.historyId, null)
    }

    /**
     * Pushes each preview binding into the fragment's pool under its layout id;
     * fillPreviewContainer later pops from that same pool.
     */
    override fun onRecycle(delayAvatarRecycling: Boolean) {
        super.onRecycle(delayAvatarRecycling)
        val instance = ContactManager.getInstance()
        instance.unsubscribeContactChanges(this)
        (LinksManager.getInstance() as LinksManager2).removeListener(this)
        for (holder in previewItems) {
            if (holder.binding != null) {
                // hand the binding back to the fragment's pool for reuse
                val fragment = chatContext!!
                // The pool is created lazily, the same way fillPreviewContainer does it, so either
                // method may run first.
                if (fragment.bindingPool == null) {
                    val newPool = BindingPool()
                    newPool.bindings = SparseArray()
                    fragment.bindingPool = newPool
                }
                val pool = fragment.bindingPool!!
                val viewType = holder.getLayoutResId()
                val holderBinding = holder.binding!!
                val bindings = pool.bindings.get(viewType)
                if (bindings != null) {
                    bindings.add(holderBinding)
                } else {
                    // Starts the list for a layout id that is not yet in the pool.
                    val newBindings = ArrayList<ViewDataBinding>(3)
                    newBindings.add(holderBinding)
                    pool.bindings.put(viewType, newBindings)
                }
            }
            // The holder is recycled whether or not it had a binding to return.
            holder.onRecycle(delayAvatarRecycling)
        }
    }

    /**
     * True when messageUri is a valid chatbot or matches a known contact.
     */
    fun isLinkExcluded(): Boolean {
        return ChatbotsUtils.isChatbotValid(messageUri) || ContactUtils2.findContactByUri(messageUri) != null
    }

    /**
     * Walks urls in order and inserts a preview at index i for each URL that has loaded data. URLs
     * without data are skipped without advancing i, so the previews stay packed in URL order.
     */
    fun rebuildPreviews() {
        previewItems = ArrayList(urls!!.size)
        val incoming = isIncoming()
        val context = getSafeContext()
        var i = 0
        for (url in urls!!) {
            var holder: ChatMessageViewHolder<*>? = null
            if (i < previewItems.size) {
                holder = previewItems[i]
            }
            if (holder != null && url == holder.linkData.url) {
                ++i
                continue
            }
            val linkData = linkDataMap!![url] ?: continue
            holder = createPreview(context, incoming, linkData)
            previewItems.add(i, holder)
            ++i
        }
        setCompactPadding(compactPadding)
    }

    /**
     * Only the first preview takes the message's grouped flag, and only later ones take its
     * compactPadding. For example, with both flags true, preview 0 gets grouped=true and
     * compact=false, and preview 1 gets grouped=false and compact=true.
     */
    fun createPreview(context: Context, incoming: Boolean, linkData: LinkData): ChatMessageViewHolder<*> {
        return if (incoming) IncomingLinkMessage(context, chatContext, historyEntry, linkData, this).apply {
            logTag = "ChatMessageLinkIncoming"
            grouped = previewItems.isEmpty() && this@LinkPreviewMessage.grouped
            compactPadding = !previewItems.isEmpty() && this@LinkPreviewMessage.compactPadding
        } else LinkMessageViewHolder(context, chatContext, historyEntry, linkData, this).apply {
            logTag = "ChatMessageLinkOutgoing"
            grouped = previewItems.isEmpty() && this@LinkPreviewMessage.grouped
            compactPadding = !previewItems.isEmpty() && this@LinkPreviewMessage.compactPadding
        }
    }

    /**
     * Assumes the history entry is a HistoryEntryData whose data is a ChatMessage; any other type
     * fails the cast.
     */
    open fun getChatMessage(): ChatMessage {
        return (historyEntry as HistoryEntryData<*>).data as ChatMessage
    }

    /**
     * Bot messages show the outgoing chatbot text and use the fallback when that text is null or
     * empty. Shared-device-info messages show a fixed string. All others go to the subclass
     * fallback.
     */
    fun getMessageText(context: Context, text: CharSequence, incoming: Boolean, tech: Int, contentType: MediaType, senderIsBot: Boolean): CharSequence {
        return if (MediaTypeUtils.isBotMessageType(contentType)) {
            val fallbackText = getFallbackText(text, incoming, tech, senderIsBot)
            ChatbotMessageFactory.getOutgoingChatbotMessage(getChatMessage().content).takeUnless { it.isNullOrEmpty() } ?: fallbackText
        } else if (MediaTypeUtils.isBotSharedClientDataType(contentType)) {
            context.getString(R.string.bots_device_info_shared)
        } else getFallbackText(text, incoming, tech, senderIsBot)
    }

    /**
     * Never returns null: when the fragment or its context is missing, it reports the problem and
     * falls back to the application context.
     */
    fun getSafeContext(): Context {
        chatContext?.let { fragment ->
            return fragment.context ?: run {
                CrashReporter.report("Invalid chatFragment context")
                COMLibApp.getContext()
            }
        }
        CrashReporter.report("Invalid chatFragment")
        return COMLibApp.getContext()
    }

    abstract fun createUri(): URI

    abstract fun isTapToPreviewAllowed(): Boolean

    final override fun setCompactPadding(compactPadding: Boolean) {
        super.compactPadding = compactPadding
        previewItems.withIndex().forEach {
            // Previews after the first are always compact. The first one is compact unless every
            // link is loaded and compactPadding is false. For example, with all links loaded and
            // false passed in, the flags are [false, true, true].
            it.value.compactPadding = it.index != 0 || !isAllLinksLoaded() || compactPadding
        }
    }

    /**
     * Passes the new entry on to every preview so they stay in step with the parent message.
     */
    final override fun setHistoryEntry(historyEntry: HistoryEntry) {
        super.historyEntry = historyEntry
        for (item in previewItems) {
            item.historyEntry = historyEntry
        }
    }

    @UiThread
    fun isTouchInPreview(event: MotionEvent): Boolean {
        for (holder in previewItems) {
            val child = holder.getBalloonView(event)
            // Uses raw screen coordinates, so the test does not depend on where each balloon sits
            // in the parent.
            if (DisplayUtils.isPointInsideView(child, event.rawX, event.rawY)) {
                return true
            }
        }
        return false
    }

    fun isAllLinksLoaded(): Boolean {
        // Requires both a link-only text and an empty pendingLinks that is not null, so it stays
        // false before the first load.
        return allLinksOnly && pendingLinks != null && pendingLinks!!.isEmpty()
    }

    abstract fun getFallbackText(text: CharSequence, incoming: Boolean, tech: Int, contentRevoked: Boolean): CharSequence

    /**
     * Does nothing when tap-to-preview is allowed, when the sender must not be accessed, or when
     * the text is empty. When forceLoad is false and the preview is not allowed, a single uncached
     * link with a stored state of 0 is first cached from the database on a background strand.
     */
    fun loadLinks(context: Context, forceLoad: Boolean) {
        val chatMessage = getChatMessage()
        val text = getMessageText(context, HistoryEntryUtils.getDisplayText(historyEntry, chatMessage), chatMessage.incoming, chatMessage.tech, chatMessage.contenttype, false).toString()
        if (!isTapToPreviewAllowed() && HistoryEntryUtils.getSenderUri(historyEntry).let {
                    it == null || !WebPreviewLinkUtils.shouldRefrainAccess(it, historyEntry, isIncoming(), 2)
                } && text.isNotEmpty()) {
            if (!urlsParsed) {
                urlsParsed = true
                var linkList: Pair<List<URL>?, Boolean> = if (TextUtils.isEmpty(text)) Pair<List<URL>?, Boolean>(null, false) else {
                    val links: List<LinkSpan> = LinkifyHelper.extractLinks(text)
                    if (links.isEmpty()) Pair<List<URL>?, Boolean>(null, false) else {
                        val url = ArrayList<URL>(links.size)
                        var charCounter = 0
                        // Examines at most the first 15 links the helper finds.
                        for (i in 0 until min(15, links.size)) {
                            val linkInfo: LinkSpan = links[i]
                            val link: String = linkInfo.url
                            LogHelper.debug(link, "link detected: ", "LinksManager", "getUrls")
                            try {
                                // OkHttp returns null for anything that is not a valid http or
                                // https URL, so such links are logged and skipped.
                                val linkPreview: HttpUrl? = link.toHttpUrlOrNull()
                                if (linkPreview == null) {
                                    UiLog.warn("LinksManager", "getUrls", "Unable to parse link: $linkInfo")
                                } else {
                                    val parsedUrl = try {
                                        URL(linkPreview.toString())
                                    } catch (e: MalformedURLException) {
                                        // A link accepted by HttpUrl but rejected by URL aborts
                                        // the whole parse with a RuntimeException, unlike the two
                                        // exceptions caught below, which only skip that link.
                                        throw RuntimeException(e)
                                    }
                                    url.add(parsedUrl)
                                    // Adds up the span lengths of accepted links for the link-only
                                    // test below.
                                    charCounter += linkInfo.end - linkInfo.start
                                }
                            } catch (e: IndexOutOfBoundsException) {
                                LogHelper.error(link, "Invalid url found: ", "LinksManager", "getUrls")
                            } catch (e: IllegalArgumentException) {
                                LogHelper.error(link, "Invalid url found: ", "LinksManager", "getUrls")
                            }
                        }
                        val expectedUrlLength = text.replace(WHITESPACES.toRegex(), "").length
                        Pair<List<URL>?, Boolean>(url, charCounter == expectedUrlLength)
                    }
                }
                if (linkList.first != null && linkList.first!!.size > 1) {
                    // only a single link gets a preview
                    linkList = Pair<List<URL>?, Boolean>(ArrayList(0), false)
                }
                urls = linkList.first
                allLinksOnly = linkList.second
            }
            // A pending set that is present but empty means everything is loaded, so no reload
            // happens.
            if (!ListUtils2.isNullOrEmpty(urls) && (pendingLinks == null || !pendingLinks!!.isEmpty())) {
                pendingLinks = HashSet(urls)
                linkDataMap = HashMap<URL, LinkData>(urls!!.size)
                if (urls!!.size == 1 && !forceLoad) {
                    previewAllowed = FileTransferHelper.canLoadPreview(messageUri, isIncoming())
                    if (!previewAllowed) {
                        // This early exit happens only when the link is not cached in memory and
                        // no state is stored for this history id.
                        if (!(LinksManager.getInstance() as LinksManager2).isCachedInMemory(urls!![0])) {
                            if ((LinksManager.getInstance() as LinksManager2).getEntryCount(historyEntry.historyId, null) == 0) {
                                val linksManager = LinksManager.getInstance() as LinksManager2
                                val url1 = urls!![0]
                                val callback = DispatchRunnable(this, 3)
                                val builder = WmcTask.TaskBuilder("LinksManager.cacheLinkInMemoryFromDatabase")
                                builder.strand = Strand.StrandFactory.getOrCreate("LinksManager.db")
                                builder.runnable = CacheLinkRunnable(linksManager, url1, callback)
                                // The method returns after submitting; the DispatchRunnable
                                // callback handles what comes next.
                                SettingAction.submitTask(builder)
                                return
                            }
                        }
                    }
                }
                val linkDataList = (LinksManager.getInstance() as LinksManager2).loadLinksData(pendingLinks!!,
                        forceLoad || FileTransferHelper.canLoadPreview(messageUri, isIncoming()).also { previewAllowed = it })
                for (linkData in linkDataList) {
                    linkDataMap!![linkData.url] = linkData
                    pendingLinks!!.remove(linkData.url)
                }
                // Builds previews only for URLs already loaded; the others are added when
                // onLinkLoaded fires.
                previewItems = ArrayList(urls!!.size)
                val incoming = isIncoming()
                val ctx = getSafeContext()
                for (url in urls!!) {
                    val linkData = linkDataMap!![url]
                    if (linkData != null) {
                        previewItems.add(createPreview(ctx, incoming, linkData))
                    }
                }
                setCompactPadding(compactPadding)
            }
        }
    }

    /**
     * Recycles every preview and resets all the parse state, so the next loadLinks parses the text
     * again from scratch.
     */
    fun clearPreviews() {
        for (i in previewItems.indices) {
            previewItems[i].onRecycle(false)
        }
        urls = null
        linkDataMap = null
        pendingLinks = null
        urlsParsed = false
        previewAllowed = false
        allLinksOnly = false
        previewItems.clear()
    }

    /**
     * Ignores URLs that are not pending, and any failure that arrives while the state is not
     * LOADING.
     */
    final override fun onLinkLoadFailed(url: URL, error: Int) {
        if (pendingLinks != null && pendingLinks!!.contains(url)) {
            if (tapToPreviewState != TAP_TO_PREVIEW_STATE_LOADING) {
                return
            }
            when (error) {
                -2, -1 -> setTapToPreviewState(TAP_TO_PREVIEW_STATE_UNAVAILABLE)
                0 -> setTapToPreviewState(TAP_TO_PREVIEW_STATE_LOAD_FAILED)
                else -> SettingsChangeCallbacks.reportUnsupported("Unknown loading error reason")
            }
            val timeDiff = System.currentTimeMillis() - loadStartTime
            val threshold = 1000L
            // Keeps the loading state on screen for at least one second. For example, a failure
            // 300 ms after loadStartTime posts its work 700 ms later, while one after 1.5 s
            // refreshes at once.
            if (timeDiff < threshold) handler.postDelayed(
                    DispatchRunnable(this, 3), threshold - timeDiff
            ) else scheduleRefresh(false)
        }
    }

    final override fun onLinkLoaded(linkData: LinkData) {
        // Drops the result when the fragment is gone; otherwise it processes the result on the UI
        // thread.
        if (chatContext != null && FragmentUtils.isFragmentAlive(chatContext!!)) {
            chatContext!!.runOnUiThread(TaskRunnable14(2, this, linkData))
        }
    }

    final override fun setGrouped(grouped: Boolean) {
        super.grouped = grouped
        // Only the first preview takes the grouping, and only once every link has loaded.
        if (isAllLinksLoaded() && !ListUtils2.isNullOrEmpty(previewItems)) {
            previewItems[0].grouped = grouped
        }
    }

    fun updateTapToPreviewState(linkText: TextView, loadingIcon: ImageView) {
        when (tapToPreviewState) {
            // DISABLED leaves both views as they are; bindTapToPreview hides the whole area for
            // this state.
            TAP_TO_PREVIEW_STATE_DISABLED -> {
            }
            TAP_TO_PREVIEW_STATE_UNAVAILABLE -> {
                linkText.visibility = View.VISIBLE
                linkText.setText(R.string.chat_message_link_preview_not_available)
                loadingIcon.visibility = View.GONE
            }
            TAP_TO_PREVIEW_STATE_TAP_TO_PREVIEW -> {
                loadingIcon.visibility = View.VISIBLE
                loadingIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.tapToPreviewLoadingIcon))
                linkText.visibility = View.VISIBLE
                linkText.setText(R.string.chat_message_link_tap_to_preview)
            }
            TAP_TO_PREVIEW_STATE_LOADING -> {
                // INVISIBLE keeps the text's space in the layout, so the bubble does not change
                // size while loading.
                linkText.visibility = View.INVISIBLE
                loadingIcon.visibility = View.VISIBLE
                loadingIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.loadingMore))
                (loadingIcon.drawable as? AnimationDrawable)?.start()
            }
            TAP_TO_PREVIEW_STATE_LOAD_FAILED -> {
                linkText.visibility = View.VISIBLE
                linkText.setText(R.string.chat_message_link_tap_to_retry)
                loadingIcon.visibility = View.VISIBLE
                loadingIcon.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.tapToPreviewLoadingIcon))
            }
            else -> {
                SettingsChangeCallbacks.reportUnsupported("Unknown TapToPreviewState")
            }
        }
    }

    fun bindTapToPreview(tapToLoad: ViewGroup, loadingIcon: ImageView, linkText: TextView, contentView: TextView) {
        // Clears minWidth so a message that had a preview before does not keep a widened bubble.
        if (tapToPreviewState == TAP_TO_PREVIEW_STATE_DISABLED) {
            contentView.minWidth = 0
            tapToLoad.visibility = View.GONE
            return
        }
        val res = chatContext!!.resources
        // Margins on both sides are taken off each width bound. For example, a 200px width with a
        // 10px margin gives 180px.
        val horizontalMargin = 2 * res.getDimensionPixelSize(R.dimen.chat_message_container_horizontal_margin)
        contentView.minWidth = res.getDimensionPixelSize(R.dimen.chat_ft_width) - horizontalMargin
        contentView.maxWidth = res.getDimensionPixelSize(R.dimen.chat_tap_to_preview_max_width) - horizontalMargin
        tapToLoad.visibility = View.VISIBLE
        updateTapToPreviewState(linkText, loadingIcon)
        tapToLoad.setOnClickListener(ChatMessageClickListener(this, loadingIcon, linkText))
    }

    /**
     * Shows the tap area until some link data exists, then rebuilds the container from
     * previewItems in order.
     */
    fun fillPreviewContainer(container: LinearLayout, tapToLoad: LinearLayout, position: Int, payloads: MutableList<Any>) {
        if (linkDataMap == null || linkDataMap!!.isEmpty()) {
            container.visibility = View.GONE
            tapToLoad.visibility = View.VISIBLE
            return
        }
        tapToLoad.visibility = View.INVISIBLE
        container.visibility = View.VISIBLE
        // Clears the views left from an earlier bind before adding the current previews.
        if (container.childCount > 0) container.removeAllViews()
        for (i in previewItems.indices) {
            val holder = previewItems[i]
            var b: ViewDataBinding? = holder.binding
            if (b == null) {
                // reuse a pooled binding of the same type if there is one
                val fragment = chatContext!!
                if (fragment.bindingPool == null) {
                    val newPool = BindingPool()
                    newPool.bindings = SparseArray()
                    fragment.bindingPool = newPool
                }
                val pool = fragment.bindingPool!!
                val cached = pool.bindings.get(holder.getLayoutResId())
                // Takes the most recently pooled binding, which is the last one that onRecycle
                // added.
                b = if (cached != null && !cached.isEmpty()) cached.removeAt(cached.size - 1) else null
            }
            if (b == null) {
                val layoutResId = holder.getLayoutResId()
                val adapter = animationHelper
                // The layout id picks the incoming or the outgoing preview layout to inflate.
                b = when (layoutResId) {
                    LINK_PREVIEW_INCOMING_TYPE -> DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(container.context), R.layout.chat_message_link_preview_incoming, container, false)
                    LINK_PREVIEW_OUTGOING_TYPE -> DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(container.context), R.layout.chat_message_link_preview_outgoing, container, false)
                    else -> null
                }
            }
            // A view can have only one parent, so a pooled root still attached elsewhere is
            // detached before it is added.
            if (b!!.root.parent != null) {
                (b.root.parent as ViewGroup).removeView(b.root)
            }
            container.addView(b.root)
            // Only the final preview is marked as the last item.
            holder.isLastItem = i >= previewItems.size - 1
            (holder as ChatMessageViewHolder<ViewDataBinding>).bind(b, position, payloads)
        }
    }

    fun scheduleRefresh(recreateViewHolder: Boolean) {
        // Runs on the UI thread; the flag is passed through to RefreshRunnable.
        val refreshRunnable = RefreshRunnable(0, this, recreateViewHolder)
        chatContext!!.runOnUiThread(refreshRunnable)
    }

    final override fun fadeInAvatar() {
        super.fadeInAvatar()
        for (holder in previewItems) {
            holder.fadeInAvatar()
        }
    }

    /**
     * The key is built from the history id with a null second part, the same pair that
     * bindViewHolder passes to getEntryCount.
     */
    fun setTapToPreviewState(state: Int) {
        val historyId = historyEntry.historyId
        val linksManager = LinksManager.getInstance() as LinksManager2
        val key = LinksManager2.buildKey(historyId, null)
        // Stored in LinksManager2 too, so the state survives recycling and is read back in
        // bind.
        linksManager.counts.put(key, state)
        tapToPreviewState = state
    }

    /**
     * For incoming messages, reacts only to a change in eligibility, clearing or loading and then
     * refreshing. For outgoing messages, it loads once files are added and a preview becomes
     * allowed for the first time.
     */
    override fun onFileIdsChanged(addedIds: MutableSet<Long>, deletedIds: MutableSet<Long>, remainingIds: MutableSet<Long>) {
        val prevEligible = linkPreviewEligible
        linkPreviewEligible = isLinkExcluded()
        if (isIncoming()) {
            if (!linkPreviewEligible && prevEligible) {
                clearPreviews()
                scheduleRefresh(true)
            } else if (!prevEligible && linkPreviewEligible) {
                loadLinks(getSafeContext(), false)
                scheduleRefresh(true)
            }
        } else if (!addedIds.isEmpty() && !previewAllowed && FileTransferHelper.canLoadPreview(messageUri, isIncoming()).also { previewAllowed = it }) {
            loadLinks(getSafeContext(), false)
        }
    }

    companion object {
        /**
         * Layout ids returned by getLayoutResId that fillPreviewContainer maps to the incoming and
         * outgoing preview layouts.
         */
        private const val LINK_PREVIEW_INCOMING_TYPE = 36
        private const val LINK_PREVIEW_OUTGOING_TYPE = 35

        /**
         * The state values are not in display order; the stored ints must match these constants
         * exactly.
         */
        const val TAP_TO_PREVIEW_STATE_DISABLED = 0

        const val TAP_TO_PREVIEW_STATE_UNAVAILABLE = 3

        const val TAP_TO_PREVIEW_STATE_TAP_TO_PREVIEW = 1

        const val TAP_TO_PREVIEW_STATE_LOADING = 2

        const val TAP_TO_PREVIEW_STATE_LOAD_FAILED = 4
        private const val WHITESPACES = "\\s+"
    }
}
