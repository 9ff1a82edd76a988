package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the chat list screens: the tabs under the chat list tab navigation and the lists shown in
 * an activity of their own (hidden conversations).
 * <p/>
 * The fragment shows its entries in {@link #recyclerView} through {@link #adapter}, with a loading
 * label and an empty state in chat_list_screen_tab. Where the entries come from is the subclass's
 * part: it loads pages ({@link #loadSearchPage(int, boolean)}, {@link #onRefreshSelection()}) and
 * listens to its source between {@link #onSubscribe()} and {@link #onUnsubscribe()}, which run on
 * resume and pause. The base owns the toolbar of the screen (menu, search, filter spinner), the
 * selection with its action mode, and opening a chat, which goes through {@link #chatController}.
 */
public abstract class BaseChatListFragment extends ResultForwardingFragment implements ListScreenHost,
        PreviewActionCallback, ConversationPredicate, View.OnClickListener, View.OnLongClickListener,
        Toolbar.OnMenuItemClickListener, ChatLifecycleListener, BackPressListener, MenuItem.OnActionExpandListener {

    /**
     * Entries are loaded 16 at a time; a full page gets a loading row at its end.
     */
    public static final int PAGE_SIZE = 16;

    /** Ids of the floating button's new chat and new group chat options. */
    private static final int NEW_CHAT_FAB = View.generateViewId();
    private static final int NEW_GROUP_CHAT_FAB = View.generateViewId();

    private static final String KEY_SEARCH_QUERY = "BUNDLE_KEY_SEARCH_QUERY";
    private static final String KEY_SELECTED_URIS = "BUNDLE_KEY_SELECTED_URIS";
    private static final String EXTRA_PHONE_NUMBER = "com.lanretix.android.cmail.intent.extra.PHONE_NUMBER";
    private static final String EXTRA_IS_XMS = "com.lanretix.android.cmail.intent.extra.IS_XMS";
    private static final String EXTRA_SEARCH_CRITERIA = "com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA";
    private static final String EXTRA_ENTRY_OFFSET = "com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET";

    public ChatEntryManager adapter;

    public ListRecyclerView recyclerView;

    public View emptyStateWrapper;

    public TextView emptyStateLabel;

    public TextView loadingLabel;

    /**
     * Opens chats for this list and keeps the chat open beside it; made by
     * {@link #createChatController()}.
     */
    public MessageCallbacks chatController;

    /**
     * Toolbar given by {@link #setToolbar(CustomToolbar)}.
     */
    public CustomToolbar toolbar;

    /**
     * Floating button container given by {@link #setFabContainer(CustomFabContainer)}; one given
     * before the view was made (the first tab, as the screen starts) is set up with the view.
     */
    public CustomFabContainer fabContainer;

    /**
     * Current search text; empty when the list is not searched.
     */
    public String searchQuery = "";

    /**
     * URIs selected in action mode; null while no selection was started.
     */
    public ArrayList<URI> selectedUris;

    public boolean is24HourFormat;

    /**
     * An action that arrived through {@link #onResult(Bundle, String)} before the list was
     * resumed, with its arguments; it runs on the next resume.
     */
    public String pendingAction;
    public Bundle argsBundle;

    // ---------------------------------------------------------------------------------------------
    // Subclass parts
    // ---------------------------------------------------------------------------------------------

    @Nullable
    public abstract MessageCallbacks createChatController();

    /**
     * true shows the loading label; false hides it and shows the empty state when the adapter has
     * no entries.
     */
    @UiThread
    public abstract void setEmptyStateVisible(boolean visible);

    /**
     * Starts listening to the entries' source; runs on resume.
     */
    public abstract void onSubscribe();

    /**
     * Stops listening to the entries' source; runs on pause.
     */
    public abstract void onUnsubscribe();

    /**
     * Loads the next page after the entries shown.
     */
    @UiThread
    public abstract void onRefreshSelection();

    /**
     * Loads the first count entries of the list; forceNewEntries applies them even when they did
     * not change.
     */
    @UiThread
    public abstract void loadSearchPage(int count, boolean forceNewEntries);

    public abstract int countAllItems();

    /**
     * URIs of every conversation of the list, loaded or not; the search looks among them.
     */
    @NonNull
    public abstract List<URI> getChatUris();

    /**
     * Inflates the menu of the screen in the toolbar and sets its title.
     */
    @UiThread
    public abstract void setupActionModeToolbar(@NonNull CustomToolbar toolbar);

    public boolean supportsSelection() {
        return false;
    }

    public boolean canSelectEntry(@Nullable ChatListEntryBase entry) {
        return entry != null;
    }

    public boolean canSelectAll() {
        return false;
    }

    /**
     * true for the spam folder list, whose entries open the chat in spam mode.
     */
    public boolean useTypeFilterFlag() {
        return false;
    }

    public boolean useSearchFilterFlag() {
        return false;
    }

    @Nullable
    public AdapterView.OnItemSelectedListener getTitleSpinnerListener() {
        return null;
    }

    public int getTitleSpinnerPosition() {
        return 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_list_screen_tab, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        is24HourFormat = DateFormat.is24HourFormat(COMLibApp.getContext());
        chatController = createChatController();
        if (savedInstanceState != null) {
            // MessageCallbacks.onSaveState reads back what onCreate(Bundle) wrote.
            if (chatController != null) {
                chatController.onSaveState(savedInstanceState);
            }
            String query = savedInstanceState.getString(KEY_SEARCH_QUERY);
            searchQuery = query != null ? query : "";
            ArrayList<URI> selected = (ArrayList<URI>) savedInstanceState.getSerializable(KEY_SELECTED_URIS);
            if (selected != null) {
                selectedUris = selected;
            }
        }
        View view = getView();
        if (view != null) {
            recyclerView = view.findViewById(R.id.lv_chats);
            loadingLabel = view.findViewById(R.id.tv_loading_chats);
            emptyStateWrapper = view.findViewById(R.id.ll_empty_state_wrapper);
            emptyStateLabel = emptyStateWrapper.findViewById(R.id.tv_empty_state_label);
            adapter = new ChatEntryManager(this);
            adapter.ownerId = searchQuery;
            recyclerView.setAdapter(adapter);
            setFabContainer(fabContainer);
        }
        // A list in an activity of its own takes the activity's toolbar; a tab gets it from its
        // host.
        if (getParentFragment() == null && getMainToolbar() != null) {
            setToolbar(getMainToolbar());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        is24HourFormat = DateFormat.is24HourFormat(COMLibApp.getContext());
        onSubscribe();
        if (chatController != null) {
            chatController.onStart();
        }
        reload(false);
        updateToolbarMenu();
        // An action the main screen got before its chat list was there waits in the main screen
        // for the shown list; SwitchRunnable2 clears it there once it runs.
        if (pendingAction == null && getActivity() instanceof TabNavActivity
                && ((TabNavActivity) getActivity()).getTabFragment("Chat") instanceof ChatListTabNavFragment
                && ((ChatListTabNavFragment) ((TabNavActivity) getActivity()).getTabFragment("Chat")).getCurrentChatListFragment() == this) {
            pendingAction = ((TabNavActivity) getActivity()).getPendingSource();
            argsBundle = ((TabNavActivity) getActivity()).getPendingExtras();
        }
        if (pendingAction != null) {
            runOnUiThread(new SwitchRunnable2(this, 0));
        }
    }

    @Override
    public void onPause() {
        onUnsubscribe();
        if (chatController != null) {
            chatController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // MessageCallbacks.onCreate writes the controller's state.
        if (chatController != null) {
            chatController.onCreate(outState);
        }
        outState.putString(KEY_SEARCH_QUERY, searchQuery);
        if (selectedUris != null) {
            outState.putSerializable(KEY_SELECTED_URIS, new ArrayList<>(selectedUris));
        }
        super.onSaveInstanceState(outState);
    }

    public boolean isAvailable(@Nullable FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded();
    }

    // ---------------------------------------------------------------------------------------------
    // Loading
    // ---------------------------------------------------------------------------------------------

    public boolean isSearching() {
        return !TextUtils.isEmpty(searchQuery);
    }

    /**
     * Loads the list again: the search results while searching, otherwise at least one page and at
     * least as many entries as are shown.
     */
    @UiThread
    public void reload(boolean forceNewEntries) {
        if (adapter == null) {
            return;
        }
        setEmptyStateVisible(adapter.getItemCount() == 0);
        if (isSearching()) {
            searchChats(searchQuery);
            return;
        }
        int shown = adapter.getItemCount();
        if (shown > 0 && isLoadingRow(adapter.getEntry(shown - 1))) {
            shown--;
        }
        loadSearchPage(Math.max(PAGE_SIZE, shown), forceNewEntries);
    }

    /**
     * Filter of the entries this list shows: the chat types, and the spam ones only in the spam
     * folder list.
     */
    @NonNull
    public HistoryFilter createChatFilter() {
        final HistoryFilter filter = new HistoryFilter();
        filter.setTypes(HistoryEntryMask.getGroupFlags(useTypeFilterFlag()));
        filter.setSpamFilter(useTypeFilterFlag() ? HistoryFilter.SpamFilterType.SPAM : HistoryFilter.SpamFilterType.NON_SPAM);
        return filter;
    }

    /**
     * Searches the conversations whose peer matches the query by name or number, and the history
     * of the list for the query; the first page of results replaces the entries.
     */
    public void searchChats(@NonNull final String query) {
        final List<URI> uris = new ArrayList<>();
        for (URI uri : getChatUris()) {
            if (ChatListSearchMatcher.matchesContact(uri, query)) {
                uris.add(uri);
            }
        }
        final HistoryFilter filter = createChatFilter();
        filter.setCount(PAGE_SIZE);
        filter.setOffset(0L);
        UiLog.debug(logTag, "searchChats", "query=" + query + " | uris=" + uris.size());
        COMLibApp.comLibCoreInstance().apis().history().searchChatListByURIs(entries -> {
            // A query changed meanwhile makes these results stale; the newer search shows its own.
            if (!TextUtils.equals(query, searchQuery)) {
                return;
            }
            final ArrayList<ChatListEntryBase> chatEntries = new ArrayList<>(entries.size());
            for (HistoryChatListEntry entry : entries) {
                ChatListEntryBase chatEntry = ChatListEntryController.buildBaseChatEntry(this, entry);
                if (chatEntry != null) {
                    chatEntries.add(chatEntry);
                }
            }
            runOnUiThread(new DispatchRunnable11(this, new ArrayList<>(entries), 0, chatEntries));
        }, filter, uris, query);
    }

    /**
     * The loading row is the load-more layout at the end of a full page.
     */
    private static boolean isLoadingRow(@Nullable ChatListEntryBase entry) {
        return entry != null && entry.getLayoutId() == 3;
    }

    @UiThread
    public void removeLastLoadingItem() {
        int last = adapter.getItemCount() - 1;
        if (last >= 0 && isLoadingRow(adapter.getEntry(last))) {
            adapter.removeEntry(last);
        }
    }

    /**
     * Runs once new entries are in the adapter.
     */
    @UiThread
    public void onAdapterReady() {
        updateToolbarMenu();
    }

    // ---------------------------------------------------------------------------------------------
    // Rows
    // ---------------------------------------------------------------------------------------------

    @UiThread
    public void refreshVisibleRange() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        int first = recyclerView.getFirstVisiblePosition();
        int last = recyclerView.getLastVisiblePosition();
        // Nothing is laid out while either end is negative.
        if (first < 0 || last < first) {
            return;
        }
        adapter.notifyItemRangeChangedSafely(first, last - first + 1);
    }

    /**
     * Redraws the row of the conversation, e.g. after its selection or the chat open beside the
     * list changed.
     */
    @UiThread
    public void refreshItemFor(@Nullable URI uri) {
        if (adapter == null || uri == null) {
            return;
        }
        int position = adapter.indexOfUri(uri);
        if (position != -1) {
            adapter.notifyItemChangedSafely(position);
        }
    }

    /**
     * Redraws the visible rows whose conversation URI or history id is in keys, with their unread
     * counts read again.
     */
    @UiThread
    public void refreshVisibleItemsFor(@NonNull Collection<?> keys) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        int first = Math.max(recyclerView.getFirstVisiblePosition(), 0);
        int last = Math.min(recyclerView.getLastVisiblePosition(), adapter.getItemCount() - 1);
        for (int position = first; position <= last; position++) {
            ChatListEntryBase entry = adapter.getEntry(position);
            if (entry != null && matchesAny(entry, keys)) {
                entry.refreshUnreadCount();
                adapter.notifyItemChangedSafely(position);
            }
        }
    }

    private static boolean matchesAny(@NonNull ChatListEntryBase entry, @NonNull Collection<?> keys) {
        for (Object key : keys) {
            if (key instanceof URI && entry.conversationId != null
                    && ConversationIdMapper.uriMatchesId((URI) key, entry.conversationId)) {
                return true;
            }
            if (key instanceof HistoryID && key.equals(entry.historyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the row of the conversation.
     */
    @UiThread
    public void handleConversationKey(@NonNull ConversationId conversationId) {
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ChatListEntryBase entry = adapter.getEntry(position);
            if (entry != null && conversationId.equals(entry.conversationId)) {
                adapter.notifyItemChangedSafely(position);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        ChatListEntryBase entry = adapter.getEntry(recyclerView.getChildAdapterPosition(view));
        // The loading row has no conversation to open.
        if (entry != null && entry.entryURI != null) {
            openItem(entry);
        }
    }

    /**
     * Acts on a tapped conversation: opens it. Lists that use the entries for something else
     * (sharing into a conversation) override this.
     */
    public void openItem(@NonNull ChatListEntryBase entry) {
        entry.openEntry(this);
    }

    /**
     * A long press starts the action mode with the pressed conversation selected.
     */
    @Override
    public boolean onLongClick(View view) {
        if (!supportsSelection() || adapter == null || recyclerView == null) {
            return false;
        }
        ChatListEntryBase entry = adapter.getEntry(recyclerView.getChildAdapterPosition(view));
        if (entry == null || entry.entryURI == null || !canSelectEntry(entry)) {
            return false;
        }
        if (!setSelectionMode(true)) {
            return false;
        }
        if (!isSelected(ConversationIdMapper.fromUri(entry.entryURI))) {
            selectedUris.add(entry.entryURI);
        }
        updateSelectedTitle();
        refreshItemFor(entry.entryURI);
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Selection
    // ---------------------------------------------------------------------------------------------

    public boolean isActionModeActive() {
        return toolbar != null && toolbar.isActionModeActive();
    }

    public boolean isSelected(@Nullable ConversationId conversationId) {
        if (selectedUris == null || conversationId == null) {
            return false;
        }
        for (URI uri : selectedUris) {
            if (ConversationIdMapper.idMatchesUri(conversationId, uri)) {
                return true;
            }
        }
        return false;
    }

    public void removeSelectedUri(@NonNull ConversationId conversationId) {
        if (selectedUris == null) {
            return;
        }
        Iterator<URI> iterator = selectedUris.iterator();
        while (iterator.hasNext()) {
            if (ConversationIdMapper.idMatchesUri(conversationId, iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * true starts the action mode (keeping a selection that survived), false ends it and clears
     * the selection. Returns whether the action mode is active afterwards.
     */
    @UiThread
    public boolean setSelectionMode(boolean enabled) {
        if (!enabled) {
            if (isActionModeActive()) {
                // onDestroyActionMode clears the selection.
                toolbar.finishActionMode();
            } else {
                selectedUris = null;
            }
            return false;
        }
        FragmentActivity activity = getActivity();
        if (toolbar == null) {
            // A tab list sets the screen's main toolbar up itself and keeps none of its own.
            toolbar = getMainToolbar();
        }
        if (toolbar == null || activity == null) {
            return false;
        }
        if (selectedUris == null) {
            selectedUris = new ArrayList<>();
        }
        if (!isActionModeActive()) {
            toolbar.startActionMode(activity, this, R.menu.action_mode_recent_menu);
        }
        return true;
    }

    @UiThread
    public void updateSelectedTitle() {
        if (!isActionModeActive()) {
            return;
        }
        int count = selectedUris != null ? selectedUris.size() : 0;
        toolbar.setActionModeTitle(getString(R.string.selected_items, count));
        toolbar.setActionModeMenuItemVisibility(R.id.action_delete, count > 0);
    }

    @Override
    public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
        // A handled item ends the action mode (CustomToolbar finishes it).
        if (item.getItemId() == R.id.action_delete) {
            deleteSelectedUris();
            return true;
        }
        if (item.getItemId() == R.id.action_mark_read && selectedUris != null) {
            for (URI uri : selectedUris) {
                COMLibApp.comLibCoreInstance().apis().history().markAllAsDisplayedForUri(new MarkDisplayedCallback(this, uri), createChatFilter(), uri);
            }
            return true;
        }
        if (item.getItemId() == R.id.action_hide && selectedUris != null) {
            HiddenConversationsManager.setConversationsHidden(null, new ArrayList<>(selectedUris), true);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(@NonNull ActionMode mode) {
        selectedUris = null;
        refreshVisibleRange();
        updateToolbarMenu();
    }

    /**
     * Deletes the selected conversations; a group chat is left first and deleted once leaving
     * succeeded.
     */
    public void deleteSelectedUris() {
        if (selectedUris == null) {
            return;
        }
        for (URI uri : new ArrayList<>(selectedUris)) {
            if (GroupChatUtils.isGroupChatURI(uri)) {
                UiLog.debug(logTag, "deleteSelectedUris.leaveGroupChat", "uri=" + uri);
                COMLibApp.comLibInstance().apis().groupChat().leaveGroupChat(new ChatActionListener2(new LeaveGroupCallback(this, uri)), uri);
            } else {
                deleteHistoryEntries(uri);
            }
        }
    }

    /**
     * Deletes the entries of the conversation that this list shows.
     */
    public void deleteHistoryEntries(@NonNull URI uri) {
        UiLog.debug(logTag, "deleteHistoryEntries", "uri=" + uri);
        COMLibApp.comLibCoreInstance().apis().history().deleteFiltered(new DeleteFilteredHistoryCallback(this, uri), uri, createChatFilter());
    }

    /**
     * Runs once a group chat was left.
     */
    public void deleteUri(@NonNull URI uri) {
        deleteHistoryEntries(uri);
    }

    /**
     * Runs once the conversation's entries were deleted: its row goes.
     */
    public void handleChatDeleted(@NonNull URI uri) {
        runOnUiThread(() -> {
            if (selectedUris != null) {
                removeSelectedUri(ConversationIdMapper.fromUri(uri));
            }
            if (adapter != null) {
                int position = adapter.indexOfUri(uri);
                if (position != -1) {
                    adapter.removeEntry(position);
                }
                setEmptyStateVisible(false);
            }
            updateToolbarMenu();
        });
    }

    /**
     * Drops what waits for the list: a pending action and the selection.
     */
    public void cancelPendingActions() {
        pendingAction = null;
        argsBundle = null;
        setSelectionMode(false);
    }

    /**
     * The sources of the filters changed (unknown senders, junk provider).
     */
    public void onFilterSourcesChanged() {
        cancelPendingActions();
        reload(false);
    }

    // ---------------------------------------------------------------------------------------------
    // Opening chats
    // ---------------------------------------------------------------------------------------------

    /**
     * Opens the conversation; a group chat's info is fetched first.
     */
    public void openChatOrGroup(@NonNull URI uri, int offset, @Nullable String searchCriteria, boolean isXms,
            @Nullable String action, @Nullable Bundle extras, boolean isChatbot) {
        if (GroupChatUtils.isGroupChatURI(uri)) {
            GroupChatInfoCache.getInstance().requestGroupChatInfo(uri,
                    new GroupChatInfoCallback(this, uri, offset, searchCriteria, isXms, action,
                            extras != null ? extras : new Bundle(), isChatbot));
            return;
        }
        openChat(uri, 1, offset, searchCriteria, isXms, action, extras != null ? extras : new Bundle(), isChatbot, null);
    }

    /**
     * Opens the chat beside the list where the screen has a content pane (tablets), else in its own
     * screen. chatType is 1 for a one to one chat, else the group type of groupChatData.
     */
    public void openChat(@NonNull URI uri, int chatType, int offset, @Nullable String searchCriteria, boolean isXms,
            @Nullable String action, @NonNull Bundle extras, boolean isChatbot, @Nullable GroupChatData groupChatData) {
        if (DeviceUtils.isTablet()) {
            openChatController(uri, chatType, offset, searchCriteria, isXms, action, extras, isChatbot, groupChatData);
            return;
        }
        final Intent intent = groupChatData != null
                ? IntentCreator.createGroupChatOpenIntent(requireActivity(), groupChatData, offset, searchCriteria, null, null)
                : isChatbot ? IntentCreator.INSTANCE.createChatbotIntent(requireActivity(), uri, isXms)
                : IntentCreator.INSTANCE.createSingleChatIntent(requireActivity(), uri, offset, searchCriteria, isXms, null, -1, false, null, null);
        startActivity(intent.putExtras(extras));
    }

    /**
     * Opens the chat through {@link #chatController}. chatType is 1 for a one to one chat, else the
     * group type of groupChatData.
     */
    public void openChatController(@NonNull URI uri, int chatType, int offset, @Nullable String searchCriteria, boolean isXms,
            @Nullable String action, @NonNull Bundle extras, boolean isChatbot, @Nullable GroupChatData groupChatData) {
        if (chatController == null) {
            UiLog.warn(logTag, "openChatController", "No chat controller! uri=" + uri);
            return;
        }
        chatController.sendFile(uri, chatType, offset, searchCriteria, isXms, action, extras, isChatbot, groupChatData);
    }

    /**
     * Conversation open beside the list, if any.
     */
    @Nullable
    public URI getCurrentUri() {
        return chatController != null ? chatController.getPeerUri() : null;
    }

    /**
     * An action for the list from the host (e.g. open a chat from an intent); it waits for the
     * next resume when the list is not resumed.
     */
    @Override
    public void onResult(@NonNull Bundle extras, @NonNull String action) {
        if (!isResumed() || adapter == null) {
            pendingAction = action;
            argsBundle = extras;
            return;
        }
        URI uri = (URI) extras.getSerializable(EXTRA_PHONE_NUMBER);
        if (uri == null) {
            UiLog.warn(logTag, "onResult", "No peer! action=" + action);
            return;
        }
        openChatOrGroup(uri, extras.getInt(EXTRA_ENTRY_OFFSET, 0), extras.getString(EXTRA_SEARCH_CRITERIA),
                extras.getBoolean(EXTRA_IS_XMS, false), action, extras, ChatbotsUtils.isChatbotValid(uri));
    }

    /**
     * Closes the chat open beside the list.
     */
    @Override
    public void onCancel() {
        if (chatController != null) {
            chatController.onResume();
        }
    }

    /**
     * Removes the chat open beside the list.
     */
    @Override
    public void onRetry() {
        if (chatController != null) {
            chatController.onStop();
        }
    }

    /**
     * A conversation is not marked unchecked while it is the chat open beside the list.
     */
    @Override
    public boolean isAllowed(@NonNull ConversationId conversationId) {
        URI current = getCurrentUri();
        return current == null || !ConversationIdMapper.idMatchesUri(conversationId, current);
    }

    // ---------------------------------------------------------------------------------------------
    // Events of a single conversation
    // ---------------------------------------------------------------------------------------------

    public void onEventFileTransferChanged(@NonNull FileTransferInfo info) {
        runOnUiThread(new TypedRunnable(0, this, info));
    }

    public void onLocationChanged(@NonNull Location location) {
        runOnUiThread(new DispatchRunnable13(0, this, location));
    }

    // ---------------------------------------------------------------------------------------------
    // Toolbar and search
    // ---------------------------------------------------------------------------------------------

    @Nullable
    public CustomToolbar getCurrentToolbar() {
        return toolbar;
    }

    @Nullable
    public CustomToolbar getMainToolbar() {
        return findMainToolbar(this);
    }

    /**
     * The toolbar of the activity that hosts the screen.
     */
    @Nullable
    public CustomToolbar findMainToolbar(@NonNull ListScreenHost host) {
        FragmentActivity activity = host.getActivity();
        View view = activity != null ? activity.findViewById(R.id.toolbar) : null;
        return view instanceof CustomToolbar ? (CustomToolbar) view : null;
    }

    @UiThread
    @Override
    public void setToolbar(@Nullable CustomToolbar toolbar) {
        this.toolbar = toolbar;
        FragmentActivity activity = getActivity();
        if (toolbar == null || activity == null || getView() == null) {
            return;
        }
        toolbar.teardownSearch();
        setupActionModeToolbar(toolbar);
        toolbar.setupSearch(activity, true, this, this);
        toolbar.setSearchQuery(searchQuery);
        toolbar.setOnMenuItemClickListener(this);
        // A selection that survived (e.g. a rebuilt toolbar) gets its action mode back.
        if (selectedUris != null && !selectedUris.isEmpty()) {
            setSelectionMode(true);
        }
        updateToolbarMenu();
    }

    /**
     * Title of the screen, with the filters as a spinner when there are any.
     */
    @UiThread
    public void updateToolbarTitle(@Nullable CustomToolbar toolbar, @NonNull List<? extends CharSequence> titles, @NonNull List<TextPair> items) {
        if (toolbar == null) {
            return;
        }
        CharSequence title = titles.isEmpty() ? getTitleText() : titles.get(0);
        if (items.isEmpty()) {
            if (toolbar.titleSpinnerView != null) {
                // Removes the spinner of an earlier filter list.
                new DispatchTask(toolbar, 4).run();
            }
            toolbar.setTitle(title);
            return;
        }
        toolbar.setTitleSpinnerAdapter(items, title);
        toolbar.setTitleSpinnerPosition(getTitleSpinnerPosition());
        toolbar.setTitleSpinnerEventsListener(getTitleSpinnerListener());
    }

    /**
     * On tablets the navigation icon expands or collapses the tabs; elsewhere a list shows no
     * navigation icon unless showBackAction asks for up navigation.
     */
    @UiThread
    public void updateToolbarIcon(@Nullable FragmentActivity activity, @Nullable CustomToolbar toolbar, boolean showBackAction) {
        if (activity == null || toolbar == null) {
            return;
        }
        if (showBackAction || DeviceUtils.isTablet()) {
            toolbar.setupNavigationIcon(0, activity);
        } else {
            toolbar.clearNavigation();
        }
    }

    @UiThread
    public void refreshToolbarIcon() {
        updateToolbarIcon(getActivity(), getCurrentToolbar(), false);
    }

    /**
     * Shows the hidden conversations entry only while conversations are hidden, and brings the
     * action mode title to the selection.
     */
    @UiThread
    public void updateToolbarMenu() {
        if (toolbar == null) {
            return;
        }
        toolbar.setMenuItemVisibility(R.id.action_open_hidden_messages, !HiddenConversationsManager.conversationHiddenIds.isEmpty());
        updateSelectedTitle();
    }

    /**
     * Rebuilds the title and filter spinner for the current filter.
     */
    @UiThread
    public void updateFilterMenu() {
        if (toolbar == null) {
            return;
        }
        setupActionModeToolbar(toolbar);
        updateToolbarMenu();
    }

    @UiThread
    public void refreshAll() {
        updateFilterMenu();
        refreshVisibleRange();
    }

    @UiThread
    public void refresh() {
        refreshAll();
    }

    @NonNull
    public static List<CharSequence> singleItemList(@NonNull CharSequence item) {
        return new ArrayList<>(Collections.singletonList(item));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_open_settings) {
            startActivity(new Intent(getActivity(), SettingsListActivity.class));
            return true;
        }
        if (itemId == R.id.action_open_hidden_messages) {
            new HiddenConversationsMenuItem().handle(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        onSearchQueryChanged("");
        return true;
    }

    /**
     * The search text, delivered by the toolbar's search view after typing pauses. A new query
     * replaces the entries with its results; an empty (or null) one brings the list back.
     */
    @UiThread
    @Override
    public void onSearchQueryChanged(String query) {
        String newQuery = query != null ? query.trim() : "";
        if (TextUtils.equals(newQuery, searchQuery)) {
            return;
        }
        searchQuery = newQuery;
        if (adapter != null) {
            adapter.ownerId = newQuery;
        }
        reload(true);
        if (newQuery.isEmpty()) {
            onSearchCleared();
        }
    }

    /**
     * Called once the search text was cleared and the full list is being loaded again.
     */
    public void onSearchCleared() {
        // Optional: lists that keep no search state need nothing here.
    }

    // ---------------------------------------------------------------------------------------------
    // ListScreenHost
    // ---------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The list's floating button opens two options: a new chat (the single chat composer, where
     * several recipients make a broadcast) and a new group chat (the group chat composer).
     */
    @UiThread
    @Override
    public void setFabContainer(@Nullable CustomFabContainer fabContainer) {
        this.fabContainer = fabContainer;
        if (fabContainer == null || getView() == null) {
            return;
        }
        QueryParams newChat = new QueryParams();
        newChat.kind = NEW_CHAT_FAB;
        newChat.label = getString(R.string.shortcut_new_chat);
        newChat.status = AttributeManager.INSTANCE.getResourceId(R.attr.shortcutNewChatIcon);
        newChat.owner = v -> startActivity(IntentCreator.createSingleChatComposerIntent(requireActivity()));
        newChat.query = newChat.label;

        QueryParams newGroupChat = new QueryParams();
        newGroupChat.kind = NEW_GROUP_CHAT_FAB;
        newGroupChat.label = getString(R.string.shortcut_new_group_chat);
        newGroupChat.status = AttributeManager.INSTANCE.getResourceId(R.attr.shortcutNewGroupChatIcon);
        newGroupChat.owner = new NewGroupChatClickListener(this, true);
        newGroupChat.query = newGroupChat.label;

        ComposerState state = new ComposerState();
        state.endIndex = ViewIds3.NEW_MESSAGE;
        state.label = getString(R.string.chat_new_message);
        state.status = AttributeManager.INSTANCE.getResourceId(R.attr.fabNewMessage);
        state.items.add(newChat);
        state.items.add(newGroupChat);
        fabContainer.setParams(state);
    }

    /**
     * The screen became the shown page: it takes the main toolbar again.
     */
    @UiThread
    @Override
    public void refreshLayout() {
        CustomToolbar mainToolbar = getMainToolbar();
        setToolbar(mainToolbar != null ? mainToolbar : toolbar);
        refreshVisibleRange();
    }

    @UiThread
    @Override
    public void refreshContent() {
        reload(false);
    }

    @UiThread
    @Override
    public void showEmptyState() {
        setEmptyStateVisible(false);
    }

    /**
     * The screen stops being the shown page: its action mode and search close.
     */
    @UiThread
    @Override
    public void updateActionBar() {
        if (toolbar != null) {
            toolbar.finishActionMode();
            toolbar.collapseSearch();
        }
    }

    @UiThread
    @Override
    public void clearContent() {
        refreshAll();
    }
}
