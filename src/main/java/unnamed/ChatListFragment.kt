/*
 * Shows the main chat list, loading it page by page through a ChatListController. It keeps a
 * filter mode of 0, 1 or 2, saved under "chat_list_last_filter_list_mode", in step with two live
 * conditions: ChatUtils.isReadReceiptEnabled() and JunkManager.isContentProviderConnected(). Both
 * values are copied into contactsFilterActive and contentProviderConnected whenever chatList is
 * built. When the live values drift, isFilterStateChanged() reports it, and onResume,
 * onFilterSourcesChanged and handleJunkProviderStateChanged rebuild the controller. onSubscribe
 * and onUnsubscribe register and unregister this fragment with the list, preference, counter, junk
 * and hidden-conversation managers as a pair. Callbacks from background threads are posted to the
 * UI thread, and list-change callbacks are dropped while historyLoaded is false.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

abstract class ChatListFragment : BaseChatListFragment(), ChatListListener,
    AdapterView.OnItemSelectedListener, TransferCallback, HiddenConversationsChangeListener, JunkStateNotifier,
    JunkStateListener, PreferencesManager.PreferenceChangeListener, PermissionUtils.PermissionListener, PreviewActionCallback {

    /**
     * Created by createChatList() on first resume and replaced whenever the filter sources change;
     * getChatUris and countAllItems check isInitialized so they can run before it exists.
     */
    lateinit var chatList: ChatListController
    /**
     * Holds ChatUtils.isReadReceiptEnabled() as it was when chatList was last built (and in
     * onActivityCreated); isFilterStateChanged() compares it with the live value, and
     * createChatList passes it on as the unknown-senders filter flag.
     */
    var contactsFilterActive = false
    /**
     * Holds JunkManager.isContentProviderConnected() as it was at the last chatList build; it
     * becomes the junk filter flag in the controller params.
     */
    var contentProviderConnected = false

    /**
     * These three fields keep the last values passed to updateUnreadCounters; showUnknownCount and
     * showJunkCount decide whether tab titles and filter items get the count decoration.
     */
    var hasUnknownSenders = false
    var showUnknownCount = false
    var showJunkCount = false

    /**
     * Read by callbacks on other threads, hence volatile; it is cleared when a new query or search
     * page load starts, and while it is false onEntriesChanged and onDataSetChanged discard their
     * updates instead of queueing them.
     */
    @Volatile
    @JvmField var historyLoaded = false

    /**
     * Set when a paging request is sent; further scroll-triggered requests are ignored while it
     * stays set.
     */
    @Volatile
    var loadMorePending = false

    init {
        logTag = "ChatListFragment"
    }

    override fun onSearchCleared() {}

    final override fun onSearchQueryChanged(query: String) {
        super.onSearchQueryChanged(query)
        // Change callbacks for the old query are ignored from here until the flag is set again.
        historyLoaded = false
    }

    final override fun getTitleSpinnerListener(): AdapterView.OnItemSelectedListener? {
        // With neither read receipts nor the junk provider available, the title spinner gets no
        // selection listener.
        return if (hasFilterSupport()) this else null
    }

    final override fun onPermissionResults(hashMap: HashMap<String, Boolean>) {
        // Once the fragment is detached, the results are not recorded.
        val context = context ?: return
        PermissionUtils.updateOneTimeRecommendedPermissions(context, hashMap)
    }

    final override fun onPermissionsRequested() {}

    @UiThread
    final override fun onRefreshSelection() {
        // Only one paging request may run at a time. The request passes PAGE_SIZE and the index of
        // the last adapter row, e.g. 19 when 20 rows are shown.
        if (loadMorePending) {
            UiLog.debug(logTag, "loadMore", "Ignoring loadMore request. A pending request is available")
            return
        }
        UiLog.debug(logTag, "loadMore", "")
        loadMorePending = true
        chatList.loadChatList(PAGE_SIZE, adapter.itemCount - 1, CallbackDispatcher(this))
    }

    @UiThread
    fun updateUnreadCounters(
        hasUnknownSenders: Boolean,
        showUnknownCount: Boolean,
        showJunkCount: Boolean
    ) {
        // All three flags are stored before the comparison, so the fields are always current. The
        // toolbar and list are redrawn only if at least one flag changed, e.g. the same (true,
        // false, false) twice causes a single redraw.
        val wasUnknown = this.hasUnknownSenders
        this.hasUnknownSenders = hasUnknownSenders

        val previousShow = this.showUnknownCount
        this.showUnknownCount = showUnknownCount

        val previousJunk = this.showJunkCount
        this.showJunkCount = showJunkCount

        if (wasUnknown == hasUnknownSenders && previousShow == showUnknownCount && previousJunk == showJunkCount)
            return

        updateToolbarMenu()
        refresh()
    }

    final override fun handleDialogAction(dialogId: String, action: String, data: TypedBundle): Boolean {
        // The chat controller gets the first chance to handle the dialog action; only actions it
        // declines reach the base class.
        return if (chatController.handleAction(dialogId, action, data)) true
        else super.handleDialogAction(dialogId, action, data)
    }

    @WorkerThread
    final override fun onUrisUpdated(
        uris: MutableSet<URI>,
        isClearSelectionRequested: Boolean
    ) {
        // Any URI update clears the whole list through the controller, which is handed a
        // ChatListLoadedListener for this fragment.
        chatList.clear(ChatListLoadedListener(this))
    }

    @WorkerThread
    final override fun onUrisAdded(uris: MutableList<URI>) {

    }

    override fun onEntriesChanged(changes: List<OptionalPair>) {
        // Changes that arrive before history is loaded are dropped, not stored; the others are
        // applied on the UI thread by ChatListEntriesChangedTask.
        if (!historyLoaded) {
            UiLog.debug(logTag, "onEntriesChanged", "History not loaded yet")
            return
        }
        UiLog.debug(logTag, "onEntriesChanged", "changes=" + changes.size)
        runOnUiThread(ChatListEntriesChangedTask(this, changes))
    }

    override fun onResume() {
        // The controller is built on first resume, or rebuilt if read receipts or the junk
        // provider changed while paused. The two fields are refreshed first because
        // createChatList() reads them.
        if (!this::chatList.isInitialized || isFilterStateChanged()) {
            contactsFilterActive = ChatUtils.isReadReceiptEnabled()
            contentProviderConnected = JunkManager.isContentProviderConnected()
            chatList = createChatList()
        }
        super.onResume()

        // Only filterable fragments (by default all but HiddenConversationsFragment) request
        // recommended permissions. They register as listener before the request so
        // onPermissionResults gets the outcome, and onDestroyView removes the listener under the
        // same condition.
        if(isFilterableFragment()){
            context?.let {
                val permissions = PermissionUtils.getRecommendedPermissions(it)
                if (permissions.isNotEmpty()) {
                    PermissionUtils.addListener(this)
                    PermissionUtils.requestPermissionsFromFragment(this, *permissions)
                }
            }
        }
    }

    override fun createChatController(): MessageCallbacks? {
        return ChatListFragmentUiController(this)
    }

    final override fun setEmptyStateVisible(visible: Boolean) {
        if (view == null) {
            return
        }

        // While loading, display the loader
        if (visible) {
            emptyStateWrapper.visibility = View.GONE
            loadingLabel.visibility = View.VISIBLE
            // Otherwise display the empty text when there are no items
        } else {
            loadingLabel.visibility = View.GONE
            // The empty text depends on isSearching: the no-results text while searching, the
            // no-messages text otherwise.
            if (adapter.itemCount == 0) {
                emptyStateWrapper.visibility = View.VISIBLE
                emptyStateLabel.setText(getEmptyTextRes(isSearching))
            } else {
                emptyStateWrapper.visibility = View.GONE
            }
        }
    }

    @StringRes
    open fun getEmptyTextRes(isSearching: Boolean): Int {
        return if (isSearching) R.string.chatlist_no_results_found else R.string.chatlist_no_messages
    }

    final override fun updateToolbarMenu() {
        super.updateToolbarMenu()
        refreshToolbarIcon()
    }

    final override fun onSubscribe() {
        chatList.resume(this)
        PreferencesManager.getInstance(false)
            .subscribePreferenceChanges("filter_unknown_sender", this)
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).addListener(this)
        // The first flag is true whenever any unread message exists. The unknown count is the
        // global count minus known and junk counts, e.g. 10 - 6 - 1 = 3, which is above 0, so it
        // is shown.
        val unreadCounter = (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).globalUnreadCount
        val counters = UnreadCounterManager.getInstance() as UnreadCounterManagerImpl
        updateUnreadCounters(unreadCounter > 0,
            counters.globalUnreadCount - counters.knownUnreadCount - counters.junkUnreadCount > 0,
            (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).junkUnreadCount > 0)

        JunkManager.addJunkListener(this)
        JunkManager.stateListeners.add(this)
        // The list is refreshed only after the junk listeners are in place; the
        // hidden-conversations listener is added last.
        refreshChatList()
        HiddenConversationsManager.addListener(this)
    }

    final override fun onUnsubscribe() {
        // Pauses the controller and undoes each registration made in onSubscribe.
        chatList.pause()
        PreferencesManager.getInstance(false)
            .unsubscribePreferenceChanges("filter_unknown_sender", this)
        (UnreadCounterManager.getInstance() as UnreadCounterManagerImpl).listeners.remove(this)

        JunkManager.stateListeners.remove(this)
        JunkManager.removeJunkListener(this)
        HiddenConversationsManager.removeListener(this)
    }

    final override fun onEventFileTransferChanged(info: FileTransferInfo) {}

    final override fun onLocationChanged(location: Location) {}

    override fun setupActionModeToolbar(toolbar: CustomToolbar) {
        val titles = createTabTitles()
        val items = createFilterItems()
        toolbar.inflateMenu(R.menu.recent_menu)
        updateToolbarTitle(toolbar, titles, items)
        // The sort item stays visible only when the mode-1 search filter is off and
        // ChatListManager offers at least one sort mode.
        val displaySortMenu = !useSearchFilterFlag() && !ChatListManager.sortModes.isNullOrEmpty()
        if(!displaySortMenu){
            toolbar.setMenuItemVisibility(R.id.action_sort_messages, false)
        }
        updateToolbarIcon(activity, toolbar, false)
    }

    override fun supportsSelection(): Boolean {
        return true
    }

    override fun canSelectEntry(entry: ChatListEntryBase<*>?): Boolean {
        // Nothing is selectable while useSearchFilterFlag() is on. Otherwise closed group chats,
        // groups still at the invited stage and broadcast lists are excluded, and every other
        // entry is selectable.
        if (useSearchFilterFlag()) {
            return false
        }
        if (entry is GroupChatListEntry) {
            if (entry.groupChatState == GroupChatInfo.GroupChatState.GC_STATE_CLOSED || entry.groupChatState == GroupChatInfo.GroupChatState.GC_STATE_INVITED
                || entry.groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST
            ) {
                return false
            }
        }
        return true
    }

    override fun canSelectAll(): Boolean {
        return !useSearchFilterFlag()
    }

    override fun onFilterSourcesChanged() {
        // Pending actions are cancelled even when nothing is rebuilt. The swap runs only while
        // resumed, since onResume performs the same check when the fragment comes back. The old
        // controller is paused before being replaced, and the new one is resumed with this
        // fragment.
        cancelPendingActions()
        if (isResumed && isFilterStateChanged()) {
            chatList.pause()
            contactsFilterActive = ChatUtils.isReadReceiptEnabled()
            contentProviderConnected = JunkManager.isContentProviderConnected()
            chatList = createChatList()
            chatList.resume(this)
            reload(false)
        }
    }

    final override fun getChatUris(): List<URI> {
        // Returns an empty list if no controller has been created yet.
        return if (!this::chatList.isInitialized) {
            ArrayList(0)
        } else {
            chatList.getUris()
        }
    }

    @UiThread
    override fun refreshAll() {
        super.refreshAll()
        refreshToolbarIcon()
    }

    @UiThread
    open fun refreshChatList() {
        chatController.refreshUi()
    }

    open fun onUriSelected(uri: URI) {
    }

    final override fun onDataSetChanged() {
        // Full refresh notices are discarded until history is loaded; after that they are posted
        // to the UI thread.
        if (!historyLoaded) {
            UiLog.debug(logTag, "onDataSetChanged", "History not loaded yet")
            return
        }

        UiLog.debug(logTag, "onDataSetChanged", "ChatList dataset has changed")
        runOnUiThread(DispatchTask(this, 3))
    }

    final override fun onUrisUpdated(uris: List<URI>, changed: Boolean) {
        // This overload does not clear the list; it only posts a UI-thread task.
        runOnUiThread(DispatchRunnable9(this, 2))
    }

    final override fun loadSearchPage(
        lastIndexRecents: Int,
        forceNewEntries: Boolean
    ) {
        UiLog.debug(
            logTag,
            "load", "lastIndexRecents=$lastIndexRecents forceNewEntries=$forceNewEntries chatListUpdateMode=0 uri=null oldPosition=-1"
        )
        // Cleared before the load starts so change callbacks are ignored while it runs;
        // forceNewEntries is handed to ChatListLoadedCallback.
        historyLoaded = false
        chatList.loadChatList(
            lastIndexRecents,
            0,
            ChatListLoadedCallback(this, forceNewEntries)
        )
    }

    final override fun countAllItems(): Int {
        // Reports 0 rows if no controller exists yet.
        return if (!this::chatList.isInitialized) {
            0
        } else {
            chatList.getCount()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set before super runs, so anything triggered by super.onActivityCreated already sees the
        // current value.
        contactsFilterActive = ChatUtils.isReadReceiptEnabled()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        if(isFilterableFragment()){
            PermissionUtils.removeListener(this)
        }

        super.onDestroyView()
    }

    @WorkerThread
    final override fun onContentProviderStateChanged(junkState: Int) {
        // The provider state arrives on a worker thread; the controller rebuild below must happen
        // on the UI thread.
        runOnUiThread { handleJunkProviderStateChanged(junkState) }
    }

    /**
     * Without a usable activity, only showFallbackError() runs. Otherwise it saves a revalidated
     * filter mode, rebuilds and reloads the list, refreshes the toolbar title and filter items
     * when allowed, and finally passes the state and activity to the chat controller.
     */
    @UiThread
    fun handleJunkProviderStateChanged(junkState: Int) {
        val activity = activity
        if (!isAvailable(activity)) {
            UiLog.warn(
                logTag,
                "handleJunkContentProviderStateChanged",
                "No activity available! State=$junkState"
            )
            showFallbackError()
            return
        }
        // The mode must be saved before createChatList(), which reads the saved mode into the
        // controller params.
        val filterMode = computeFilterMode()
        PreferencesManager.getInstance(true).putInt(
            "chat_list_last_filter_list_mode",
            filterMode
        )
        chatList.pause()
        contactsFilterActive = ChatUtils.isReadReceiptEnabled()
        contentProviderConnected = JunkManager.isContentProviderConnected()
        chatList = createChatList()
        chatList.resume(this)
        reload(false)
        // Update the state of titles & spinner
        if (canShowToolbarMenu()) {
            updateToolbarTitle(activity!!.findViewById(R.id.toolbar), createTabTitles(), createFilterItems())
        }
        chatController.attachActivity(junkState, activity)
    }

    open fun showFallbackError() {
        // The default fallback destroys the chat controller; subclasses may override it.
        chatController.onDestroy()
    }

    final override fun onProgress(
        progress: Int,
        limit: Int,
        state: Int
    ) {
        // Progress callbacks are forwarded to the UI thread as an UnreadCountersUpdateTask.
        runOnUiThread(UnreadCountersUpdateTask(this, progress, limit, state))
    }

    final override fun onFinished() {}

    final override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Maps the spinner position to a mode using the item order from createFilterItems.
        // Position 0 is mode 0. Position 1 is mode 1 when read-receipt filtering was on at build
        // time, and mode 2 otherwise. Later positions are mode 2. E.g. with only the junk
        // provider, the items are [All, Junk], so position 1 gives mode 2.
        val filterMode = when (position) {
            0 -> 0
            1 -> if(contactsFilterActive) 1
            else 2
            else -> 2
        }
        // Reselecting the saved mode neither rebuilds nor persists anything.
        if (getSavedFilterMode() == filterMode) {
            return
        }
        applyFilterMode(filterMode)
    }

    fun computeFilterMode(): Int {
        // Checks the saved mode against the live sources. Mode 1 stays only while read receipts
        // are enabled, and mode 2 only while the junk provider is connected; otherwise it falls
        // back to 1 or 0. E.g. saved 2, provider gone, read receipts on gives 1. Saved 1 with read
        // receipts off gives 0.
        val savedMode = getSavedFilterMode()
        if (savedMode != 1) {
            if (savedMode != 2) {
                return 0
            }
            if (JunkManager.isContentProviderConnected()) {
                return 2
            }
            return if (ChatUtils.isReadReceiptEnabled()) 1 else 0
        }
        return if (ChatUtils.isReadReceiptEnabled()) 1 else 0
    }

    final override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun refreshLayout() {
        // Only the saved mode is corrected here when sources changed; the controller itself is not
        // rebuilt by this method.
        if (hasFilterSupport() && isFilterStateChanged()) {
            val filterMode = computeFilterMode()
            PreferencesManager.getInstance(true).putInt(
                "chat_list_last_filter_list_mode",
                filterMode
            )
        }
        super.refreshLayout()
    }

    /**
     * Returns true if filter state changed, false otherwise.
     */
    fun isFilterStateChanged(): Boolean {
        // Compares the values stored at the last chatList build with the live ones; either one
        // differing counts as a change.
        if (contentProviderConnected != JunkManager.isContentProviderConnected()) {
            return true
        }
        return if (contactsFilterActive != ChatUtils.isReadReceiptEnabled()) {
            true
        } else false
    }

    open fun hasFilterSupport(): Boolean {
        return ChatUtils.isReadReceiptEnabled() || JunkManager.isContentProviderConnected()
    }

    open fun createChatList(): ChatListController {
        // With no filter source, a plain ChatListLoader over the main list is used. Otherwise a
        // ContactsChatListController is built from the saved mode and both stored flags, so
        // callers refresh those flags first.
        if (!hasFilterSupport()) {
            return ChatListLoader(ChatListManager.getMainChatList())
        }
        val builder = ChatListControllerParams.Builder()
        builder.listMode = getSavedFilterMode()
        builder.isUnknownSendersFilterEnabled = contactsFilterActive
        builder.isJunkMessagesFilterEnabled = contentProviderConnected
        return ContactsChatListController(
            ChatListManager.getMainChatList(),
            builder.build()
        )
    }

    override fun useSearchFilterFlag(): Boolean {
        // True only in mode 1 with read-receipt filtering on at build time; it disables selection,
        // select-all and the sort menu.
        return contactsFilterActive && getSavedFilterMode() == 1
    }

    override fun useTypeFilterFlag(): Boolean {
        return this is SpamInboxFragment
    }

    open fun canShowFilterMenu(): Boolean {
        return canShowToolbarMenu()
    }

    open fun isFilterableFragment(): Boolean {
        return this !is HiddenConversationsFragment
    }

    fun canShowToolbarMenu(): Boolean {
        // An activity implementing FeatureToggleListener decides first, then a parent fragment
        // that does, each by checking titleText. With neither, the menu is shown.
        if (activity is FeatureToggleListener) {
            return (activity as FeatureToggleListener).contains(titleText)
        }
        if (parentFragment is FeatureToggleListener) {
            return (parentFragment as FeatureToggleListener).contains(titleText)
        }
        return true
    }

    open fun createTabTitles(): List<CharSequence> {
        val title = getString(R.string.tab_chat)
        // Always returns one title. It gets the count decoration only when the unknownCountEmoji
        // attribute is non-empty, and either the unknown count is shown with read receipts enabled
        // or the junk count is shown with the provider connected.
        if (TextUtils.isEmpty(AttributeManager.INSTANCE.getStringAttribute(R.attr.unknownCountEmoji))) {
            return singleItemList(title)
        }
        return if ((!showUnknownCount || !ChatUtils.isReadReceiptEnabled()) && (!showJunkCount || !JunkManager.isContentProviderConnected())) {
            singleItemList(title)
        } else singleItemList(
            getUnknownCountText(title)
        )
    }

    open fun createFilterItems(): List<TextPair> {
        // The item order must match onItemSelected and getTitleSpinnerPosition. Read receipts add
        // Contacts then Unknown senders. The junk provider adds Junk, preceded by All when read
        // receipts are off. The second value of each pair carries the count decoration when that
        // count flag is set.
        if (!hasFilterSupport()) {
            return arrayListOf()
        }
        val items = ArrayList<TextPair>()
        val unknownItem = ChatUtils.isReadReceiptEnabled()
        var unknownLabel: String
        if (unknownItem) {
            val contactsLabel = getString(R.string.filter_contacts)
            items.add(TextPair(contactsLabel, contactsLabel))
            unknownLabel = getString(R.string.filter_unknown_senders)
            if (showUnknownCount) {
                val sequence = getUnknownCountText(unknownLabel)
                items.add(TextPair(unknownLabel, sequence))
            } else {
                items.add(TextPair(unknownLabel, unknownLabel))
            }
        }

        if (JunkManager.isContentProviderConnected()) {
            if (! unknownItem) {
                val allLabel = getString(R.string.filter_all)
                items.add(TextPair(allLabel, allLabel))
            }
            unknownLabel = getString(R.string.filter_junk_senders)
            if (showJunkCount) {
                val sequence = getUnknownCountText(unknownLabel)
                items.add(TextPair(unknownLabel, sequence))
            } else {
                items.add(TextPair(unknownLabel, unknownLabel))
            }
        }
        return items
    }

    fun getUnknownCountText(unknownLabel: String): CharSequence {
        // Falls back to the bare label when detached. Otherwise it builds a spanned title from the
        // label using the unknownCountEmoji attribute at unknownCountEmojiSize.
        val context = context ?: return unknownLabel
        return CameraUpdates.createSpannedTitle(
            context,
            "  ",
            unknownLabel,
            R.attr.unknownCountEmoji,
            R.attr.unknownCountEmojiSize,
            null
        )
    }

    override fun onPreferenceChanged(value: Any?, key: String) {
        // Every subscribed preference change, whatever its key or value, posts the same UI-thread
        // task.
        runOnUiThread(TaskRunnable5(this, 6))
    }

    override fun refreshToolbarIcon() {
        updateToolbarIcon(activity, getCurrentToolbar(), false)
    }

    open fun getSavedFilterMode(): Int {
        // Returns mode 0 when nothing has been saved yet.
        return PreferencesManager.getInstance(true).getInt(
            "chat_list_last_filter_list_mode",
            0
        )
    }

    /**
     * Updates the existing controller in place instead of rebuilding it, then persists the mode so
     * later rebuilds and computeFilterMode start from it.
     */
    fun applyFilterMode(filterMode: Int) {
        // Trigger chat list change
        val builder = ChatListControllerParams.Builder()
        builder.isJunkMessagesFilterEnabled = contentProviderConnected
        builder.isUnknownSendersFilterEnabled = contactsFilterActive
        builder.listMode = filterMode
        chatList.setParams(builder.build())

        // Persist filter change
        PreferencesManager.getInstance(true).putInt(
            "chat_list_last_filter_list_mode",
            filterMode
        )
        updateFilterMenu()
    }

    final override fun getTitleSpinnerPosition(): Int {
       // The inverse of onItemSelected. Mode 2 is position 2 when the two read-receipt items take
       // positions 0 and 1, and position 1 (after All) otherwise. Unknown modes map to 0.
       return when (getSavedFilterMode()) {
            1 -> 1
            2 -> if (ChatUtils.isReadReceiptEnabled()) {
                2
            } else {
                1
            }
             else -> 0
        }
    }
}
