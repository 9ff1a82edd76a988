package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import com.lanretix.android.cmail.chats.ui.BadgeChatListNavTab
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

/**
 * Screen with the list of entries for Chats. It handles a view with the list of recent entries/messages
 */
class TabWithChatListFragment : ChatListFragment(), UncheckedMessagesListener {

    @JvmField
    var chatListMode = 0

    /**
     * Mode 2 does not track unchecked messages, so badges and check marking are skipped in that
     * mode.
     */
    val isUncheckedSupported: Boolean
        get() {
            return chatListMode != 2
        }

    val isChatTabAllowed: Boolean
        get() {
            val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment
                ?: return false
            val activity = chatListTabNavFragment.activity as? FeatureToggleListener
                ?: return false
            return activity.contains("Chat")
        }

    /**
     * This tab is current when its mode string matches the selected tab tag. An empty tab layout
     * counts as tag "0", and a missing layout never matches.
     */
    val isCurrentTab: Boolean
        get() {
            var currentTabTag: String? = null
            val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment ?: return false
            val tabViewTag = chatListMode.toString()
            val tabLayout = chatListTabNavFragment.tabLayout
            if (tabLayout != null) {
                if (tabLayout.tabCount == 0) {
                    currentTabTag = "0"
                } else {
                    currentTabTag = tabLayout.currentTabTag
                }
            }
            return currentTabTag == tabViewTag
        }

    /**
     * The mode comes from the CHAT_LIST_MODE argument and falls back to the current value. It is
     * read before the log tag is built, so the tag carries the mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        val chatListMode = if (arguments != null) {
            arguments.getInt(
                "CHAT_LIST_MODE",
                this.chatListMode
            )
        } else {
            this.chatListMode
        }
        this.chatListMode = chatListMode
        logTag = StringFormatter.format(
            this.chatListMode,
            "TabWithChatListFragment{",
            "}"
        )
    }

    public override fun createFilterItems(): List<TextPair> {
        return emptyList()
    }

    public override fun getSavedFilterMode(): Int {
        return chatListMode
    }

    override fun createTabTitles(): List<CharSequence> {
        return ListUtils2.listOf(getString(com.lanretix.android.cmail.R.string.tab_chat))
    }

    override fun getTitleText(): String = chatListMode.toString()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(com.lanretix.android.cmail.R.layout.chat_list_screen_tab, viewGroup, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isCurrentTab) {
            setToolbar(getMainToolbar())
            if (isChatTabAllowed) {
                clearContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isUncheckedSupported) {
            UiLog.debug(
                "UncheckedMessagesManager",
                "subscribeUncheckedMessagesChangedEvents",
                "listener=$this"
            )
            // The listener is registered on resume and removed on pause, so badge updates reach
            // only a visible fragment. The badge is refreshed at once to catch changes missed
            // while paused.
            UncheckedMessagesTracker.listeners.add(this)
            updateBadge()
        }
    }

    override fun onPause() {
        if (isUncheckedSupported) {
            UiLog.debug(
                "UncheckedMessagesManager",
                "unsubscribeUncheckedMessagesChangedEvents",
                "listener=$this"
            )
            UncheckedMessagesTracker.listeners.remove(this)
        }
        super.onPause()
    }

    public override fun refreshLayout() {
        super.refreshLayout()
        if (isUncheckedSupported) {
            updateBadge()
        }
    }

    /**
     * State 2 is treated as not ready. A mode with no cached entry does nothing. The junk-state
     * change is handled only when the cached readiness differs, and the cache is updated first so
     * the same change is not handled twice.
     */
    public override fun refreshChatList() {
        var isProviderReadyFragment = false
        if (JunkManager.contentProviderState != 2) {
            isProviderReadyFragment = true
        }
        val isProviderReadyCache = badgeStates[chatListMode]
        if (isProviderReadyCache != null) {
            UiLog.debug(
                logTag,
                "checkJunkContentProvider",
                "isJunkContentProviderReadyFragment=$isProviderReadyCache, isJunkContentProviderReady=$isProviderReadyFragment"
            )
            if (isProviderReadyCache != isProviderReadyFragment) {
                badgeStates[chatListMode] = isProviderReadyFragment
                handleJunkProviderStateChanged(JunkManager.contentProviderState)
            }
            JunkManager.checkContentProviderState()
        }
    }

    public fun onReset() {}

    public override fun showFallbackError() {
        badgeStates[chatListMode] = false
    }

    public override fun onUriSelected(uri: URI) {
        if (isUncheckedSupported) {
            val shouldMarkAsChecked = isCurrentTab && isChatTabAllowed
            UiLog.debug(
                logTag,
                "handleOnNewEntryAdded",
                "uri$uri, shouldMarkAsChecked=$shouldMarkAsChecked"
            )
            if (shouldMarkAsChecked) {
                UncheckedMessagesTracker.markAsCheckedByUri(uri)
            }
        }
    }

    override fun setToolbar(uiToolbar: CustomToolbar?) {
        if (uiToolbar != null && FragmentUtils.isFragmentAlive(this) && isChatTabAllowed && isCurrentTab) {
            val toolbarMenuResId = uiToolbar.toolbarMenuResId
            // Only the recent menu gets the search, sort and action-mode setup. Any other menu
            // falls through to the default toolbar setup.
            if (toolbarMenuResId != 0 && toolbarMenuResId == com.lanretix.android.cmail.R.menu.recent_menu) {
                val selectedUris = selectedUris
                // Action mode is restored when a selection survives, for example after a toolbar
                // is rebuilt, and it is not started a second time.
                if (selectedUris != null && selectedUris!!.size > 0) {
                    if (!isActionModeActive) {
                        uiToolbar.startActionMode(
                            requireActivity(),
                            this,
                            com.lanretix.android.cmail.R.menu.action_mode_recent_menu
                        )
                    }
                    updateSelectedTitle()
                }
                uiToolbar.teardownSearch()
                uiToolbar.collapseSearch()
                uiToolbar.setupSearch(requireActivity(), true, this, this)
                uiToolbar.setSearchQuery(searchQuery)
                uiToolbar.setOnMenuItemClickListener(this)
                var showSortIcons = false
                // Sort icons show only when the search filter is off and at least one sort mode
                // exists.
                if (!useSearchFilterFlag()) {
                    val sortModes = ChatListManager.sortModes
                    if (sortModes != null && !sortModes.isEmpty()) {
                        showSortIcons = true
                    }
                }
                uiToolbar.setMenuItemVisibility(com.lanretix.android.cmail.R.id.action_sort_messages, showSortIcons)
                updateToolbarMenu()
                uiToolbar.invalidate()
                return
            }
            super.setToolbar(uiToolbar)
            updateToolbarIcon(activity, uiToolbar, false)
        }
    }

    override fun getMainToolbar(): CustomToolbar? {
        val fragment = parentFragment as? ListScreenHost
        if (fragment != null) {
            return findMainToolbar(fragment)
        }
        return null
    }

    override fun onUncheckedMessagesChanged() {
        val view = view
        if (view == null) {
            UiLog.error(logTag, "onUncheckedMessagesChanged", "Invalid view!")
        } else {
            UiLog.debug(logTag, "onUncheckedMessagesChanged", "")
            // The badge update is delayed by 500 ms, so a quick run of change events settles
            // before the badge is redrawn.
            view.postDelayed(DispatchRunnable9(this, 6), 500L)
        }
    }

    override fun refresh() {
        val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment
        chatListTabNavFragment?.refresh()
    }

    /**
     * The selected tab never shows a badge; other tabs show the cached unchecked state for their
     * mode, with a missing entry counted as false. The tab is found by its tag, and a missing tab
     * or a missing badge view is logged and left unchanged.
     */
    fun updateBadge() {
        val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment
        if (chatListTabNavFragment == null) {
            UiLog.error(logTag, "updateBadge", "Invalid fragment!")
            return
        }
        val tabViewTag = chatListMode.toString()
        val showBadge: Boolean
        val chatListMode = chatListMode
        if (isUncheckedSupported) {
            if (isCurrentTab) {
                LogHelper.debug(chatListMode, "Is selected tab! mode=", logTag, "shouldShowBadge")
                showBadge = false
            } else {
                val badge = UncheckedMessagesTracker.badgeCache[chatListMode]
                val state = if (badge != null) badge else false
                if (state) {
                    LogHelper.debug(chatListMode, "Badge available! mode=", logTag, "shouldShowBadge")
                } else {
                    LogHelper.debug(chatListMode, "Badge not available! mode=", logTag, "shouldShowBadge")
                }
                showBadge = state
            }
        } else {
            showBadge = false
        }
        val tabLayout = chatListTabNavFragment.tabLayout
        var tabHandler: TabLayout.Tab? = null
        if (tabLayout != null) {
            var i = 0
            while (i < tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null && tabViewTag == tab.tag) {
                    tabHandler = tab
                    break
                }
                i++
            }
            if (tabHandler == null) {
                val logTag = chatListTabNavFragment.logTag
                UiLog.error(
                    logTag, "updateBadgeState",
                    "Invalid tab! tabTag=$tabViewTag, showBadge=$showBadge"
                )
                return
            }
            val view = tabHandler.customView
            if (view is BadgeChatListNavTab) {
                view.setBadgeVisible(showBadge)
            } else {
                val logTag2 = chatListTabNavFragment.logTag
                UiLog.error(
                    logTag2,
                    "updateBadgeState",
                    "Invalid customView=" + view + "! tabTag=" + tabViewTag + ", showBadge=" + showBadge
                )
            }
            return
        }
        val logTag3 = chatListTabNavFragment.logTag
        UiLog.error(
            logTag3,
            "updateBadgeState",
            "Invalid tabLayout! tabTag=" + tabViewTag + ", showBadge=" + showBadge
        )
    }

    override fun getCurrentUri(): URI? {
        val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment
        val chatController = chatListTabNavFragment?.junkHandler
        return chatController?.peerUri
    }

    /**
     * A conversation is refused when the chat shown beside the list (the overlay) already holds it.
     */
    override fun isAllowed(originator: ConversationId): Boolean {
        val cameraScreen = getCurrentUri()
        return !(cameraScreen != null && ConversationIdMapper.idMatchesUri(originator, cameraScreen))
    }

    public override fun onPreferenceChanged(value: Any?, preference: String) {
        runOnUiThread(TaskRunnable30(this, 11))
    }

    override fun createChatController(): MessageCallbacks? {
        return DefaultCallbacks()
    }

    public override fun onHostCreated() {}

    override fun openChatController(
        contactUri: URI,
        chatType: Int,
        origin: Int,
        message: String?,
        isGroup: Boolean,
        filePath: String?,
        extras: Bundle,
        animated: Boolean,
        options: GroupChatData?
    ) {
        val chatListTabNavFragment = parentFragment as? ChatListTabNavFragment
        val chatController = chatListTabNavFragment?.junkHandler
        chatController?.sendFile(
            contactUri,
            chatType,
            origin,
            message,
            isGroup,
            filePath,
            extras,
            animated,
            options
        )
    }

    override fun setupActionModeToolbar(uiToolbar: CustomToolbar) {
        super.setupActionModeToolbar(uiToolbar)
        var tabLayout: View? = null
        val activity = activity as? TabNavActivity
        if (activity != null) {
            tabLayout = activity.binding.tabsContainer
        }
        // The settings item is hidden while the tab layout is visible.
        if (tabLayout != null && tabLayout.visibility == View.VISIBLE) {
            uiToolbar.setMenuItemVisibility(
                com.lanretix.android.cmail.R.id.action_open_settings,
                false
            )
        }
    }

    public override fun clearContent() {
        super.clearContent()
        if (!isUncheckedSupported) {
            return
        }
        // Clearing the list also marks every listed URI as checked, so no badge remains for
        // entries that are no longer shown.
        markAsCheckedByUris(getChatUris())
    }

    public override fun onAdapterReady() {
        if (!isUncheckedSupported) {
            return
        }
        val shouldMarkAsChecked = isCurrentTab && isChatTabAllowed
        LogHelper.debug(shouldMarkAsChecked, "shouldMarkAsChecked=", logTag, "onListLoaded")
        if (shouldMarkAsChecked) {
            markAsCheckedByUris(getChatUris())
        }
    }

    fun markAsCheckedByUris(uris: List<URI>?) {
        UiLog.debug(logTag, "markAsCheckedByUris", "uris=$uris")
        // Marking runs on the shared internal strand, so it is ordered with other
        // unchecked-message work. Null or empty lists are skipped.
        if (uris != null && !uris.isEmpty()) {
            UiLog.debug("UncheckedMessagesManager", "markAsCheckedByUris", "urisCount=" + uris.size)
            if (!uris.isEmpty()) {
                val builder = WmcTask.TaskBuilder("UncheckedMessagesManager.markAsCheckedByUris")
                builder.strand = Strand.StrandFactory.getOrCreate("UncheckedMessagesManager.internal")
                builder.priority = 1
                // Each conversation is marked checked, as handleOnNewEntryAdded does for one.
                builder.runnable = Runnable { for (uri in uris) UncheckedMessagesTracker.markAsCheckedByUri(uri) }
                SettingAction.submitTask(builder)
            }
        }
    }

    companion object {
        /**
         * Cached junk-provider readiness per chat list mode, shared by all instances, with every
         * mode starting as false.
         */
        @JvmField
        val badgeStates: MutableMap<Int, Boolean> = mutableMapOf(
            0 to false,
            1 to false,
            2 to false
        )
    }
}
