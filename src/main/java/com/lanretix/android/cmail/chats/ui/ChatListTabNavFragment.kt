/*
 * Hosts a ViewPager of chat list tabs under a tab strip and app bar, and passes lifecycle, sync,
 * junk, preference and remote configuration events on to the tab pages and to the announcement and
 * banner controllers. setupTabs builds one page per enabled mode, tagged with its mode number, and
 * runs again whenever the junk or unknown-sender settings differ from the snapshot it last took.
 * Tab taps and pager swipes both end in onPageSelected, which keeps currentTabIndex and
 * currentItemTag in step and refreshes the selected page. onActivityCreated finds the views, so
 * tab setup and forwarding to pages do nothing before it runs. onResume and onPause add and remove
 * the same listeners in pairs.
 */
package com.lanretix.android.cmail.chats.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.SyncManager
import com.lanretix.android.cmail.components.CustomTabLayout
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import unnamed.AnnouncementController
import unnamed.AnnouncementParams
import unnamed.PermissionPresenter
import unnamed.PlaybackController
import unnamed.AnnouncementView
import unnamed.BaseChatListFragment
import unnamed.CallbackRunnable
import unnamed.ChatListBanner
import unnamed.AppGuideType
import unnamed.ChatListHost
import unnamed.ChatListUiController
import unnamed.AppGuideController
import unnamed.ChatStateSource
import unnamed.ChatUtils
import unnamed.ConnectivityStateMachine
import unnamed.ContentPromotionUtils
import unnamed.ConversationPredicate
import unnamed.FragmentUtils
import unnamed.IWmcOverlay
import unnamed.ImageActionData
import unnamed.JunkManager
import unnamed.JunkStateNotifier
import unnamed.ListScreenHost
import unnamed.LogHelper
import unnamed.MessageCallbacks
import unnamed.NavigationUtils
import unnamed.NoOpBannerManager
import unnamed.NotificationBannerPresenter
import unnamed.NotificationBannerProvider
import unnamed.NotificationBannerRegistry
import unnamed.PermissionUtils
import unnamed.PreferencesManager
import unnamed.PreviewActionCallback
import unnamed.RemoteConfig
import unnamed.ResultForwardingFragment
import unnamed.SoftKeyboardUtils
import unnamed.SyncProgressListener
import unnamed.SyncManagerImpl
import unnamed.AnnouncementHelper
import unnamed.TabPagerAdapter
import unnamed.TabWithChatListFragment
import unnamed.SketchParser
import unnamed.UiLog
import unnamed.UncheckedMessagesTracker

/**
 * Hosts the chat list tabs together with the announcements, notification banners and sync progress shown above them.
 */
class ChatListTabNavFragment : ResultForwardingFragment(), ViewPager.OnPageChangeListener,
    TabLayout.OnTabSelectedListener, ListScreenHost, JunkStateNotifier, ChatStateSource,
    SyncProgressListener, PreviewActionCallback, RemoteConfig.AvailabilityListener, PreferencesManager.PreferenceChangeListener,
    ChatListHost, ConversationPredicate, ChatListView.Callback, NotificationBannerProvider.NotificationBannerListener {
    /**
     * Snapshot of JunkManager.isContentProviderConnected taken by setupTabs; isTabsOutdated
     * compares it with the live value.
     */
    private var junkEnabled = false
    /**
     * Set by onPageSelected and cleared by onPageScrollStateChanged once the pager is idle, which
     * then refreshes the new page.
     */
    private var pageChanged = false
    /**
     * Set by a tab tap in onTabSelected and consumed by the next onPageSelected, which then
     * refreshes the page at once instead of waiting for the scroll to settle.
     */
    private var tabPressed = false
    private var notificationPermissions: PermissionPresenter? = null
    private var presenter: AnnouncementController? = null
    var junkHandler: MessageCallbacks? = null
    private var viewHelper: AppGuideController? = null

    /** The screen's guide controller, null before the view is created or after it is destroyed. */
    val viewHelperNullable: AppGuideController?
        get() = viewHelper
    private var bannerManager: ChatListView? = null
    private var appBar: AppBarLayout? = null
    var tabLayout: CustomTabLayout? = null
    private var viewPager: ViewPager? = null
    private var rolloutBar: AnnouncementView? = null
    var notificationFrame: ConstraintLayout? = null
    var featuredPager: ViewPager? = null
    private var toolbar: CustomToolbar? = null
    private var fabContainer: CustomFabContainer? = null
    /**
     * Index into the adapter's fragment list of the page shown now; currentItemTag is that page's
     * mode tag and survives state saving, while the index is recomputed from the tag.
     */
    private var currentTabIndex = 0
    private var currentItemTag: String? = null
    /**
     * Snapshot of ChatUtils.isReadReceiptEnabled taken by setupTabs, used to decide whether the
     * unknown-senders tab exists.
     */
    private var unknownSendersEnabled = false

    override fun getState(): Int = 65011460

    override fun isDialogDismissConsumed(id: String): Boolean {
        // Only the app guide compose overlay, the same id getChatId returns, is consumed here; any
        // other id goes to the superclass.
        if (id != "com.lanretix.android.cmail.OVERLAY_ID_APP_GUIDE_CHAT_LIST_COMPOSE_MESSAGE") return super.isDialogDismissConsumed(id)
        return true
    }

    override fun refreshContent() {
        // no-op
    }

    override fun onSmsAppChanged() {
        super.onSmsAppChanged()
        val context = context
        // Announcements are pruned only when a context is attached and the SMS policy check fails.
        if (context != null && !ChatUtils.isSmsPolicyAllowed(context, true)) {
            presenter?.removeByFlags(4)
        }
    }

    /**
     * The page at currentTabIndex, or null when there is no page there or it is not a
     * BaseChatListFragment.
     */
    val currentChatListFragment: BaseChatListFragment?
        get() {
            val fragmentAt = getFragmentAt(currentTabIndex)
            return if (fragmentAt !is BaseChatListFragment) {
                null
            } else {
                fragmentAt
            }
        }

    /**
     * retrieve [ResultForwardingFragment] from adapter at the corresponding position
     *
     * @param position the position of the page.
     *
     * @return the fragment or null if not existed.
     */
    fun getFragmentAt(position: Int): ResultForwardingFragment? {
        val adapter = viewPager?.adapter
        // Returns null when the adapter is missing or not a TabPagerAdapter, when the position is
        // at or past the end of the fragment list, or when the page is not a
        // ResultForwardingFragment.
        return if (adapter !is TabPagerAdapter) null else if (position < adapter.fragmentList.size) {
            val fragment = adapter.fragmentList[position]
            if (fragment is ResultForwardingFragment) fragment else null
        } else {
            null
        }
    }

    override fun clearContent() {
        LogHelper.debug(isTabsOutdated, "hasFiltersAvailabilityChanged:", logTag, "onTabVisible")
        // Registers this fragment as the remote configuration listener and the unchecked-message
        // checker; updateActionBar undoes both.
        RemoteConfig.instance.addListener(this)
        UiLog.debug("UncheckedMessagesManager", "resume", "callback=$this")
        UncheckedMessagesTracker.conversationChecker = this
        // Tabs are rebuilt only while resumed, so a settings change seen earlier is applied by
        // onResume instead.
        if (isResumed && isTabsOutdated) {
            setupTabs()
        }
        refreshFragmentAt(currentTabIndex)
        viewHelper?.show()
        presenter?.startProviders()
        featuredPager?.adapter?.notifyDataSetChanged()
    }

    @UiThread
    fun handleJunkContentProviderStateChanged(state: Int) {
        if (isResumed && isTabsOutdated) {
            setupTabs()
        }
        val activity = activity
        // With no live activity the junk handler is torn down and nothing is attached.
        if (!FragmentUtils.isActivityAlive(activity)) {
            LogHelper.debug(state, "No activity available! State=", logTag, "handleJunkContentProviderStateChanged")
            junkHandler?.onDestroy()
            return
        }
        if (activity != null) {
            junkHandler?.attachActivity(state, activity)
        }
    }

    override fun showEmptyState() {
        currentChatListFragment?.setSelectionMode(false)
    }

    /**
     * Used to update tab map info when these tabs are outdated.
     */
    val isTabsOutdated: Boolean
        get() {
            // True when either setting has changed since setupTabs last ran, e.g. junk connected
            // at setup but disconnected now.
            return junkEnabled != JunkManager.isContentProviderConnected() || unknownSendersEnabled != ChatUtils.isReadReceiptEnabled()
        }

    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        UiLog.debug(logTag, "onConfigurationUpdated", "isLocal=$isLocal")
        // Configuration updates may arrive off the main thread, so the view work is posted to the
        // UI thread.
        this.runOnUiThread(Runnable {
            clearContent()
        })
    }

    override fun onProgressUpdate(progress: Int) {
        UiLog.debug(logTag, "onProgressUpdate", "value = $progress")
        // Progress is posted to the UI thread because it updates the sync layout inside this
        // fragment's view.
        runOnUiThread(Runnable {
            AnnouncementHelper.updateSyncLayout(progress, view)
        })
    }

    /**
     * A tab's counters or filters changed: every tab's list and badge are brought up to date, so
     * the tabs show the same state.
     */
    fun refresh() {
        val adapter = viewPager?.adapter as? TabPagerAdapter ?: return
        for (fragment in adapter.fragmentList) {
            // Pages not yet added to the fragment manager are skipped.
            if (fragment is TabWithChatListFragment && fragment.isAdded) {
                fragment.refreshAll()
                fragment.updateBadge()
            }
        }
    }

    fun refreshFragmentAt(position: Int) {
        (getFragmentAt(position) as? TabWithChatListFragment)?.takeIf { it.isAdded }?.run {
            clearContent()
        }
    }

    override fun setFabContainer(container: CustomFabContainer?) {
        // The container is also kept so that onPageSelected can hand it to pages selected later.
        currentChatListFragment?.setFabContainer(container)
        fabContainer = container
    }

    fun setupTabs() {
        // Needs all three views from onActivityCreated; before that the call returns without
        // changes.
        val tabLayout = tabLayout ?: return
        val appBarLayout = appBar ?: return
        val viewPager = viewPager ?: return
        val fragments = ArrayList<Fragment>()
        val tags = ArrayList<String>()
        val tabLayoutResList = ArrayList<Int>()
        // Reuses the child fragment already registered under the mode's tag, so rebuilt tabs keep
        // their existing pages; only a missing mode gets a new page with the mode in its
        // arguments.
        fun addTabFragment(mode: Int) {
            val tag = mode.toString()
            val fragment = childFragmentManager.findFragmentByTag(tag) ?: run {
                val bundle = Bundle().apply { putInt("CHAT_LIST_MODE", mode) }
                TabWithChatListFragment().apply {
                    arguments = bundle
                }
            }
            fragments += fragment
            tags += tag
        }
        unknownSendersEnabled = ChatUtils.isReadReceiptEnabled()
        junkEnabled = JunkManager.isContentProviderConnected()
        // With neither setting on, only the mode 0 page is made and the tab strip is hidden.
        val showTabLayout = junkEnabled || unknownSendersEnabled
        // Modes: 0 = contacts (or all), 1 = unknown senders, 2 = junk
        if (showTabLayout.not()) {
            addTabFragment(mode = 0)
        } else {
            // Examples: both settings on give tags 0, 1, 2 with contacts, unknown and junk
            // layouts; junk only gives tags 0, 2 with the all and junk layouts; unknown senders
            // only gives tags 0, 1.
            if (unknownSendersEnabled) {
                tabLayoutResList += R.layout.tab_chat_list_contacts
                addTabFragment(mode = 0)
                tabLayoutResList += R.layout.tab_chat_list_unknown_senders
                addTabFragment(mode = 1)
            }
            if (junkEnabled) {
                if (unknownSendersEnabled.not()) {
                    tabLayoutResList += R.layout.tab_chat_list_all
                    addTabFragment(mode = 0)
                }

                tabLayoutResList += R.layout.tab_chat_list_junk
                addTabFragment(mode = 2)
            }
        }
        // Every branch above adds at least one tag, so tags[0] exists. A saved tag of 2 after junk
        // was turned off is not found, and selection falls back to the first page.
        if (currentItemTag != null && tags.contains(currentItemTag)) {
            LogHelper.debug(currentItemTag, "currentItemTag is Valid, currentItemTag=", logTag, "setTabs")
            currentTabIndex = tags.indexOf(currentItemTag)
        } else {
            LogHelper.debug(currentItemTag, "currentItemTag is Invalid, currentItemTag=", logTag, "setTabs")
            currentItemTag = tags[0]
            currentTabIndex = 0
        }
        tabLayout.removeAllTabs()
        val layoutParams = appBarLayout.layoutParams
        // A height of zero collapses the app bar when there is a single page.
        layoutParams.height = if (showTabLayout) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        appBarLayout.layoutParams = layoutParams
        if (showTabLayout) {
            for ((index, tabLayoutRes) in tabLayoutResList.withIndex()) {
                // tabLayoutResList and tags are filled in the same order, so each index pairs a
                // layout with its mode tag.
                tabLayout.addCustomTab(tabLayoutRes, tags[index])
            }
            // The listener is taken off while the tab is selected in code, so onTabSelected does
            // not run and mark a tap.
            tabLayout.removeOnTabSelectedListener(this)
            tabLayout.setCurrentTab(currentItemTag, true)
            tabLayout.addOnTabSelectedListener(this)
        }
        if (viewPager.adapter != null) {
            (viewPager.adapter as TabPagerAdapter).run {
                this.fragmentList = fragments
                this.fragmentTagList = tags
                notifyDataSetChanged()
            }
        } else {
            viewPager.adapter = TabPagerAdapter(childFragmentManager, fragments, tags)
        }
        // Keeps every tab page alive off screen, so switching tabs does not recreate pages.
        viewPager.offscreenPageLimit = viewPager.adapter?.count ?: 0
        viewPager.currentItem = currentTabIndex
    }

    override fun setToolbar(toolbar: CustomToolbar?) {
        currentChatListFragment?.setToolbar(toolbar)
        this.toolbar = toolbar
        // Updates the toolbar icon as soon as a toolbar is handed in.
        onHostCreated()
    }

    override fun getLiveData(): AnnouncementView? = this.rolloutBar

    override fun getRecyclerView(): RecyclerView? = null

    override fun getViewForItem(type: AppGuideType): View? {
        return view
    }

    override fun updateActionBar() {
        // Undoes what clearContent registers, then ends any action mode or search in the toolbar.
        RemoteConfig.instance.removeListener(this)
        UiLog.debug("UncheckedMessagesManager", "pause", "")
        UncheckedMessagesTracker.conversationChecker = null
        toolbar?.finishActionMode()
        toolbar?.collapseSearch()
        presenter?.pauseProviders()
    }

    override fun onContentProviderStateChanged(unchecked: Int) {
        // Posted to the UI thread because handleJunkContentProviderStateChanged is marked
        // @UiThread.
        runOnUiThread(Runnable { handleJunkContentProviderStateChanged(unchecked) })
    }

    @UiThread
    override fun onMessageAdded(params: AnnouncementParams) {
        AnnouncementHelper.handleAnnouncementClick(this, presenter, params)
    }

    override fun onCancel() {
        junkHandler?.onResume()
    }

    override fun onRetry() {
        junkHandler?.onStop()
    }

    override fun refreshLayout() {
        viewHelper?.show()
        AnnouncementHelper.processAnnouncements(context, presenter, notificationPermissions) { false }
    }

    override fun onMessageRemoved(params: AnnouncementParams) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_list_tab_nav, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Existing instances are kept when the activity is created again, so only the first call
        // builds the permission presenter and controller.
        notificationPermissions =
                notificationPermissions ?: context?.run {
                    PermissionPresenter(
                        PermissionUtils.getGroupPermissionsArray(
                            this,
                            *PermissionUtils.splitPermissionGroups("android.permission-group.NOTIFICATIONS")
                        )
                    )
                }
        // When a notification permission presenter exists it is passed to the controller beside
        // ConnectivityStateMachine; without a context only ConnectivityStateMachine is passed.
        presenter = presenter ?: notificationPermissions?.run {
            AnnouncementController(
                this@ChatListTabNavFragment,
                this@ChatListTabNavFragment,
                *arrayOf<PlaybackController>(ConnectivityStateMachine(), this)
            )
        } ?: AnnouncementController(this, this, *arrayOf<PlaybackController>(ConnectivityStateMachine()))
        junkHandler = junkHandler ?: ChatListUiController(this)
        // view is non-null here because onCreateView always returns an inflated layout.
        viewHelper = AppGuideController(this, view!!)
        // When the registry is enabled, the shared banner is reused or created and stored so other
        // screens see the same instance; otherwise a no-op listener is used.
        bannerManager = bannerManager ?: if (NotificationBannerRegistry.isEnabled) {
            val manager = NotificationBannerRegistry.sharedBanner ?: (if (NotificationBannerRegistry.isEnabled) {
                ChatListBanner
            } else {
                NoOpBannerManager()
            }).also { NotificationBannerRegistry.sharedBanner = it }
            NotificationBannerPresenter(manager)
        } else {
            NoOpNotificationBannerListener()
        }

        // The tag is restored before setupTabs below, so the rebuilt tabs open on the page shown
        // before recreation.
        if(savedInstanceState != null){
            currentItemTag = savedInstanceState.getString("current_item_tag")
            LogHelper.debug(currentItemTag, "data read from savedInstanceState. currentItemTag= ", logTag, "onActivityCreated")
            presenter?.restoreState(savedInstanceState)
            junkHandler?.onSaveState(savedInstanceState)
        }

        // The views are looked up before setupTabs, which returns early without them.
        appBar = view?.findViewById(R.id.appbar_layout)
        viewPager = view?.findViewById(R.id.tabcontentchatlist)
        tabLayout = view?.findViewById(R.id.tablayout)
        rolloutBar = view?.findViewById<View>(R.id.rolloutbar) as AnnouncementView?
        notificationFrame = view?.findViewById(R.id.notification_frame)
        featuredPager = view?.findViewById(R.id.featured_pager)

        setupTabs()

        tabLayout?.run {
            // The tab layout observes this fragment's lifecycle until onDestroy removes it.
            lifecycle.addObserver(this)
        }
    }

    override fun onDestroy() {
        // References are cleared so that later callbacks find null views and do nothing.
        viewHelper?.release()
        tabLayout?.run {
            lifecycle.removeObserver(this)
        }
        presenter = null
        rolloutBar = null
        tabLayout = null
        viewPager = null

        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Zero is ViewPager's idle scroll state: a page picked by swiping is refreshed once the
        // swipe settles.
        if (state == 0 && pageChanged) {
            pageChanged = false
            refreshFragmentAt(currentTabIndex)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        pageChanged = true
        val isTabPressed = tabPressed
        // The tap flag is read and cleared here, so it only affects the selection it caused.
        if (isTabPressed) tabPressed = false
        UiLog.debug(logTag, "onPageSelected", "this.isTabPressed=$tabPressed isTabPressed=$isTabPressed")
        // A swipe leaves the tab strip behind; it is moved in code with the listener off, so no
        // second selection runs.
        if (tabLayout?.currentTabPosition != position) {
            tabLayout?.removeOnTabSelectedListener(this@ChatListTabNavFragment)
            tabLayout?.setCurrentTab(position)
            tabLayout?.addOnTabSelectedListener(this@ChatListTabNavFragment)
        }
        // The page being left is paused through updateActionBar before the new page takes the FAB
        // container and lays itself out.
        if (currentTabIndex != position) getFragmentAt(currentTabIndex)?.apply {
            if (isAdded && this is ListScreenHost) {
                updateActionBar()
            }
        }
        val fragment = getFragmentAt(position)
        if (fragment != null && fragment.isAdded && fragment is ListScreenHost) {
            tabLayout?.run { SoftKeyboardUtils.hideKeyboard(this) }
            fragment.setFabContainer(fabContainer)
            fragment.refreshLayout()
        }
        currentTabIndex = position
        // The tag follows the selected page so that onSaveInstanceState and setupTabs can find it
        // again.
        currentItemTag = fragment?.tag
        if (isTabPressed) refreshFragmentAt(position)
    }

    override fun onPause() {
        JunkManager.stateListeners.remove(this)
        // Removal is guarded so that a second pause does not try to remove a listener twice.
        val syncListeners = (SyncManager.getInstance() as SyncManagerImpl).eventSyncListeners
        if (syncListeners.contains(this)) {
            UiLog.debug("SyncManagerImpl", "unsubscribeEventSyncMessages", "")
            syncListeners.remove(this)
        }
        PreferencesManager.getInstance(false).unsubscribePreferenceChanges("filter_unknown_sender", this)
        RemoteConfig.instance.removeListener(this)
        UiLog.debug("UncheckedMessagesManager", "pause", "")
        UncheckedMessagesTracker.conversationChecker = null
        super.onPause()
        tabLayout?.removeOnTabSelectedListener(this)
        viewPager?.removeOnPageChangeListener(this)
        junkHandler?.onPause()
        bannerManager?.clear()
        bannerManager?.reload()
    }

    override fun onResume() {
        super.onResume()
        viewHelper?.show()
        // Settings changed while paused are applied here by rebuilding the tabs.
        if (isTabsOutdated) setupTabs()
        val syncListeners = (SyncManager.getInstance() as SyncManagerImpl).eventSyncListeners
        // The contains check keeps a repeated resume from registering this fragment twice.
        if (!syncListeners.contains(this)) {
            UiLog.debug("SyncManagerImpl", "subscribeEventSyncMessages", "")
            syncListeners.add(this)
        }
        JunkManager.stateListeners.add(this)
        junkHandler?.refreshUi()
        PreferencesManager.getInstance(false).subscribePreferenceChanges("filter_unknown_sender", this)
        AnnouncementHelper.processAnnouncements(context, presenter, notificationPermissions) { false }
        tabLayout?.addOnTabSelectedListener(this)
        viewPager?.addOnPageChangeListener(this)
        junkHandler?.onStart()
        bannerManager?.setCallback(this)
        bannerManager?.refresh()

        (SyncManager.getInstance() as SyncManagerImpl).progress.also {
            UiLog.debug(logTag, "onResume", "currentProgressSync = $it")
            AnnouncementHelper.updateSyncLayout(it, view)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back by onActivityCreated to reopen the same tab.
        outState.putString("current_item_tag", currentItemTag)
        presenter?.saveState(outState)
        junkHandler?.onCreate(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        val fragment = getFragmentAt(currentTabIndex)
        if (fragment != null && fragment.isAdded && fragment is ListScreenHost) {
            // Reselecting the shown tab asks its page to refresh.
            fragment.refreshContent()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // -1 is TabLayout's position for a tab not attached to a strip, so nothing is selected.
        if (tab.position == -1) return
        tabPressed = true
        // Jumps without animation; onPageSelected then refreshes the page at once because
        // tabPressed is set.
        viewPager?.setCurrentItem(tab.position, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun showNotificationBanner(notificationBannerItem: ImageActionData) {
        bannerManager?.onItemAdded(notificationBannerItem)
    }

    override fun dismissBanner(notificationBannerItem: ImageActionData) {
        bannerManager?.onItemRemoved(notificationBannerItem)
    }

    override fun onItemsLoaded(notificationBanners: List<ImageActionData>) {
        // Banner items are handed to the UI thread for display.
        runOnUiThread(CallbackRunnable(2, this, notificationBanners))
    }

    override fun onBannerAction(notificationBannerItem: ImageActionData) {
        bannerManager?.onItemUpdated(notificationBannerItem)
        val url = notificationBannerItem.urlAction
        // Banners with an empty URL are only updated, and a URL opens only while an activity is
        // attached.
        if (url.isEmpty()) return
        activity?.let { activity ->
            NavigationUtils.openBrowserUrl(activity, url, false)
        }
    }

    override fun onResult(extras: Bundle, action: String) {
        currentChatListFragment?.onResult(extras, action)
    }

    override fun isAllowed(originator: ConversationId): Boolean {
        // With no chat list page shown, every originator is allowed.
        val fragment = currentChatListFragment ?: run {
            UiLog.debug(logTag, "shouldMarkAsUnchecked", "Invalid fragment! originator=$originator")
            return true
        }

        UiLog.debug(logTag, "shouldMarkAsUnchecked", "originatorUri=$originator")
        return fragment.isAllowed(originator)
    }

    override fun getChatId(): String = "com.lanretix.android.cmail.OVERLAY_ID_APP_GUIDE_CHAT_LIST_COMPOSE_MESSAGE"

    override fun getTitleText(): String = "Chat"

    override fun getViewModel(): IWmcOverlay = this

    override fun getSelectedItems(): List<AppGuideType> {
            // Lists the content promotion guide only when ContentPromotionUtils reports it
            // available; otherwise the list is empty.
            val items = if (ContentPromotionUtils.isSendCustomerAvailable()) listOf(AppGuideType.CHAT_LIST_CONTENT_PROMOTION) else null
            return items ?: emptyList()
        }

    override fun onPreferenceChanged(value: Any?, preference: String) {
        // The preference subscribed in onResume may change off the main thread, so the reload is
        // posted to the UI thread.
        runOnUiThread(Runnable {
            clearContent()
        })
    }

    override fun onHostCreated() {
        SketchParser.updateToolbarIcon(activity, toolbar, false)
    }
}
