package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.appbar.AppBarLayout;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.chats.history.HistoryManager;
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.IsTypingItem;
import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.components.ChatBackgroundImageView;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.slideover.SlideOverRelativeLayout;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.lanretix.android.cmail.sketch.SketchActivity;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.HistoryDefinitions;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the chat screens: single, group, group MMS, broadcast and chatbot chats.
 * <p/>
 * The fragment is hosted by BaseChatActivity (or the tablet tab navigation) with the launch intent
 * as arguments. It builds the tech switch controller ({@link #restoreState(Bundle)}) and the chat
 * actions controller ({@link #initChatNotification(Bundle)}), shows the conversation history in the
 * message list, owns the input form child fragment, the toolbar menu, the announcements bar and the
 * recent media slide-over. Subclasses name the conversation type, its controllers, its history
 * filter and its menu.
 * <p/>
 * The thread mode of the launch ({@link #scrollOffset}) is 0 for a normal chat, 1 for a chat opened
 * from the spam folder, 2 for a chat embedded in a composer or share screen and 3 for a hidden
 * conversation.
 */
public abstract class BaseChatFragment extends ResultForwardingFragment implements ChatListHost, ChatStateSource,
        OldestUnreadLoader.FilterFactory, ConversationHistoryListener, LocationCallbacks, ChangeListener,
        ChatThemeManager.ChatThemeListener, Toolbar.OnMenuItemClickListener, ChatLifecycleListener,
        ChatDetailsListener, ChatFileTransferListener, ChatActionsCallback, SendMessageListener, ChatHeaderProvider,
        ResultAttachment, ToolbarHost, ReadinessState, InputActionsListener, ShareFilterProvider, ShareSettings,
        ShareOptionClickListener, ShareActivityResultListener {

    /**
     * Request code of the input form child fragment; its results come back through
     * {@link #processActivityResult(int, Intent)}.
     */
    public static final int REQUEST_CODE_INPUT_FORM = 81;

    /**
     * Pages of history are loaded 64 entries at a time.
     */
    public static final int HISTORY_PAGE_SIZE = 64;

    /**
     * Item type of the load-more row, which loads the next page once it is bound.
     */
    public static final int ITEM_TYPE_LOAD_MORE = 20;

    /**
     * Item type of the typing indicator row, always the last row while shown.
     */
    public static final int ITEM_TYPE_TYPING = 19;

    // ---------------------------------------------------------------------------------------------
    // Conversation
    // ---------------------------------------------------------------------------------------------

    /**
     * Peer or group URI of the conversation, read from the PHONE_NUMBER argument.
     */
    public URI chatUri;

    public ConversationId conversationId;

    /**
     * CHAT_THREAD_MODE argument: 0 normal, 1 spam folder, 2 embedded in a composer, 3 hidden.
     */
    public int scrollOffset;

    /**
     * EXTRA_SEARCH_CRITERIA argument; the message items highlight it.
     */
    public String chatTitle;

    /**
     * CHAT_MESSAGE argument: text handed over at launch, cleared once it was put in the input or
     * sent.
     */
    public CharSequence titleText;

    /**
     * EXTRA_ENTRY_OFFSET argument: history offset of the entry the chat opens at, -1 for none.
     */
    public int entryOffset = -1;

    /**
     * Set once the launch action was handled, so a later resume or recreation does not run it again.
     */
    public boolean argumentsRead;

    /**
     * Set by subclasses while the sender of a SMS manipulation is on screen; the history is
     * reloaded on the next device status change.
     */
    public boolean actionPending;

    /**
     * Typing state shown for the conversation; kept across recreation by the subclasses.
     */
    public boolean isRefreshing;

    /**
     * The peer has incoming MMS technology (single chats).
     */
    public boolean isMmsTech;

    /**
     * The typed text exceeds the byte limit of one message (single chats).
     */
    public boolean exceedsTextLimit;

    /**
     * The typing indicator row is shown at the bottom of the list.
     */
    public boolean shareEnabled;

    /**
     * Cleared when the message list is touched, so the mention suggestions of the input may show
     * again.
     */
    public boolean hideMentionList;

    /**
     * Balloons do not intercept touches while set (a drag of the recent media panel).
     */
    public boolean interceptDisabled;

    // ---------------------------------------------------------------------------------------------
    // Controllers
    // ---------------------------------------------------------------------------------------------

    /**
     * Tech switch controller of the conversation, built by {@link #restoreState(Bundle)}.
     */
    public BaseFragment presenter;

    /**
     * Resend and send actions of the conversation, built by {@link #initChatNotification(Bundle)}.
     */
    public ChatActionsController chatSession;

    public InputHelper inputHelper;
    public final ContactHelper contactHelper = new ContactHelper(this);
    public ChatMessageStickerController mediaState;

    /**
     * Writes the one card of a vCard balloon that was tapped to its own file
     * (ShareVCardClickListener), then the file opens; VcardLoadingObserver shows the loading
     * dialog meanwhile. Made in {@link #onActivityCreated(Bundle)}.
     */
    public VCardLoadingViewModel mediaController;

    /**
     * Recycled link-preview bindings of the message list, keyed by layout id; created on first use.
     */
    public BindingPool bindingPool;

    /**
     * Watches the participants' contacts of group conversations.
     */
    public ContactsController actionBarController = new ContactsController(null);

    public AnnouncementController announcementManager;

    /**
     * Opens the links of the conversation (link messages, link previews, chatbot url actions) in a
     * custom tab; built once the chat URI is known.
     */
    private CustomTabsHelper linkHandler;

    /**
     * History controller: the oldest unread entry and the entry to scroll to.
     */
    public final OldestUnreadLoader historyController = new OldestUnreadLoader();

    public ChatTheme chatTheme;

    /**
     * Last tech reported by the tech switch controller.
     */
    public TechInfo currentTech;

    public OverlayCallbacks currentTechSettings;

    /**
     * Balloon colours of group participants, by URI.
     */
    public final HashMap<URI, Integer> cache = new HashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    // ---------------------------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------------------------

    public CustomToolbar toolbar;

    public ListRecyclerView messageList;

    public MessageAdapter messageAdapter;

    /**
     * Handed to every message balloon, so taps, double taps and long presses reach BalloonGestureListener.
     */
    public ChatMessageBalloonView.BalloonGestureDetector gestureDetector;

    public AnnouncementView rolloutBar;

    public ChatBackgroundImageView backgroundImageView;

    public boolean hasCustomBackground;

    /**
     * The app theme is a light one; message rows pick their light or dark icons by it. Read once
     * the fragment is attached to its activity.
     */
    public boolean isLightTheme;

    /**
     * Path of the background shown for the conversation, empty for none.
     */
    public String backgroundPath = "";

    public SlideOverRelativeLayout slideOverLayout;

    /**
     * Chat content the recent media panel slides over.
     */
    public View contentView;

    public View recentMediaContainer;

    /**
     * Full-size player over the chat list that shows the fullscreen animation (or plays the sound)
     * of a sticker; hidden until a sticker plays. Driven by {@link ChatMessageStickerController}.
     */
    public StoreStickerExtraMediaPlayerView stickerPlayerView;

    /**
     * The list of chatbots / mention suggestions shown over the input, while it is open stickers
     * do not play. No layout of this chat screen holds such a list, so it stays null and
     * {@link ChatMessageStickerController} then holds sticker playback back.
     */
    @Nullable
    private View botListView;

    public IsTypingItem typingItem;

    // ---------------------------------------------------------------------------------------------
    // History
    // ---------------------------------------------------------------------------------------------

    public boolean historySubscribed;

    /**
     * Set while a page of history is being loaded; entry changes are queued meanwhile.
     */
    public boolean isLoadingHistory;

    public final ArrayList<HistoryEntry> pendingEntriesAdded = new ArrayList<>();
    public final ArrayList<HistoryEntry> pendingEntriesUpdated = new ArrayList<>();
    public final ArrayList<HistoryID> pendingEntriesDeleted = new ArrayList<>();

    public final HistoryOffsetData historyOffsetData = new HistoryOffsetData();

    /**
     * The loaded window of the history: offsets count from the newest entry.
     */
    public static final class HistoryOffsetData {
        /** Offset of the newest loaded entry. */
        public int start;
        /** Offset after the oldest loaded entry. */
        public int end;
        /** Direction of the page being loaded: 0 reload, 1 older, 2 newer. */
        public int direction;
        /** Entries requested and shown by the last page. */
        public int requested;
        public int loaded;
        /** Older entries are left to load. */
        public boolean moreUp;

        /** Page of the history shown, 0 while the newest entries are loaded. */
        public int getPageIndex() {
            return (start + HISTORY_PAGE_SIZE - 1) / HISTORY_PAGE_SIZE;
        }

        @NonNull
        @Override
        public String toString() {
            return "HistoryOffsetData{start=" + start + ", end=" + end + ", direction=" + direction
                    + ", requested=" + requested + ", loaded=" + loaded + ", moreUp=" + moreUp + '}';
        }
    }

    // ---------------------------------------------------------------------------------------------
    // What the conversation types define
    // ---------------------------------------------------------------------------------------------

    /**
     * Builds the tech switch controller, from the saved state when recreated.
     */
    @NonNull
    public abstract BaseFragment restoreState(@Nullable Bundle savedInstanceState);

    /**
     * Chat controller that sends messages of this conversation type.
     */
    @NonNull
    public abstract BaseChatSession getMessageProvider();

    /**
     * File transfer controller that reports the conversation's transfers to this fragment.
     */
    @NonNull
    public abstract FileTransferBase getMessageLoader();

    @NonNull
    public abstract ChatType getChatType();

    /**
     * Chat type code of the conversation: 1 single or chatbot, 3 group, 4 broadcast, 6 group MMS.
     */
    public abstract int getSelectedCount();

    /**
     * History entry types shown in the conversation.
     */
    public abstract int getHistoryTypes();

    @Override
    public abstract HistoryFilter createFilter(int offset, int count, boolean filterOnCall);

    /**
     * Arguments of the input form (hint, limits) for the conversation.
     */
    @NonNull
    public abstract InputFormArgs getItemFactory();

    public abstract int getMenuResId();

    /**
     * Updates the share actions of the input form for the current tech.
     */
    public abstract void refreshMenu();

    /**
     * Restores what the conversation shows once the fragment is ready again, the typing state above
     * all.
     */
    public abstract void updateContent();

    /**
     * A quick share action of the input form was tapped.
     */
    public abstract void onItemClick(int position, @NonNull View view);

    @Override
    public abstract boolean onMenuItemClick(MenuItem item);

    /**
     * A file transfer of the conversation changed.
     */
    @WorkerThread
    public abstract void onEventFileTransferChanged(@NonNull FileTransferInfo info);

    /**
     * A file transfer was added to the conversation.
     */
    @WorkerThread
    public abstract void onEventFileTransferAdded(@NonNull FileTransferInfo info);

    @Override
    @NonNull
    public abstract List<AppGuideType> getSelectedItems();

    @Override
    @Nullable
    public abstract View getViewForItem(AppGuideType item);

    // ---------------------------------------------------------------------------------------------
    // Defaults the conversation types may change
    // ---------------------------------------------------------------------------------------------

    /**
     * Item type of the entry shown above the whole history (the group info header); 21 for group
     * conversations, which are the ones with such an entry.
     */
    public int getFragmentType() {
        return 21;
    }

    /**
     * Entry shown above the history once no older entries are left; none by default.
     *
     * @param flags load direction flags of the page just shown, 0 for a reload
     */
    @Nullable
    public BaseChatMessage getTopEntry(int flags) {
        return null;
    }

    /**
     * Entry shown below the history (the group invitation); none by default.
     */
    @Nullable
    public BaseChatMessage getFocusedItem() {
        return null;
    }

    /**
     * Byte limit of one instant message, handed to the input form.
     */
    public int getExtraOffset() {
        return RemoteConfig.instance.getMaxImBytes();
    }

    /**
     * Announcement flags the announcements bar of this conversation accepts: 4 for the SMS policy.
     */
    @Override
    public int getState() {
        return 4;
    }

    @Override
    @NonNull
    public String getChatId() {
        return "com.lanretix.android.cmail.APP_GUIDE_CHAT";
    }

    @Override
    @NonNull
    public IWmcOverlay getViewModel() {
        return this;
    }

    /**
     * Participant states of the conversation's messages; broadcasts have them.
     */
    @Nullable
    public ParticipantStateProvider getChatTitle() {
        return null;
    }

    /**
     * Selection of messages is offered.
     */
    public boolean isSelectionActive() {
        return !isShareMode();
    }

    /**
     * The peer has SMS latching on.
     */
    public boolean isSmsLatched() {
        return false;
    }

    /**
     * Entry shown in the history; other conversations' entries never are.
     */
    public boolean shouldShowEntry(@NonNull HistoryEntry entry) {
        return chatUri != null && ConversationIdMapper.idMatchesUri(conversationId, entry.getURI());
    }

    /**
     * Builder of the chat actions controller; the conversation type sets its resend handler.
     */
    @NonNull
    public ChatActionsController.Builder createSessionBuilder(@Nullable Bundle savedInstanceState) {
        return new ChatActionsController.Builder();
    }

    // ---------------------------------------------------------------------------------------------
    // Modes
    // ---------------------------------------------------------------------------------------------

    public boolean isNormalMode() {
        return scrollOffset == 0;
    }

    /**
     * Chat opened from the spam folder; the peer is blocked.
     */
    public boolean isMultiSelectMode() {
        return scrollOffset == 1;
    }

    /**
     * Chat embedded in a composer or share screen.
     */
    public boolean isShareMode() {
        return scrollOffset == 2;
    }

    /**
     * Hidden conversation.
     */
    public boolean isUnhideMode() {
        return scrollOffset == 3;
    }

    /**
     * Messages are selected (the action mode is on).
     */
    @Override
    public boolean isSelectionEnabled() {
        return !selectedIds.isEmpty();
    }

    // ---------------------------------------------------------------------------------------------
    // Life cycle
    // ---------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.chat_fragment, container, false);
        toolbar = root.findViewById(R.id.toolbar);
        messageList = root.findViewById(R.id.rv_chat_messages);
        rolloutBar = root.findViewById(R.id.rolloutbar);
        backgroundImageView = root.findViewById(R.id.iv_chat_background);
        slideOverLayout = root.findViewById(R.id.sorl_chat_slide_over);
        contentView = root.findViewById(R.id.fl_chat_container);
        recentMediaContainer = root.findViewById(R.id.fl_chat_recent_media);
        stickerPlayerView = root.findViewById(R.id.iv_chat_sticker_player);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        processArguments(arguments, savedInstanceState);
        if (chatUri == null) {
            UiLog.error(logTag, "onActivityCreated", "Contact URI is null. Chat screen will finish");
            closeChatScreen();
            return;
        }
        linkHandler = new CustomTabsHelper(logTag, new AnalyticsTracker(chatUri, "customTab"));
        mediaController = new ViewModelProvider(this).get(VCardLoadingViewModel.class);
        mediaController.getLoadState().observeWithListener(getViewLifecycleOwner(), new VcardLoadingObserver(this));
        isLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme);
        presenter = restoreState(savedInstanceState);
        initChatNotification(savedInstanceState != null ? savedInstanceState : new Bundle());
        announcementManager = new AnnouncementController(this, this, new ConnectivityStateMachine());
        if (savedInstanceState != null) {
            announcementManager.restoreState(savedInstanceState);
        }
        initViews(savedInstanceState);
        onRestoreState(savedInstanceState);
        setupToolbar();
        loadBackground();
        handleExternalAction(arguments, arguments.getString("com.lanretix.android.cmail.intent.extra.ACTION"));
    }

    /**
     * Reads the launch arguments.
     */
    @CallSuper
    public void processArguments(@NonNull Bundle arguments, @Nullable Bundle savedInstanceState) {
        chatUri = ChatUtils.getPhoneNumberFromBundle(arguments);
        conversationId = chatUri != null ? ConversationIdMapper.fromUri(chatUri) : null;
        scrollOffset = arguments.getInt("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 0);
        chatTitle = arguments.getString("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA");
        entryOffset = arguments.getInt("com.lanretix.android.cmail.intent.extra.EXTRA_ENTRY_OFFSET", -1);
        titleText = arguments.getCharSequence("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE");
    }

    /**
     * Builds the chat actions controller from the conversation's controllers.
     */
    @CallSuper
    public void initChatNotification(Bundle savedInstanceState) {
        final ChatActionsController.Builder builder = createSessionBuilder(savedInstanceState);
        builder.uri = chatUri;
        builder.chatType = getSelectedCount();
        builder.entryController = new ChatListEntryController(null);
        builder.locationController = new LocationController(this);
        builder.chatController = getMessageProvider();
        builder.fileTransferController = getMessageLoader();
        builder.callbackController = this;
        chatSession = builder.validate();
    }

    /**
     * Sets up the message list, the input form and the recent media panel.
     */
    @CallSuper
    public void initViews(@Nullable Bundle savedInstanceState) {
        messageAdapter = new MessageAdapter(this);
        BalloonGestureListener balloonGestureListener = new BalloonGestureListener(this);
        gestureDetector = new ChatMessageBalloonView.BalloonGestureDetector(getContext(), balloonGestureListener);
        gestureDetector.gestureListener = balloonGestureListener;
        typingItem = new IsTypingItem(getContext(), this, HistoryEntryUtils.createEmptyEntryData());
        if (messageList != null) {
            messageList.setAdapter(messageAdapter);
            messageList.addOnScrollListener(new ScrollThresholdListener(this, 8));
            messageList.addOnScrollListener(new AutoHideScrollListener(this));
            messageList.setOnTouchListener(new FragmentTouchListener(this));
        }
        if (slideOverLayout != null) {
            slideOverLayout.setOnInterceptTouchListener(this);
            // The recent media slides in from the right edge of a normal chat.
            slideOverLayout.setRightDetection(!isShareMode());
            slideOverLayout.setLeftDetection(false);
        }
        if (!isShareMode()) {
            final ChatInputFormFragment input = ensureInputForm();
            input.setSendMessageListener(this);
            input.setMessageTypeController(new ChatMessageTypeController(this));
            input.setInputActionsListener(this);
            input.setShareFilterProvider(this);
            attachShareContainer();
        }
    }

    /**
     * Adapter positions of the message rows laid out now; empty while the list is missing or
     * nothing is laid out.
     */
    public List<Integer> getVisiblePositions() {
        List<Integer> positions = new ArrayList<>();
        if (messageList == null || messageList.getLayoutManager() == null) {
            return positions;
        }
        int first = messageList.getLayoutManager().findFirstVisibleItemPosition();
        int last = messageList.getLayoutManager().findLastVisibleItemPosition();
        if (first < 0) {
            return positions;
        }
        for (int position = first; position <= last; position++) {
            positions.add(position);
        }
        return positions;
    }

    /**
     * Restores the state saved by {@link #onSaveInstanceState(Bundle)}.
     */
    @CallSuper
    public void onRestoreState(@Nullable Bundle savedInstanceState) {
        mediaState = new ChatMessageStickerController(this, savedInstanceState);
        if (savedInstanceState != null) {
            argumentsRead = savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_READ", argumentsRead);
            isRefreshing = savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_IS_TYPING", isRefreshing);
        }
    }

    /**
     * Inflates the conversation's menu into the toolbar.
     */
    @CallSuper
    public void setupToolbar() {
        if (toolbar == null) {
            return;
        }
        if (toolbar.getMenu().size() == 0 && !isShareMode()) {
            toolbar.inflateMenu(getMenuResId());
        }
        toolbar.setOnMenuItemClickListener(this);
        final FragmentActivity activity = getActivity();
        if (activity != null && !isShareMode()) {
            toolbar.setupNavigationIcon(0, activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatSession == null) {
            return;
        }
        attachPresenter();
        subscribeEvents();
        chatSession.resume();
        if (!isShareMode()) {
            ((ChatManagerImpl) ChatManager.getInstance()).setCurrentChat(chatUri);
            // Notifications of this conversation are gone once it is on screen.
            AppNotificationManager.getController().dismissNotification(5, NotificationUtils.getUriHash(chatUri));
            new AppGuideController(this, getView()).show();
        }
        updateContent();
    }

    @Override
    public void onPause() {
        if (chatSession != null) {
            onPauseHook();
            unsubscribeEvents();
            chatSession.pause();
            detachPresenter();
            if (!isShareMode()) {
                ((ChatManagerImpl) ChatManager.getInstance()).setCurrentChat(null);
            }
        }
        super.onPause();
    }

    /**
     * Runs first when the fragment pauses.
     */
    public void onPauseHook() {
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (messageList != null) {
            messageList.clearOnScrollListeners();
            messageList.setAdapter(null);
        }
        if (slideOverLayout != null) {
            slideOverLayout.setOnInterceptTouchListener(null);
        }
        historyController.filterFactory = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("BUNDLE_KEY_ARGUMENTS_READ", argumentsRead);
        if (presenter != null) {
            presenter.saveState(outState);
        }
        if (announcementManager != null) {
            announcementManager.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && isActionAllowed(requestCode, data.getAction())) {
            if (processActivityResult(requestCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A request of the chat may start: the chatbot chat refuses some of them.
     */
    public boolean isActionAllowed(int requestCode, @Nullable String action) {
        return FragmentUtils.isFragmentAlive(this);
    }

    /**
     * Handles a successful activity result; true when it was consumed.
     */
    public boolean processActivityResult(int requestCode, @NonNull Intent data) {
        if (requestCode == 86) {
            // The details screen may have changed what the chat shows.
            reloadHistory();
            return true;
        }
        if (requestCode == 2 || requestCode == 6 || requestCode == 14 || requestCode == 20) {
            // Camera, audio, location and sticker: sent once the screen is back.
            runOnUiThread(new QuickShareRunnable(requestCode, this, data));
            return true;
        }
        if (requestCode == 18) {
            // The sketch screen's saved picture.
            startFileTransferFromPath(data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH"), "SKETCH");
            return true;
        }
        if (requestCode == 11) {
            // The contacts picked for a contact card: their vCard file is built, then sent.
            final ArrayList<Contact> contacts = (ArrayList<Contact>) data.getSerializableExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT");
            VCardUtils.generateVCardFile(this, new VCardFileCallback(this, presenter.techState.ftTech),
                    contacts == null ? new ArrayList<>() : contacts);
            return true;
        }
        if (requestCode == 5 || requestCode == 47 || requestCode == 48 || requestCode == 49) {
            // Picked files: a blocked peer is offered to be unblocked first.
            if (!ChatBlockUtils.INSTANCE.promptUnblockIfBlocked(chatUri, new IntentUriCallback(this, data, requestCode, data.getAction()))) {
                startFileTransferFromFiles(requestCode, data, data.getAction());
            }
            return true;
        }
        return false;
    }

    /**
     * The vCard info sheet of a single picked contact (VCardExportTask) hands back the contact
     * with the details the user kept; its card is built and sent as the picked contacts' card is.
     */
    @Override
    public boolean handleOverlayAction(@NonNull String overlayId, @NonNull String actionId, @NonNull TypedBundle userInput) {
        if (!"com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO".equals(overlayId)
                || !"com.lanretix.android.cmail.WMCOverlay.CANCEL".equals(actionId) || !userInput.isNotEmpty()) {
            return super.handleOverlayAction(overlayId, actionId, userInput);
        }
        // With no contact extra the user backed out of the sheet, so nothing is sent.
        if (userInput.containsKey("com.lanretix.android.cmail.intent.extra.CONTACT")) {
            new VCardFileCallback(this, presenter.techState.ftTech).onResult(VCardUtils.createVCardFromBundle(userInput));
        }
        return true;
    }

    /**
     * Subscribes to the events of the conversation while the fragment is resumed.
     */
    @CallSuper
    public void subscribeEvents() {
        if (!isMultiSelectMode() && !historySubscribed) {
            HistoryManager.getInstance().subscribe(this);
            historySubscribed = true;
        }
        if (conversationId != null) {
            ChatThemeManager.subscribeEventChatThemeUpdated(conversationId, this);
            applyChatTheme(ChatThemeManager.getChatTheme(conversationId));
        }
    }

    @CallSuper
    public void unsubscribeEvents() {
        if (historySubscribed) {
            HistoryManager.getInstance().unsubscribe(this);
            historySubscribed = false;
        }
        if (conversationId != null) {
            ChatThemeManager.unsubscribeEventChatThemeUpdated(conversationId, this);
        }
    }

    /**
     * Starts the tech switch controller and reports its changes to this fragment.
     */
    @CallSuper
    public void attachPresenter() {
        presenter.listener = this;
        presenter.register();
    }

    @CallSuper
    public void detachPresenter() {
        presenter.unregister();
        presenter.listener = null;
    }

    /**
     * Asks the tech switch controller to compute the tech again.
     */
    public void refreshPresenter() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * The intent of the hosting activity is replaced; the chat shown is replaced too.
     */
    public void prepareForNewIntent() {
        hideKeyboard();
        if (isSelectionEnabled()) {
            clearSelectionMode();
        }
        final MediaExchangeFragment recentMedia = getRecentMediaFragment();
        if (recentMedia != null && slideOverLayout != null && slideOverLayout.slideVisible) {
            animateSlideOver(0, contentView.getWidth(), 0);
        }
    }

    /**
     * The hosting activity is gone or finishing.
     */
    public boolean isFinishing() {
        final FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Closes the screen of the chat.
     */
    public void closeChatScreen() {
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The chat was hidden by the user while shown in the tablet layout.
     */
    public void onChatHidden() {
        hideKeyboard();
        unsubscribeEvents();
    }

    // ---------------------------------------------------------------------------------------------
    // Tech
    // ---------------------------------------------------------------------------------------------

    @Override
    @UiThread
    @CallSuper
    public void onItemChanged(TechInfo tech, OverlayCallbacks techSettings) {
        currentTech = tech;
        currentTechSettings = techSettings;
        updateInputFormState();
    }

    @Override
    @UiThread
    public void onListChanged(CopyOnWriteArrayList techs) {
        // The share actions depend on the available techs.
        refreshMenu();
    }

    /**
     * Settings of the service changed.
     */
    @CallSuper
    public void onConfigurationUpdated(@NonNull Configuration configuration, boolean changed) {
        refreshPresenter();
    }

    /**
     * The SMS policy is needed before the chat may go on over a legacy tech; it is requested then.
     *
     * @return true when the request took over, so the caller stops
     */
    public boolean checkCameraPermission(boolean legacyTech) {
        if (legacyTech && !SMSPolicyHelper.getInstance().isEnabled(getActivity())) {
            requestSmsPolicy();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Input form
    // ---------------------------------------------------------------------------------------------

    /**
     * Input form child fragment, null in share mode or before it was created.
     */
    @Nullable
    public ChatInputFormFragment getInputFragment() {
        if (!isAdded()) {
            return null;
        }
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_input_form);
        return fragment instanceof ChatInputFormFragment ? (ChatInputFormFragment) fragment : null;
    }

    /**
     * Creates the input form child fragment unless it exists.
     */
    @NonNull
    public ChatInputFormFragment ensureInputForm() {
        ChatInputFormFragment fragment = getInputFragment();
        if (fragment == null) {
            fragment = new ChatInputFormFragment();
            fragment.setMessageTypeController(new ChatMessageTypeController(this));
            fragment.setArguments(createInputFormArguments());
            fragment.setTargetFragment(this, REQUEST_CODE_INPUT_FORM);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_input_form, fragment)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Arguments of the input form: those of the conversation type and the conversation itself.
     */
    @NonNull
    public Bundle createInputFormArguments() {
        final Bundle bundle = getItemFactory().toBundle();
        bundle.putSerializable(".intent.extra.EXTRA_CONVERSATION_URI", chatUri);
        bundle.putInt(".intent.extra.EXTRA_INPUT_MAX_BYTES_FOR_IM", getExtraOffset());
        bundle.putBoolean(".intent.extra.EXTRA_HAS_QUICK_SHARE", !isShareMode());
        bundle.putBoolean(".intent.extra.EXTRA_HAS_SHARE_BUTTON", !isShareMode());
        bundle.putBoolean(".intent.extra.EXTRA_HAS_CHAR_COUNTER", true);
        bundle.putBoolean(".intent.extra.EXTRA_SEND_BUTTON", true);
        return bundle;
    }

    /**
     * Brings the input form and the share panel in line with the current tech.
     */
    @UiThread
    public void updateInputFormState() {
        final ChatInputFormFragment input = getInputFragment();
        if (input == null || currentTech == null || currentTechSettings == null) {
            return;
        }
        input.onTechnologyChanged(currentTech, currentTechSettings);
        // The share panel follows the tech too, as the composer's does.
        final ShareContainerFragment share = getShareContainerFragment();
        if (share != null) {
            share.setTech(currentTech, currentTechSettings);
        }
    }

    /**
     * The input form shows or hides with the chat state (hidden in share and spam mode).
     */
    @UiThread
    public void updateInputVisibility() {
        final View view = getView();
        if (view == null) {
            return;
        }
        final View container = view.findViewById(R.id.fl_input_form);
        if (container != null) {
            container.setVisibility(isShareMode() || isMultiSelectMode() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A dialog of the chat was closed with a choice; the input form shows again.
     */
    @UiThread
    @CallSuper
    public void onDialogDismissedWithSuccess() {
        updateInputVisibility();
    }

    @UiThread
    public void updateInputState() {
        updateInputVisibility();
        updateInputFormState();
    }

    @UiThread
    public void updateComposerState() {
        refreshMenu();
    }

    /**
     * Puts text, subject and attachments composed elsewhere in the input form.
     */
    @UiThread
    @CallSuper
    public void applyComposedMessage(@NonNull ChatInputFormFragment input, @Nullable String message,
                                     @Nullable String subject, @Nullable ArrayList attachments) {
        if (!TextUtils.isEmpty(message)) {
            input.setInputText(message, true);
        }
        if (!TextUtils.isEmpty(subject)) {
            input.setSubject(subject);
        }
        if (attachments != null && !attachments.isEmpty()) {
            input.setAttachments(attachments);
        }
    }

    /**
     * Sends the launch text once, when the arguments ask for it (or schedules it, when they ask for that).
     *
     * @return true when the text was sent
     */
    @UiThread
    public boolean consumeShareAction() {
        final Bundle arguments = getArguments();
        if (arguments == null || TextUtils.isEmpty(titleText)
                || !arguments.getBoolean("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", false)) {
            return false;
        }
        final int simSlot = arguments.getInt("com.lanretix.android.cmail.intent.extra.SIM_SLOT", -1);
        if (arguments.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_SHOULD_SCHEDULE_MESSAGE", false)) {
            // The composer scheduled the text (on the chat tech) for the time picked there.
            scheduleMessage(titleText.toString(),
                    new Date(arguments.getLong("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_SCHEDULE_MESSAGE_DATE_IN_MILLIS")), 2);
        } else {
            sendMessage(titleText.toString(), simSlot, false, new ArrayList<>());
        }
        titleText = "";
        return true;
    }

    /**
     * Sends a text message of the input form.
     *
     * @param animate the send button plays its animation once sent, and the form's text is dropped
     */
    public void sendMessage(@NonNull String text, int simSlot, boolean animate, @NonNull List<String> mentions) {
        final boolean legacyTech = currentTech != null && TechUtils.isFileTransferTech(currentTech);
        chatSession.chatController.sendTextMessageInternal(text, legacyTech, simSlot, ChatUtils.createPlainTextMediaType(),
                ChatUtils.getSmsToMmsConversionMode(), new ArrayList<>(), animate,
                new TextMessageCallback(this, !legacyTech));
        if (animate) {
            final ChatInputFormFragment input = getInputFragment();
            if (input != null) {
                input.setInputText("", true);
            }
            runOnUiThread(new InputFormRefresher(new ChatActionCallback(this, false, true), true));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Attach actions: their results come back through QuickShareRunnable and IntentUriCallback
    // ---------------------------------------------------------------------------------------------

    /**
     * Sends the resources to the conversation through the file transfer manager, over the file
     * tech of the chat's tech state.
     */
    private void startFileTransfer(@NonNull ArrayList<?> resources, int ftTech, int simSlot, int outputDataType,
                                   boolean prompt, @NonNull String extraInfo, @Nullable FileTransferResize.ResizeOption size) {
        final FtStartOperationState state = new FtStartOperationState(0, FileTransferUtils.hashUri(chatUri), extraInfo);
        state.chatType = getSelectedCount();
        state.recipientUris = ListUtils2.listOf(chatUri);
        state.predefinedSlotId = simSlot;
        state.predefinedTech = ftTech;
        state.baseResources = resources;
        state.outputDataType = outputDataType;
        state.predefinedSize = size;
        state.shouldPromptUser = prompt;
        state.extraInfo = extraInfo;
        FileTransferManager.getInstance().startFileTransfer(state, this);
    }

    /**
     * The camera's photo or video (request 2) is sent as taken, a photo at the size picked there.
     */
    public void startFileTransferFromCamera(@NonNull Intent data, int ftTech, int simSlot, @NonNull String extraInfo) {
        final boolean video = data.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO");
        final Uri file = data.getParcelableExtra(video ? "com.lanretix.android.cmail.intent.extra.CAMERA_VIDEO"
                : "com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE");
        if (file == null) {
            UiLog.error(logTag, "startFileTransferFromCamera", "does not have the expected extras");
            return;
        }
        final MediaSize size = video ? null : (MediaSize) data.getSerializableExtra("com.lanretix.android.cmail.intent.extra.IMAGE_SIZE");
        startFileTransfer(ResourceFactory.createUriResources(ListUtils2.listOf(file)), ftTech, simSlot, 2, false,
                extraInfo, size == null ? null : FileTransferUtils.toTransformationSize(size));
    }

    /**
     * The recorded or picked audio file (request 6) is sent.
     */
    public void startFileTransferFromAudio(int ftTech, int simSlot, @NonNull Intent data) {
        final String path = data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_URI");
        if (path == null) {
            UiLog.error(logTag, "startFileTransferFromAudio", "no audio file");
            return;
        }
        startFileTransfer(ResourceFactory.createSimpleResources(ListUtils2.listOf(
                new SimpleResourceObject(path, MediaTypeUtils.getMimeType(path)))), ftTech, simSlot, 2, true, "AUDIO", null);
    }

    /**
     * The picked sticker (request 20) is sent; an MMS (file tech 4) carries no sticker.
     */
    public void shareSticker(int ftTech, int simSlot, @NonNull Intent data) {
        final Sticker sticker = data.getParcelableExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER");
        if (sticker == null || ftTech == 4) {
            UiLog.error(logTag, "shareSticker", "sticker=" + sticker + " ftTech=" + ftTech);
            return;
        }
        startFileTransfer(ResourceFactory.createStickerResources(ListUtils2.listOf(sticker)), ftTech, simSlot, 7, true, "", null);
    }

    /**
     * The sketch drawn for the chat (request 18) is sent as saved; none was saved when the path is null.
     */
    public void startFileTransferFromPath(@Nullable String path, @NonNull String extraInfo) {
        if (path != null) {
            startFileTransfer(ResourceFactory.createUriResources(ListUtils2.listOf(FileUtilsKt.getFileUri(path))),
                    presenter.techState.ftTech, -1, 2, true, extraInfo, null);
        }
    }

    /**
     * The place picked in the location screen (request 14) is sent to the conversation.
     */
    public void handleLocationShare(@NonNull Intent data, boolean legacyTech, boolean quickShare) {
        UiLog.debug(logTag, "handleLocationShare", "legacyTech=" + legacyTech + " quickShare=" + quickShare);
        if (data.getExtras() != null) {
            chatSession.locationController.sendLocation(data.getExtras(), chatUri, legacyTech);
        }
    }

    /**
     * The picked files (their paths, else the result's content URI) are fetched and then sent.
     */
    public void startFileTransferFromFiles(int requestCode, @NonNull Intent data, @Nullable String action) {
        final ArrayList<String> paths = data.getStringArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_BROWSER_FILE_PATHS");
        final ArrayList<Uri> uris = ListUtils2.isNullOrEmpty(paths) ? ListUtils2.listOf(data.getData()) : FileUtilsKt.toFileUris(paths);
        UiLog.debug(logTag, "startFileTransferFromFiles", "requestCode=" + requestCode + " action=" + action + " files=" + uris.size());
        FileTransferUtils.sendFileTransferRequest(ResourceFactory.createUriResources(uris),
                new FileTransferUrisCallback(this, presenter.techState.ftTech));
    }

    /**
     * Sends subject, text and attachments of the input form as one MMS to the conversation; the chat
     * hears of a failure as for a text (TextMessageCallback, no retry: an MMS is not sent again as SMS).
     */
    @Override
    @SuppressWarnings("unchecked")
    public void sendMms(int simSlotId, @NonNull String subject, @NonNull String messageText, @Nullable List<?> attachments,
                        boolean showUnreachableContacts, boolean suppressReportsFromAttachment) {
        UiLog.debug(logTag, "sendMms", "simSlotId=" + simSlotId + " attachments=" + (attachments == null ? 0 : attachments.size())
                + " showUnreachableContacts=" + showUnreachableContacts + " suppressReports=" + suppressReportsFromAttachment);
        final ChatMmsFileTransferListener listener = new ChatMmsFileTransferListener(chatSession.chatController,
                new androidx.core.util.Pair<>(new TextMessageCallback(this, false), messageText));
        FileTransferManager.getInstance().sendComposedMmsFile(listener, chatSession.chatController.getChatType(),
                ListUtils2.listOf(chatUri), subject, messageText, (List<AttachmentItem>) attachments, simSlotId);
        runOnUiThread(new InputFormRefresher(new ChatActionCallback(this, false, true), true));
    }

    /**
     * The composer hosting this chat sends: tech changes stop reaching this chat until it resumes
     * ({@link #attachPresenter()} sets the listener again).
     */
    public void pauseTechSwitch() {
        if (presenter != null) {
            presenter.listener = null;
        }
    }

    /**
     * The conversation takes messages: not in share mode and not a blocked chat of the spam folder.
     */
    public boolean canSend() {
        return !isShareMode() && !isMultiSelectMode();
    }

    /**
     * A message of the chat went out; the list goes to the newest message.
     */
    @CallSuper
    public void onMessageSent(boolean silent) {
        if (!silent) {
            runOnUiThread(this::scrollToLatestMessage);
        }
    }

    /**
     * The composing state of the user changed; it is sent to the peer.
     */
    public void onResult(@NonNull String field, @NonNull String value, boolean composing) {
        setToolbarVisible(composing);
    }

    /**
     * Sends the composing state of the user to the peer.
     */
    public void setToolbarVisible(boolean composing) {
        chatSession.chatController.setComposing(composing);
    }

    // ---------------------------------------------------------------------------------------------
    // Toolbar and keyboard
    // ---------------------------------------------------------------------------------------------

    /**
     * Redraws the toolbar menu.
     */
    @UiThread
    public void invalidateOptions() {
        if (toolbar != null) {
            toolbar.clearMenu();
            setupToolbar();
        }
    }

    /**
     * Sets the toolbar avatar, title and menu again.
     */
    @UiThread
    public void refreshPresenterInit() {
        refreshMenu();
    }

    @UiThread
    public void hideKeyboard() {
        final View view = getView();
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The passcode screen is not covering the chat.
     */
    public boolean isNotPasscodeScreen() {
        return !(getActivity() instanceof com.lanretix.android.cmail.backup.ui.passcode.BackupPasscodeActivity);
    }

    // ---------------------------------------------------------------------------------------------
    // Announcements
    // ---------------------------------------------------------------------------------------------

    /**
     * An announcement of the bar was tapped.
     */
    @Override
    @UiThread
    @CallSuper
    public void onMessageAdded(@NonNull AnnouncementParams params) {
        if (params.type == 4 && !SMSPolicyHelper.getInstance().isEnabled(getActivity())) {
            requestSmsPolicy();
        }
    }

    @Override
    public void onMessageRemoved(@NonNull AnnouncementParams params) {
        UiLog.debug(logTag, "onMessageRemoved", "type=" + params.type);
    }

    @Override
    @Nullable
    public AnnouncementView getLiveData() {
        return rolloutBar;
    }

    // ---------------------------------------------------------------------------------------------
    // History
    // ---------------------------------------------------------------------------------------------

    /**
     * Loads the history again around the entry the chat opens at, or the oldest unread entry.
     */
    @UiThread
    public void reloadHistory() {
        if (chatUri == null || messageAdapter == null) {
            return;
        }
        historyController.filterFactory = this;
        final int offset = Math.max(entryOffset, 0);
        final HistoryFilter filter = createFilter(offset, 1, false);
        COMLibApp.comLibCoreInstance().apis().history().loadChat(
                new ChatLoadedCallback(historyController, entryOffset), chatUri, filter, false);
    }

    /**
     * Loads a page of the history in place of the shown one.
     */
    public void loadHistory(int offset, int count, boolean filterOnCall) {
        loadPage(offset, count, filterOnCall, 0);
    }

    /**
     * Loads the next page: 1 older entries, 2 newer entries.
     */
    @UiThread
    public void loadMoreHistory(int direction) {
        if (isLoadingHistory) {
            return;
        }
        runOnUiThread(new RemoveLoadMoreRunnable(this, direction));
        final HistoryOffsetData data = historyOffsetData;
        if (FlowUtils.intersects(direction, 1L)) {
            loadPage(data.end, HISTORY_PAGE_SIZE, false, 1);
        } else if (FlowUtils.intersects(direction, 2L) && data.start > 0) {
            final int offset = Math.max(0, data.start - HISTORY_PAGE_SIZE);
            loadPage(offset, data.start - offset, false, 2);
        }
    }

    public void loadPage(int offset, int count, boolean filterOnCall, int direction) {
        final HistoryOffsetData data = historyOffsetData;
        isLoadingHistory = true;
        data.direction = direction;
        data.requested = count;
        data.loaded = 0;
        if (direction == 0) {
            data.start = offset;
            data.end = offset + count;
        } else if (direction == 1) {
            data.end = offset + count;
        }
        COMLibApp.comLibCoreInstance().apis().history().loadChat(new ChatHistoryLoader(this, direction), chatUri,
                createFilter(offset, count, filterOnCall), false);
    }

    /**
     * Older entries are left to load.
     */
    public boolean hasSelection() {
        return historyOffsetData.moreUp;
    }

    /**
     * Newer entries are left to load (the chat opened at an older entry).
     */
    public boolean hasRecentSpecialMessage() {
        return historyOffsetData.start > 0;
    }

    /**
     * Index of the load-more row at the top of the list, -1 for none.
     */
    public int findFirstSentIndex() {
        final int count = messageAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            final BaseChatMessage item = messageAdapter.getMessageAt(i);
            if (item != null && item.getLayoutResId() == ITEM_TYPE_LOAD_MORE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows a page of history entries, in date order, as the page loaded in
     * {@link HistoryOffsetData#direction} asks: in place of the list, above it or below it.
     */
    @UiThread
    public void insertEntries(@NonNull List entries) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final HistoryOffsetData data = historyOffsetData;
        data.loaded = entries.size();
        final ArrayList<BaseChatMessage<?>> views = new ArrayList<>(entries.size() * 2);
        HistoryEntry previous = data.direction == 2 ? lastHistoryEntry() : null;
        for (Object item : entries) {
            final HistoryEntry entry = (HistoryEntry) item;
            if (isNewDay(previous, entry)) {
                views.add(ChatMessageViewFactory.createSeparatorView(context, this, entry.getHistoryTimestamp(), entry));
            }
            if (historyController.historyId != null && entry.getHistoryId().equals(historyController.historyId)) {
                views.add(new UnreadSeparatorItem(context, this, entry));
            }
            addMessageView(views, views.size(), ChatMessageViewFactory.createMessageView(context, this, entry));
            previous = entry;
        }
        if (data.direction == 0) {
            messageAdapter.items.clear();
            messageAdapter.items.addAll(views);
            if (shareEnabled) {
                messageAdapter.items.add(typingItem);
            }
            messageAdapter.notifyDataSetChanged();
        } else if (data.direction == 1) {
            // The older page ends on the day the list starts with: that day's separator goes above the page.
            final BaseChatMessage top = messageAdapter.getMessageAt(0);
            if (top instanceof DateSeparatorItem && previous != null && !isNewDay(previous, ((DateSeparatorItem) top).historyEntry2)) {
                messageAdapter.items.remove(0);
                messageAdapter.notifyItemRemoved(0);
            }
            messageAdapter.items.addAll(0, views);
            messageAdapter.notifyItemRangeInserted(0, views.size());
        } else {
            final int index = bottomInsertIndex();
            messageAdapter.items.addAll(index, views);
            messageAdapter.notifyItemRangeInserted(index, views.size());
        }
        // A skipped read tracking pass applies to one load only.
        if (skipReadTracking) {
            skipReadTracking = false;
        } else {
            trackReadEntries(entries);
        }
    }

    /**
     * The entries shown are read: the incoming texts, files and locations among them that are not
     * displayed yet are marked displayed in the engine (a group chat's messages through the group
     * chat API, the rest through the conversation, as FileTransferAPI and GeolocationAPI mark
     * theirs), and the newest history position shown is kept. A chat shared into marks nothing.
     */
    @UiThread
    public void trackReadEntries(@NonNull List entries) {
        if (isShareMode()) {
            return;
        }
        for (Object item : entries) {
            final HistoryEntry entry = (HistoryEntry) item;
            final HistoryID id = entry.getHistoryId();
            if (ReadTracker.isTrackable(entry)) {
                readTracker.trackedEntryIds.add(id.getEntryId());
                if (entry.isGC() && id.getEntryType() == HistoryDefinitions.HISTORY_ENTRY_CHAT) {
                    COMLibApp.comLibInstance().apis().groupChat().setMessageDisplayed(id.getEntryId());
                } else {
                    COMLibApp.comLibInstance().apis().conversation().setDisplayed(new EntryId(id));
                }
            }
            // latestPosition only moves forward; an older load never lowers it.
            if (readTracker.latestPosition.compareTo(entry.getHistoryPosition()) <= 0) {
                readTracker.latestPosition = entry.getHistoryPosition();
            }
        }
    }

    /**
     * Applies the queued entry changes once a page was shown, and adds the load-more rows.
     */
    @UiThread
    public void processPendingEntries() {
        final HistoryOffsetData data = historyOffsetData;
        if (data.direction != 2) {
            // A full page means older entries may be left.
            data.moreUp = data.loaded > 0 && data.loaded >= data.requested;
        } else {
            // The newer page is shown (its load-more row went while newer entries were left).
            data.start -= data.requested;
        }
        final Context context = getContext();
        if (context != null && messageAdapter != null) {
            // The bottom entry an earlier load showed goes; the current one, if any, comes below.
            final BaseChatMessage shown = getFocusedItemShown();
            if (shown != null && shown.getLayoutResId() != ITEM_TYPE_LOAD_MORE) {
                final int last = messageAdapter.getItemCount() - 1;
                messageAdapter.removeAt(last);
                messageAdapter.notifyRemoved(last);
            }
            if (data.moreUp && findFirstSentIndex() == -1) {
                messageAdapter.insertAt(0, ChatMessageViewFactory.createLoadMoreView(context, this, 1));
                messageAdapter.notifyInserted(0);
            }
            if (hasRecentSpecialMessage()) {
                final int index = messageAdapter.getItemCount();
                messageAdapter.insertAt(index, ChatMessageViewFactory.createLoadMoreView(context, this, 2));
                messageAdapter.notifyInserted(index);
            }
            final BaseChatMessage bottom = getFocusedItem();
            if (bottom != null && !hasRecentSpecialMessage()) {
                final int index = bottomInsertIndex();
                messageAdapter.insertAt(index, bottom);
                messageAdapter.notifyInserted(index);
            }
        }
        if (data.direction == 0) {
            scrollOnMessagesLoaded();
        }
        final ArrayList<HistoryEntry> added = new ArrayList<>(pendingEntriesAdded);
        final ArrayList<HistoryEntry> updated = new ArrayList<>(pendingEntriesUpdated);
        final ArrayList<HistoryID> deleted = new ArrayList<>(pendingEntriesDeleted);
        pendingEntriesAdded.clear();
        pendingEntriesUpdated.clear();
        pendingEntriesDeleted.clear();
        handleAddedEntries(added);
        handleUpdatedEntries(updated);
        handleDeletedEntries(deleted);
        handleHistoryReady();
    }

    /**
     * A page of history is shown and the queued changes applied.
     */
    @UiThread
    @CallSuper
    public void handleHistoryReady() {
        updateInputVisibility();
    }

    /**
     * After a reload the list goes to the entry the chat opened at, else to the newest entry.
     */
    @UiThread
    public void scrollOnMessagesLoaded() {
        final HistoryID target = historyController.lastHistoryId;
        final int position = target != null && target.getEntryId() >= 0 && entryOffset > 0
                ? messageAdapter.getPosition(target) : -1;
        if (position >= 0 && messageList != null) {
            messageList.scrollToPosition(position);
        } else {
            scrollToLatestMessage();
        }
    }

    @Override
    @WorkerThread
    public void onEventEntriesChanged(List<HistoryEntry> added, List<HistoryEntry> updated, List<HistoryID> removed) {
        final ArrayList<HistoryEntry> addedEntries = new ArrayList<>();
        final ArrayList<HistoryEntry> updatedEntries = new ArrayList<>();
        // Every conversation's changes come here: only this conversation's are shown, those added of the chat's types.
        for (HistoryEntry entry : added) {
            if (ConversationIdMapper.idMatchesUri(conversationId, entry.getURI()) && shouldShowEntry(entry)
                    && FlowUtils.intersects(getHistoryTypes(), entry.getHistoryId().getEntryType())) {
                addedEntries.add(entry);
            }
        }
        for (HistoryEntry entry : updated) {
            if (ConversationIdMapper.idMatchesUri(conversationId, entry.getURI()) && shouldShowEntry(entry)) {
                updatedEntries.add(entry);
            }
        }
        final ArrayList<HistoryID> deletedEntries = new ArrayList<>(removed);
        if (addedEntries.isEmpty() && updatedEntries.isEmpty() && deletedEntries.isEmpty()) {
            return;
        }
        runOnUiThread(new HistoryEntriesChangedRunnable(this, addedEntries, updatedEntries, deletedEntries));
    }

    /**
     * New entries of the conversation go to the bottom, unless newer entries are still to load.
     */
    @UiThread
    public void handleAddedEntries(@NonNull List entries) {
        final Context context = getContext();
        if (entries.isEmpty() || context == null || messageAdapter == null || hasRecentSpecialMessage()) {
            return;
        }
        final boolean atBottom = isScrolledToBottom();
        HistoryEntry previous = lastHistoryEntry();
        final ArrayList<HistoryEntry> shown = new ArrayList<>();
        for (Object item : entries) {
            final HistoryEntry entry = (HistoryEntry) item;
            if (messageAdapter.getPosition(entry.getHistoryId()) >= 0) {
                continue;
            }
            shown.add(entry);
            final int index = bottomInsertIndex();
            if (isNewDay(previous, entry)) {
                messageAdapter.insertAt(index, ChatMessageViewFactory.createSeparatorView(context, this, entry.getHistoryTimestamp(), entry));
                messageAdapter.notifyInserted(index);
            }
            final int messageIndex = bottomInsertIndex();
            if (addMessageView(messageAdapter.items, messageIndex, ChatMessageViewFactory.createMessageView(context, this, entry))) {
                messageAdapter.notifyInserted(messageIndex);
            } else {
                messageAdapter.refreshItem(messageIndex - 1);
            }
            previous = entry;
        }
        historyOffsetData.end += shown.size();
        trackReadEntries(shown);
        if (atBottom) {
            scrollToLatestMessage();
        } else {
            showNewMessageSnackbar();
        }
    }

    @UiThread
    public void handleUpdatedEntries(@NonNull List entries) {
        if (messageAdapter == null) {
            return;
        }
        for (Object item : entries) {
            final HistoryEntry entry = (HistoryEntry) item;
            final int position = messageAdapter.getPosition(entry.getHistoryId());
            if (position < 0) {
                continue;
            }
            relinkMessages(position, messageAdapter.getMessageAt(position), entry);
        }
    }

    @UiThread
    public void handleDeletedEntries(@NonNull List ids) {
        if (messageAdapter == null) {
            return;
        }
        for (Object item : ids) {
            final int position = messageAdapter.getPosition((HistoryID) item);
            if (position < 0) {
                continue;
            }
            messageAdapter.removeAt(position);
            messageAdapter.notifyRemoved(position);
            historyOffsetData.end = Math.max(historyOffsetData.start, historyOffsetData.end - 1);
        }
    }

    /**
     * Shows a changed entry in the row at the position.
     */
    @UiThread
    public void relinkMessages(int position, @Nullable BaseChatMessage message, @NonNull HistoryEntry entry) {
        if (message == null) {
            return;
        }
        message.setHistoryEntry(entry);
        messageAdapter.refreshItem(position);
    }

    /**
     * Redraws the row at the position with the entry it holds.
     */
    @UiThread
    public void relinkMessages(int position, @Nullable BaseChatMessage message) {
        if (message != null) {
            relinkMessages(position, message, message.historyEntry);
        }
    }

    /**
     * Redraws the rows shown.
     */
    public void postUiUpdate() {
        runOnUiThread(() -> {
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The state of the conversation changed: input form and share actions follow.
     */
    public void resetChatWindow() {
        runOnUiThread(() -> {
            updateInputFormState();
            refreshMenu();
        });
    }

    /**
     * Puts an entry's view at the index of the rows, as ChatListUpdateRunnable2 builds a page: the
     * view takes its grouping state from the row above, and one call's entries (types 16, 8 and 32
     * of the same call id) are one cell with the short labels. False when no row was added.
     */
    private static boolean addMessageView(@NonNull List<BaseChatMessage<?>> rows, int index, @NonNull BaseChatMessage<?> view) {
        final BaseChatMessage<?> previous = index > 0 ? rows.get(index - 1) : null;
        ChatEntryUtils.updateGroupingState(previous, view);
        final int type = view.historyEntry.getHistoryId().getEntryType();
        final int previousType = previous != null ? previous.historyEntry.getHistoryId().getEntryType() : 0;
        if (!((type == 8 && previousType == 16) || (type == 16 && previousType == 8) || (type == 32 && (previousType == 16 || previousType == 8)))
                || ((Call) ((HistoryEntryData) view.historyEntry).getData()).getId() != ((Call) ((HistoryEntryData) previous.historyEntry).getData()).getId()) {
            rows.add(index, view);
            return true;
        }
        final CallEntryMessageBinder cell = (CallEntryMessageBinder) (type == 16 ? view : previous);
        cell.useShortLabels = true;
        rows.set(index - 1, cell);
        return false;
    }

    @Nullable
    private HistoryEntry lastHistoryEntry() {
        for (int i = messageAdapter.getItemCount() - 1; i >= 0; i--) {
            final BaseChatMessage item = messageAdapter.getMessageAt(i);
            if (item != null && item.historyEntry != null && item.historyEntry.getHistoryId().getEntryId() >= 0) {
                return item.historyEntry;
            }
        }
        return null;
    }

    /**
     * Index new rows take at the bottom: above the typing indicator and the bottom entry.
     */
    private int bottomInsertIndex() {
        int index = messageAdapter.getItemCount();
        while (index > 0) {
            final BaseChatMessage item = messageAdapter.getMessageAt(index - 1);
            if (item == typingItem || (item != null && item == getFocusedItemShown())) {
                index--;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * The bottom entry (getFocusedItem) when it is the last row: a row of no history entry that is
     * neither the typing row, the header nor a date separator.
     */
    @Nullable
    private BaseChatMessage getFocusedItemShown() {
        final int count = messageAdapter.getItemCount();
        if (count == 0) {
            return null;
        }
        final BaseChatMessage last = messageAdapter.getMessageAt(count - 1);
        return last != null && last.historyEntry != null && last.historyEntry.getHistoryId().getEntryId() < 0
                && last != typingItem && last.getLayoutResId() != getFragmentType() && !(last instanceof DateSeparatorItem) ? last : null;
    }

    private static boolean isNewDay(@Nullable HistoryEntry previous, @NonNull HistoryEntry entry) {
        if (previous == null) {
            return true;
        }
        final Date before = previous.getHistoryTimestamp();
        final Date after = entry.getHistoryTimestamp();
        if (before == null || after == null) {
            return false;
        }
        final Calendar first = Calendar.getInstance();
        first.setTime(before);
        final Calendar second = Calendar.getInstance();
        second.setTime(after);
        return first.get(Calendar.YEAR) != second.get(Calendar.YEAR)
                || first.get(Calendar.DAY_OF_YEAR) != second.get(Calendar.DAY_OF_YEAR);
    }

    // ---------------------------------------------------------------------------------------------
    // List rebuild (ChatListUpdateRunnable2): the rows of insertEntries/processPendingEntries
    // ---------------------------------------------------------------------------------------------

    /**
     * Where the list opens: the oldest unread entry (entry id -1 for none) and how the list scrolls
     * after a load: 1 to the entry the chat opened at, 0 as {@link #scrollAfterLoad(boolean, int)}'s
     * force flag says.
     */
    public static final class UnreadAnchor {
        public final HistoryID historyId;
        public final int scrollMode;

        public UnreadAnchor(@NonNull HistoryID historyId, int scrollMode) {
            this.historyId = historyId;
            this.scrollMode = scrollMode;
        }
    }

    /**
     * Scroll state of the message list.
     */
    public final class ScrollHelper {
        public boolean isIdle() {
            return messageList == null || messageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        }
    }

    public final ScrollHelper scrollHelper = new ScrollHelper();

    /** The introduction of a new conversation was asked for already. */
    public boolean introductionRequested;

    /** The unread separator is placed, or there is none: no scroll to it is left to post. */
    public boolean unreadPositionHandled;

    /** The next rebuild leaves the read tracking alone. */
    public boolean skipReadTracking;

    /** What the chat has shown: the entries it marked displayed, the newest position shown. */
    public final ReadTracker readTracker = new ReadTracker();

    /** Entries to highlight once a rebuild shows them. */
    public final ArrayList<HistoryID> pendingHighlights = new ArrayList<>();

    @NonNull
    public UnreadAnchor getUnreadAnchor() {
        final HistoryID unread = historyController.historyId;
        final HistoryID target = historyController.lastHistoryId;
        final int scrollMode = target != null && target.getEntryId() >= 0 && entryOffset > 0 ? 1 : 0;
        return new UnreadAnchor(unread != null ? unread : new HistoryID(0, -1), scrollMode);
    }

    public int getEntryTypeFilter() {
        return getHistoryTypes();
    }

    @NonNull
    public HistoryOffsetData getPagination() {
        return historyOffsetData;
    }

    /**
     * No message can be written in the conversation.
     */
    public boolean isReadOnly() {
        return !isInputEnabled();
    }

    /**
     * Date separator above the item when its day differs from the previous item's, else null.
     */
    @Nullable
    public BaseChatMessage createDateSeparator(@Nullable BaseChatMessage previous, @NonNull BaseChatMessage item) {
        final Context context = getContext();
        final HistoryEntry entry = item.historyEntry;
        if (context == null || entry == null || entry.getHistoryId().getEntryId() < 0) {
            return null;
        }
        final HistoryEntry before = previous != null ? previous.historyEntry : null;
        if (!isNewDay(before != null && before.getHistoryId().getEntryId() >= 0 ? before : null, entry)) {
            return null;
        }
        return ChatMessageViewFactory.createSeparatorView(context, this, entry.getHistoryTimestamp(), entry);
    }

    /**
     * Entry shown below the history (the group invitation) while no newer entries are left to load.
     */
    @Nullable
    public BaseChatMessage createStatusCell() {
        return hasRecentSpecialMessage() ? null : getFocusedItem();
    }

    /**
     * Entry shown above the history; flags are the load direction flags, 0 for a reload.
     */
    @Nullable
    public BaseChatMessage createHeaderCell(int flags) {
        return getTopEntry(flags);
    }

    /**
     * The load-more rows of the page: older entries (first, anchored at the top) and newer entries
     * (second, anchored at the bottom, -1); none for an empty list.
     */
    @Nullable
    public android.util.Pair<MessageImageViewHolder, MessageImageViewHolder> buildPaginationCells(int itemCount, int flags) {
        final Context context = getContext();
        if (context == null || itemCount == 0) {
            return null;
        }
        MessageImageViewHolder older = null;
        MessageImageViewHolder newer = null;
        if (hasSelection()) {
            older = ChatMessageViewFactory.createLoadMoreView(context, this, 1);
            older.anchorIndex = 0;
        }
        if (hasRecentSpecialMessage()) {
            newer = ChatMessageViewFactory.createLoadMoreView(context, this, 2);
            newer.anchorIndex = -1;
        }
        return new android.util.Pair<>(older, newer);
    }

    /**
     * Index a row anchored at anchorIndex takes in a list of size rows; -1 is the bottom.
     */
    public static int insertIndexFor(int size, int anchorIndex) {
        return anchorIndex < 0 ? size : Math.min(anchorIndex, size);
    }

    public void stopScroll() {
        if (messageList != null) {
            messageList.stopScroll();
        }
    }

    /**
     * Brings a message into view and redraws it.
     */
    @UiThread
    public void highlightMessage(@NonNull BaseChatMessage message) {
        final int position = messageAdapter.items.indexOf(message);
        if (position < 0 || messageList == null) {
            return;
        }
        messageList.scrollToPosition(position);
        messageAdapter.refreshItem(position);
    }

    /**
     * After a rebuild: to the newest entry when forced, to the entry the chat opened at for scroll
     * mode 1, else the list stays where it is.
     */
    @UiThread
    public void scrollAfterLoad(boolean forceToBottom, int scrollMode) {
        if (scrollMode == 1) {
            scrollOnMessagesLoaded();
        } else if (forceToBottom) {
            scrollToLatestMessage();
        }
    }

    /**
     * Sends a failed location message again (its resend button), over RCS.
     *
     * @param info      the location of the row
     * @param messageId adapter position of the row
     */
    public void resendLocationMessage(@NonNull FileTransferInfo info, int messageId) {
        chatSession.resendLocation((Location) info, false);
    }

    /**
     * Scrolls to the unread separator, if one is shown.
     */
    @UiThread
    public void scrollToUnreadSeparator() {
        if (messageList == null || messageAdapter == null) {
            return;
        }
        for (int i = 0, count = messageAdapter.getItemCount(); i < count; i++) {
            if (messageAdapter.getMessageAt(i) instanceof UnreadSeparatorItem) {
                messageList.scrollToPosition(i);
                return;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Message list
    // ---------------------------------------------------------------------------------------------

    @UiThread
    public void scrollToLatestMessage() {
        if (messageList != null && messageAdapter != null && messageAdapter.getItemCount() > 0) {
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs the action on each row of the list.
     */
    @UiThread
    public void forEachMessage(@NonNull androidx.core.util.Consumer<BaseChatMessage> action) {
        if (messageAdapter == null) {
            return;
        }
        for (int i = 0, count = messageAdapter.getItemCount(); i < count; i++) {
            final BaseChatMessage message = messageAdapter.getMessageAt(i);
            if (message != null) {
                action.accept(message);
            }
        }
    }

    /**
     * Tells of a new message while the list shows older ones.
     */
    @UiThread
    public void showNewMessageSnackbar() {
        final View view = getView();
        if (view != null) {
            com.google.android.material.snackbar.Snackbar.make(view, R.string.chat_new_message,
                    com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
        }
    }

    public boolean isScrolledToBottom() {
        return messageList == null || messageAdapter == null
                || messageList.getLastVisiblePosition() >= messageAdapter.getItemCount() - 1;
    }

    /**
     * Shows the typing indicator at the bottom of the list.
     *
     * @param names  names of the participants typing
     * @param format text with the names as arguments, e.g. "%1$s is typing"
     */
    @UiThread
    public void sendTextSequences(@NonNull CharSequence[] names, @NonNull String format) {
        if (messageAdapter == null || typingItem == null) {
            return;
        }
        if (!shareEnabled) {
            final int index = messageAdapter.getItemCount();
            messageAdapter.insertAt(index, typingItem);
            messageAdapter.notifyInserted(index);
        }
        isRefreshing = true;
        final boolean atBottom = isScrolledToBottom();
        new RunnableTask2(0, this, typingItem, names, format).run();
        if (atBottom) {
            scrollToLatestMessage();
        }
    }

    /**
     * Hides the typing indicator; the last entry ends the list again.
     */
    @UiThread
    public void showLastEntryMarker() {
        isRefreshing = false;
        if (messageAdapter == null || !shareEnabled) {
            return;
        }
        new ChatMessageUpdateTask(0, this, typingItem).run();
        final int index = messageAdapter.getItemCount() - 1;
        if (index >= 0 && messageAdapter.getMessageAt(index) == typingItem) {
            messageAdapter.removeAt(index);
            messageAdapter.notifyRemoved(index);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Selection and action mode
    // ---------------------------------------------------------------------------------------------

    /**
     * Entries of the selected messages, in the order they were selected.
     */
    public final ArrayList<HistoryID> selectedIds = new ArrayList<>();

    public boolean isMessageSelected(int position) {
        if (messageAdapter == null || selectedIds.isEmpty()) {
            return false;
        }
        final BaseChatMessage message = messageAdapter.getMessageAt(position);
        return message != null && message.historyEntry != null && selectedIds.contains(message.historyEntry.getHistoryId());
    }

    /**
     * Selects or deselects the message; the action mode starts with the first selected message and
     * ends with the last.
     */
    @UiThread
    public void toggleSelection(@NonNull BaseChatMessage message) {
        if (!isSelectionActive() || messageAdapter == null || message.historyEntry == null) {
            return;
        }
        final HistoryID id = message.historyEntry.getHistoryId();
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        if (selectedIds.isEmpty()) {
            clearSelectionMode();
            return;
        }
        if (!messageAdapter.selectionMode) {
            messageAdapter.selectionMode = true;
            final FragmentActivity activity = getActivity();
            if (toolbar != null && activity != null) {
                toolbar.startActionMode(activity, this, R.menu.action_mode_message_entry_menu);
            }
            if (slideOverLayout != null) {
                slideOverLayout.setRightDetection(false);
            }
        }
        updateEditMenuItem();
        messageAdapter.refreshItem(message.position);
    }

    /**
     * Title and items of the action mode for the selected messages.
     */
    @UiThread
    public void updateEditMenuItem() {
        if (toolbar == null || !toolbar.isActionModeActive()) {
            return;
        }
        toolbar.setActionModeTitle(getString(R.string.selected_items, selectedIds.size()));
        // The actions that every selected message offers, as the media list offers them for its item.
        final boolean smsAllowed = SMSPolicyHelper.getInstance().isEnabled(getActivity());
        final int sendOption = presenter != null ? presenter.techState.ftTech : 0;
        ArrayList<Integer> actions = null;
        for (HistoryID id : selectedIds) {
            final BaseChatMessage<?> message = messageAdapter.getMessageAt(messageAdapter.getPosition(id));
            if (message != null) {
                final ArrayList<Integer> offered = HistoryActions.INSTANCE.getActionIds(message.historyEntry, getChatTitle(), false, smsAllowed, sendOption);
                if (actions == null) {
                    actions = offered;
                } else {
                    actions.retainAll(offered);
                }
            }
        }
        if (actions == null) {
            actions = new ArrayList<>();
        }
        if (selectedIds.size() > 1) {
            actions.removeAll(Arrays.asList(R.id.action_copy_text, R.id.action_resend, R.id.action_send_as_sms));
        }
        if (isShareMode()) {
            actions.remove((Integer) R.id.action_send_as_sms);
        }
        toolbar.setActionModeItemsVisible(actions);
    }

    @UiThread
    public void clearSelectionMode() {
        if (messageAdapter == null || !messageAdapter.selectionMode) {
            return;
        }
        selectedIds.clear();
        messageAdapter.selectionMode = false;
        messageAdapter.notifyDataSetChanged();
        if (toolbar != null) {
            toolbar.finishActionMode();
        }
        if (slideOverLayout != null) {
            slideOverLayout.setRightDetection(!isShareMode());
        }
    }

    @Override
    public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
        if (selectedIds.isEmpty()) {
            return false;
        }
        final int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            deleteSelectedEntries(new ArrayList<>(selectedIds));
            clearSelectionMode();
            return true;
        }
        if (itemId == R.id.action_forward) {
            forwardEntries(new ArrayList<>(selectedIds));
            clearSelectionMode();
            return true;
        }
        final boolean handled = handleChatAction(itemId, selectedIds.get(0));
        if (handled) {
            clearSelectionMode();
        }
        return handled;
    }

    @Override
    public void onDestroyActionMode(@NonNull ActionMode mode) {
        clearSelectionMode();
    }

    /**
     * Runs an action on one message: copy its text, send it again, send it as SMS, delete or forward it.
     *
     * @return false for actions the chat has none for
     */
    public boolean handleChatAction(int actionId, @NonNull HistoryID id) {
        final List<HistoryID> ids = Collections.singletonList(id);
        if (actionId == R.id.action_copy_text) {
            HistoryFragmentHelper.getHistoryApi().loadEntriesIds(new CopyTextChatLoadedCallback(this), ids);
            return true;
        } else if (actionId == R.id.action_resend) {
            HistoryFragmentHelper.getHistoryApi().loadEntriesIds(entries -> {
                if (!entries.isEmpty() && entries.get(0) != null) {
                    chatSession.resendEntry(entries.get(0));
                }
            }, ids);
            return true;
        } else if (actionId == R.id.action_send_as_sms) {
            HistoryFragmentHelper.getHistoryApi().loadEntriesIds(entries -> {
                if (!entries.isEmpty() && entries.get(0) != null) {
                    chatSession.sendEntryAsSms(entries.get(0));
                }
            }, ids);
            return true;
        } else if (actionId == R.id.action_delete) {
            deleteSelectedEntries(ids);
            return true;
        } else if (actionId == R.id.action_forward) {
            forwardEntries(ids);
            return true;
        }
        UiLog.warn(logTag, "handleChatAction", "No chat action for item " + actionId);
        return false;
    }

    private void forwardEntries(@NonNull List<HistoryID> ids) {
        // As the media list forwards: the share screen picks the recipients and forwards the entries (action 2).
        final ContactActionParams params = new ContactActionParams(ContactsListMode.PICK_CONTACT_POINT,
                ActionType.FILE_TRANSFER, ListUtils2.listOf(ContactChannel.ALL), 2, 0, null, null, 0, 1, true, true,
                -1, false, false, false, true, false, 0, false, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), ContactListHeaderType.NONE, false);
        startActivity(IntentCreator.INSTANCE.createShareWithIntent(requireContext(), params, 1, 2, new ArrayList<>(ids), null)
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true));
    }

    /**
     * Deletes the entries from the history; the list is loaded again once they are gone.
     */
    public void deleteSelectedEntries(@NonNull List<HistoryID> ids) {
        final ArrayList<HistoryID> entries = new ArrayList<>();
        for (HistoryID id : ids) {
            final int position = messageAdapter.getPosition(id);
            final BaseChatMessage message = position >= 0 ? messageAdapter.getMessageAt(position) : null;
            if (message != null && message.historyEntry != null) {
                entries.add(message.historyEntry.getHistoryId());
            }
        }
        if (!entries.isEmpty()) {
            ChatListEntryController.deleteEntries(new DeleteHistoryListener2(this, null), entries);
        }
    }

    /**
     * After entries were deleted from a hidden conversation, one left empty is no longer hidden.
     */
    public void scheduleUnhideCheck() {
        if (!isUnhideMode()) {
            return;
        }
        COMLibApp.comLibCoreInstance().apis().history().loadChat(new UnhideOnDeleteCallback(this), chatUri,
                createFilter(0, 1, false), false);
    }

    /**
     * Entries were deleted: the selection ends and the history is loaded again.
     */
    @UiThread
    public void reloadData() {
        clearSelectionMode();
        reloadHistory();
    }

    /**
     * Positions in the list of the given entries, leaving out those not shown.
     */
    @NonNull
    public ArrayList<Integer> getChangedPositions(@NonNull List ids) {
        final ArrayList<Integer> positions = new ArrayList<>();
        if (messageAdapter == null) {
            return positions;
        }
        for (Object id : ids) {
            final int position = messageAdapter.getPosition((HistoryID) id);
            if (position >= 0) {
                positions.add(position);
            }
        }
        return positions;
    }

    /**
     * Redraws the rows at the positions, whose entries changed state.
     */
    @UiThread
    public void deleteMessages(@NonNull List<Integer> positions) {
        for (Integer position : positions) {
            messageAdapter.refreshItem(position);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Touches, quick share and share panels
    // ---------------------------------------------------------------------------------------------

    /**
     * Share panel shown over the chat (attachments sheet): its drag and open state, built with the
     * chat's views (attachShareContainer).
     */
    public BottomSheetController attachmentMenu;

    /**
     * Builds the share panel and puts its container (fl_share) under it; the container's pages send
     * their picks back to this chat (onActivityResultHandled; the gallery's sent files as request 5)
     * and its "more" grid tells it the option tapped (onOptionClicked).
     */
    public void attachShareContainer() {
        attachmentMenu = new BottomSheetController(this, this);
        ShareContainerFragment share = getShareContainerFragment();
        if (share == null) {
            share = new ShareContainerFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_share, share).commitNowAllowingStateLoss();
        }
        share.chatUri = chatUri;
        share.setRecipients(ListUtils2.listOf(chatUri));
        share.setTargetFragment(this, 5);
        share.setListeners(attachmentMenu, null, this, this);
    }

    /**
     * A quick share action was tapped: a panel action (selectable) shows its page in the share
     * panel, which opens.
     */
    @Override
    public void onShareAction(@NonNull QuickShareAction action) {
        final ShareContainerFragment share = getShareContainerFragment();
        if (share == null || !action.selectable) {
            return;
        }
        share.setShareAction(action);
        getInputFragment().selectAction(action);
        attachmentMenu.show(true);
    }

    @Override
    public void onMenuAction(@NonNull View view, @NonNull QuickShareAction action) {
    }

    /** The share panel is open. */
    @Override
    public boolean isShowing() {
        return attachmentMenu != null && !attachmentMenu.isHidden();
    }

    /**
     * An option of the share panel's "more" grid: the sketch (18), a contact's vCard (11) and the
     * picked files (5) come back as results of their screens.
     */
    @Override
    public void onOptionClicked(@NonNull QuickShareAction action) {
        if ("SKETCH".equals(action.type)) {
            startActivityForResult(new Intent(getActivity(), SketchActivity.class), 18);
        } else if ("VCARD".equals(action.type)) {
            // Up to 10 contacts of every channel, as the chat composer picks them.
            final ContactActionParams params = new ContactActionParams();
            params.category = ContactsListMode.PICK_CONTACT;
            params.items = ListUtils2.listOf(ContactChannel.ALL);
            params.titleRes = R.string.select_contacts;
            params.minSelection = Math.min(10, getInputFragment().getRemainingMmsItems());
            params.allowMultiple = true;
            params.showContacts = true;
            params.requestCode = -1;
            params.allowSearch = true;
            params.showFooter = true;
            params.selectedContacts = new ArrayList<>();
            params.suggestedContacts = new ArrayList<>();
            params.recentItems = new ArrayList<>();
            params.favoriteItems = new ArrayList<>();
            params.pinnedItems = new ArrayList<>();
            params.sortOrder = ContactListHeaderType.NONE;
            startActivityForResult(IntentCreator.INSTANCE.createContactPickerIntent(requireActivity(), params, true), 11);
        } else if ("FILE".equals(action.type)) {
            // The document picker, as the composer opens it: the picked files come back as request 5.
            startActivityForResult(IntentCreator.INSTANCE.createShareActionIntent(action.type), 5);
        }
    }

    /** A page of the share panel picked something (a sticker: 20), handled as that request's result. */
    @Override
    public boolean onActivityResultHandled(int requestCode, Intent data) {
        return processActivityResult(requestCode, data);
    }

    /** The input form's share actions are those of this chat's type. */
    @NonNull
    @Override
    public ChatType getShareFilter() {
        return getChatType();
    }

    @Override
    public void onShareAvailabilityChanged(boolean available) {
    }

    /** The share panel resizes the chat under the app bar (the slide-over layout). */
    @Override
    public View getRootView() {
        return slideOverLayout;
    }

    @Override
    public CustomToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public CustomToolbar getSecondaryToolbar() {
        return null;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return requireView().findViewById(R.id.abl_chat_top_content);
    }

    @Override
    public InterceptTouchCoordinatorLayout getCoordinatorLayout() {
        return requireView().findViewById(R.id.cl_chat_content);
    }

    /** The panel passes its old and new drag state; the share panel's page follows it. */
    @Override
    public void setOffsets(int oldState, int newState) {
        final ShareContainerFragment share = getShareContainerFragment();
        if (share != null) {
            share.onViewStateChanged(oldState, newState);
        }
    }

    @Override
    public void setTopOffset(int topOffset) {
        toolbar.setTranslationY(topOffset);
    }

    @Override
    public boolean isReady() {
        return isAdded() && getView() != null;
    }

    @Override
    public boolean isActive() {
        return isResumed();
    }

    /**
     * Suggestions of the chatbot message last received, cleared once a reply was sent.
     */
    public String botSuggestions;

    /**
     * The message list was touched.
     */
    @UiThread
    public void onTouchStarted() {
        requestRefresh();
    }

    /**
     * The user works with the message list: the panel of the input form closes.
     */
    @UiThread
    public void requestRefresh() {
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.closePanel();
        }
    }

    public boolean isInputEnabled() {
        final ChatInputFormFragment input = getInputFragment();
        return input != null && input.isChatEnabled();
    }

    public boolean isQuickShareShown() {
        final ChatInputFormFragment input = getInputFragment();
        return input != null && input.isQuickShareExpanded();
    }

    /** The quick share items row of the input form is open (as isQuickShareShown). */
    public boolean isShareItemsVisible() {
        return isQuickShareShown();
    }

    @UiThread
    public void hideShareItems() {
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.collapseQuickShare(false);
        }
    }

    @UiThread
    public void showShareItems() {
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.expandQuickShare(false);
        }
    }

    /**
     * A mention clicked in a message (a chatbot chip) goes into the input form as if picked from
     * the suggestions, with no typed suffix to keep.
     *
     * @param regularGroupChat the mention names a group participant (its id is kept for the send)
     */
    @UiThread
    public void handleEntryUpdate(@NonNull MentionItem mention, boolean regularGroupChat) {
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.onMentionSelected(mention, "", regularGroupChat);
        }
    }

    /**
     * A composer's form text changed: the user composes while it holds text.
     */
    public void onInputTextChanged(@NonNull CharSequence text, int start, int count) {
        setToolbarVisible(text.length() > 0);
    }

    /**
     * Selects the quick share action at the position of the input form's list.
     */
    @UiThread
    public void showQuickShareFragment(int position, @NonNull View view) {
        final ChatInputFormFragment input = getInputFragment();
        if (input == null || position < 0 || position >= input.quickShareAdapter.getActions().size()) {
            return;
        }
        input.selectAction(input.quickShareAdapter.getActions().get(position));
    }

    /**
     * Selects the quick share action with the id (e.g. "GALLERY") in the input form.
     */
    @UiThread
    public void selectQuickShareAction(@NonNull String actionId) {
        final ChatInputFormFragment input = getInputFragment();
        if (input == null) {
            return;
        }
        for (QuickShareAction action : input.quickShareAdapter.getActions()) {
            if (actionId.equals(action.type)) {
                input.expandQuickShare(false);
                input.selectAction(action);
                return;
            }
        }
        UiLog.debug(logTag, "selectQuickShareAction", "No quick share action " + actionId);
    }

    /**
     * A share was cancelled; the input form shows its text again.
     */
    @UiThread
    @CallSuper
    public void onShareCancelled() {
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.clearActionSelection();
        }
        updateInputVisibility();
    }

    @Nullable
    public ShareContainerFragment getShareContainerFragment() {
        if (!isAdded()) {
            return null;
        }
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_share);
        return fragment instanceof ShareContainerFragment ? (ShareContainerFragment) fragment : null;
    }

    /**
     * Content shown below the input form (a chatbot's persistent menu); none by default.
     */
    @Nullable
    public BottomContentFragment getChatbotBottomContent() {
        return null;
    }

    @Nullable
    public Fragment getBottomContentFragment() {
        return isAdded() ? getChildFragmentManager().findFragmentById(R.id.fl_bottom_content) : null;
    }

    /**
     * The chat is embedded in another screen rather than hosted by a chat activity.
     */
    public boolean isEmbedded() {
        return isShareMode() || getParentFragment() != null;
    }

    // ---------------------------------------------------------------------------------------------
    // File operations
    // ---------------------------------------------------------------------------------------------

    /**
     * The answers of the file operation dialogs this chat shows go to the operation waiting for
     * them, as in the other screens that send files.
     */
    @Override
    public boolean handleDialogAction(@NonNull String dialogId, @NonNull String actionId, @NonNull TypedBundle userInput) {
        switch (dialogId) {
            case "com.lanretix.android.cmail.CHAT_EMPTY_FILE_WARNING":
            case "com.lanretix.android.cmail.CHAT_FILE_SELECT_SIM_SLOT":
            case "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS":
            case "com.lanretix.android.cmail.CHAT_FILE_MAX_SIZE_REACHED":
            case "com.lanretix.android.cmail.NOT_WHITELISTED_SENDING_FILE_TRANSFER":
            case "com.lanretix.android.cmail.CHAT_SELECT_FILE_RESIZE_OPTION":
            case "com.lanretix.android.cmail.CHAT_FILE_SIZE_WARNING":
            case "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION":
                if (FileOperationHelper.processOnDialogResult(dialogId, actionId, userInput)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.handleDialogAction(dialogId, actionId, userInput);
    }

    /**
     * Files to send are not on the device; the user confirms their download.
     */
    public void onRemoteFilesFound(@NonNull FileConfirmCallback callback) {
        runOnUiThread(() -> FileOperationHelper.showDownloadConfirmationDialog(this, callback));
    }

    /**
     * Shows or hides the dialog of files being downloaded for sending.
     */
    public void showDownloadingDialog(boolean show, @NonNull Refreshable refreshable) {
        runOnUiThread(() -> {
            if (show) {
                FileOperationHelper.showFileProcessingDialog(this, refreshable);
            } else {
                FileOperationHelper.hideDownloadingRemoteResourcesDialog(this);
            }
        });
    }

    /**
     * The files to send may be resized; the user picks the size.
     */
    public void onResizeOptionNeeded(@NonNull HashSet types, @NonNull ArrayList sizes, @NonNull ResizeOptionCallback callback) {
        runOnUiThread(() -> FileOperationHelper.showResizeOptionDialog(this, types, sizes, callback));
    }

    /**
     * The files to send are larger than a message may be.
     */
    public void onResizeMaxExceeded(long size, @NonNull PendingOperationListener listener) {
        runOnUiThread(() -> FileOperationHelper.showMaxSizeReachedDialog(this, size, listener));
    }

    /**
     * An incoming file does not fit in the free storage; the user may retry once space was made.
     */
    @WorkerThread
    public void onIncomingNotEnoughSpace(@NonNull FileTransferInfo info) {
        final TypedBundle data = new TypedBundle(new Bundle());
        data.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_ID", info.getId());
        data.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_SIZE", info.getFileSize());
        final ArrayList<WmcDialogAction> actions = new ArrayList<>();
        final ContentBuilder retry = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE");
        retry.setText(getString(R.string.dialog_retry));
        retry.setExtras(data);
        actions.add(retry.build());
        final ContentBuilder cancel = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE");
        cancel.setText(getString(R.string.dialog_cancel));
        cancel.setExtras(data);
        actions.add(cancel.build());
        final WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.STORAGE_NO_SPACE_AVAILABLE", true, true, false,
                getString(R.string.dialog_filetransfer_low_storage_space_title),
                getString(R.string.dialog_filetransfer_low_storage_space_description), false, actions,
                new ArrayList<ChatOption>(), new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null, null);
        runOnUiThread(() -> WmcDialogHelper.INSTANCE.showDialog(this, dialog));
    }

    // ---------------------------------------------------------------------------------------------
    // File operations of the conversation's sends (ResultAttachment)
    // ---------------------------------------------------------------------------------------------

    /**
     * The send needs a SIM slot; the user picks it (the attachment menu closes first).
     */
    @Override
    public void onStatusChanged(@NonNull FileOperationCallback callback) {
        UiLog.debug(logTag, "onSimSlotRequest", "");
        runOnUiThread(new DispatchRunnable22(0, this, callback));
    }

    @Override
    public void onTimeout(long size, @NonNull PendingOperationListener listener) {
        onResizeMaxExceeded(size, listener);
    }

    @Override
    public void onBatchUpdate(@NonNull HashSet types, @NonNull ArrayList sizes, @NonNull ResizeOptionCallback callback) {
        onResizeOptionNeeded(types, sizes, callback);
    }

    /**
     * Files of a type that is not on the whitelist were picked; the user confirms sending them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onItemsLoaded(int count, @NonNull ArrayList paths, @NonNull TransferUriCallback callback) {
        UiLog.debug(logTag, "showNotWhitelistedTypeDialog", "count=" + count);
        runOnUiThread(() -> FileOperationHelper.showNotWhitelistedSendingDialog(this, count, (List<String>) paths, callback));
    }

    @Override
    public void onIdentityChanged(@NonNull SendResult result, @NonNull String imdnId) {
        UiLog.debug(logTag, "onSingleSendComplete", "Result=" + result);
    }

    @Override
    public void onEnabledChanged(boolean show, @NonNull Refreshable refreshable) {
        showDownloadingDialog(show, refreshable);
    }

    /**
     * The files to send pass the size warning limit; the user confirms sending them.
     */
    @Override
    public void onProgressReported(long size, boolean multipleFiles, @NonNull ResizeWarningCallback callback) {
        UiLog.debug(logTag, "onResizeWarningExceed", size + " isMultiFile=" + multipleFiles);
        runOnUiThread(new DelayedMoveTask(this, size, multipleFiles, callback));
    }

    @Override
    public void onError(@NonNull FileConfirmCallback callback) {
        onRemoteFilesFound(callback);
    }

    /**
     * Some picked files are empty; the user is told before the others go.
     */
    @Override
    public void onResultReceived(@NonNull TransferConfirmationHandler handler) {
        UiLog.debug(logTag, "onInvalidFilesSelected", "");
        runOnUiThread(new TaskRunnable3(2, this, handler));
    }

    /**
     * The file operation ended; a failure is reported with a toast, a success shows through the
     * history events.
     */
    @Override
    public void onVisibleChanged(boolean success) {
        UiLog.debug(logTag, "onOperationFinish", "success=" + success);
        if (!success) {
            runOnUiThread(new ActionRunnable21(this, 0));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Resend actions (callbacks of the chat actions controller)
    // ---------------------------------------------------------------------------------------------

    /**
     * A message could not be sent again.
     */
    public void setResendFailed(boolean failed) {
        if (failed) {
            runOnUiThread(() -> AppUtils.showSnackbar(R.string.dialog_message_not_sent, 0, getActivity()));
        }
    }

    /**
     * Messages may fall back to SMS: the app is allowed to send SMS.
     */
    public boolean isSmsFallbackAllowed() {
        return ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true);
    }

    /**
     * How files go out when they fall back from RCS (MMS or link).
     */
    public int getFallbackMode() {
        return TechUtils.getDefaultTechSetting();
    }

    /**
     * Listener of the file of entry sent again: this chat's file operations; once the new transfer
     * is sent, the entry it replaces is deleted.
     */
    @Override
    @NonNull
    public ResultAttachment createHistoryListener(@NonNull final HistoryEntry entry) {
        return new ResultAttachment() {
            @Override
            public void onStatusChanged(@NonNull FileOperationCallback callback) {
                BaseChatFragment.this.onStatusChanged(callback);
            }

            @Override
            public void onTimeout(long size, @NonNull PendingOperationListener listener) {
                BaseChatFragment.this.onTimeout(size, listener);
            }

            @Override
            public void onBatchUpdate(@NonNull HashSet types, @NonNull ArrayList sizes, @NonNull ResizeOptionCallback callback) {
                BaseChatFragment.this.onBatchUpdate(types, sizes, callback);
            }

            @Override
            public void onItemsLoaded(int count, @NonNull ArrayList paths, @NonNull TransferUriCallback callback) {
                BaseChatFragment.this.onItemsLoaded(count, paths, callback);
            }

            @Override
            public void onIdentityChanged(@NonNull SendResult result, @NonNull String imdnId) {
                final FileTransferInfo transfer = result.ftInfo;
                if (transfer != null && chatSession != null) {
                    chatSession.deleteFileTransferEntry(entry, transfer);
                }
                BaseChatFragment.this.onIdentityChanged(result, imdnId);
            }

            @Override
            public void onEnabledChanged(boolean show, @NonNull Refreshable refreshable) {
                BaseChatFragment.this.onEnabledChanged(show, refreshable);
            }

            @Override
            public void onProgressReported(long size, boolean multipleFiles, @NonNull ResizeWarningCallback callback) {
                BaseChatFragment.this.onProgressReported(size, multipleFiles, callback);
            }

            @Override
            public void onError(@NonNull FileConfirmCallback callback) {
                BaseChatFragment.this.onError(callback);
            }

            @Override
            public void onResultReceived(@NonNull TransferConfirmationHandler handler) {
                BaseChatFragment.this.onResultReceived(handler);
            }

            @Override
            public void onVisibleChanged(boolean success) {
                BaseChatFragment.this.onVisibleChanged(success);
            }
        };
    }

    // ---------------------------------------------------------------------------------------------
    // Conversation events
    // ---------------------------------------------------------------------------------------------

    /**
     * A conversation was deleted; this chat closes when it was the one.
     */
    @UiThread
    public void onChatDeleted(@NonNull URI uri) {
        if (URIUtils.compare(uri, chatUri)) {
            closeChatScreen();
        }
    }

    /**
     * Shows the conversation again: history, share actions and input form.
     */
    @UiThread
    public void refreshChat() {
        reloadHistory();
        refreshMenu();
        updateInputFormState();
    }

    /**
     * The peer is blocked and the chat was not opened from the spam folder, so nothing is shown.
     */
    public boolean isBlockedChat() {
        return !isMultiSelectMode() && BlackListManager.getInstance().isBlocked(chatUri);
    }

    /**
     * Starts the launch message on the SIM slot picked for it: sent at once when asked, else put in
     * the input form.
     */
    @UiThread
    public void handleStartChatWithMessage(int simSlot, @NonNull Bundle data) {
        final CharSequence message = data.getCharSequence("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (data.getBoolean("com.lanretix.android.cmail.intent.extra.CHAT_SEND_MESSAGE", false)) {
            sendMessage(message.toString(), simSlot, false, new ArrayList<>());
        } else {
            final ChatInputFormFragment input = getInputFragment();
            if (input != null) {
                input.setActiveSimSlot(simSlot);
                input.setInputText(message, true);
            }
        }
        titleText = "";
    }

    // ---------------------------------------------------------------------------------------------
    // Calls and scheduled messages
    // ---------------------------------------------------------------------------------------------

    /**
     * Starts the call the parameters describe.
     */
    public void startCall(@NonNull StartCallParams params) {
        UiLog.debug(logTag, "startCall", "params=" + params);
        ActionRouter.startCallFromParams(this, params);
    }

    /**
     * Starts a voice call to the peer of the chat.
     *
     * @param fromMenu the call was asked for from the chat's menu rather than from a message
     */
    public void handleCallAction(@NonNull URI uri, boolean fromMenu) {
        UiLog.debug(logTag, "handleCallAction", "fromMenu=" + fromMenu);
        startVoiceCall(uri, null, false);
    }

    /**
     * Starts a voice call to the URI on the line given (null for the default line).
     */
    public void startVoiceCall(@NonNull URI uri, @Nullable String lineIdentity, boolean enrichedCall) {
        final StartCallParams params = new StartCallParams();
        params.mPeers = new HashSet<>(Collections.singletonList(PeerUtils.fromUri(uri)));
        params.mTech = 1;
        params.mCallType = com.dortatra.wcl.CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        params.mSubject = null;
        params.mUseEnrichCall = enrichedCall;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = "chat-thread";
        params.mUseActionCall = false;
        params.mPhoneAccountId = "";
        params.mLineIdentity = lineIdentity != null ? lineIdentity : "";
        startCall(params);
    }

    /**
     * Starts a voice-only emergency call to the URI (tech 2, no enriched call), as the calls log
     * does for numbers flagged as emergency.
     */
    public void startEmergencyCall(@NonNull URI uri) {
        final StartCallParams params = new StartCallParams();
        params.mPeers = new HashSet<>(Collections.singletonList(PeerUtils.fromUri(uri)));
        params.mTech = 2;
        params.mCallType = com.dortatra.wcl.CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        params.mSubject = null;
        params.mUseEnrichCall = false;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = "chat-thread";
        params.mUseActionCall = false;
        params.mPhoneAccountId = "";
        params.mLineIdentity = null;
        startCall(params);
    }

    /**
     * Custom-tab helper that opens the links of the conversation.
     */
    public CustomTabsHelper getLinkHandler() {
        return linkHandler;
    }

    @Nullable
    public View getBotListView() {
        return botListView;
    }

    /**
     * Opens the in-app camera in the given mode (CAMERA_VIDEO or CAMERA_PICTURE) to capture media
     * for the conversation with uri; the capture comes back as the chat's camera result (request 2).
     */
    public void openCamera(@NonNull URI uri, @NonNull String cameraType) {
        final Intent intent = new Intent(requireContext(), com.lanretix.android.cmail.media.camera.CameraRecorderActivity.class);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CAMERA_TYPE", cameraType);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.OPEN_CHAT_URI", uri);
        startActivityForResult(intent, 2);
    }

    /**
     * Starts a video call to the URI; without the camera and microphone permissions the call is
     * started once they are granted.
     */
    public void startVideoCall(@NonNull URI uri, boolean enrichedCall) {
        final StartCallParams params = new StartCallParams();
        params.mPeers = new HashSet<>(Collections.singletonList(PeerUtils.fromUri(uri)));
        params.mTech = 1;
        params.mCallType = com.dortatra.wcl.CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY;
        params.mSubject = null;
        params.mUseEnrichCall = enrichedCall;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = "chat-thread";
        params.mUseActionCall = false;
        params.mPhoneAccountId = "";
        params.mLineIdentity = "";
        if (!CallActionHelper.checkVideoCallPermissions(this, () -> startCall(params))) {
            return;
        }
        startCall(params);
    }

    /**
     * Runs the work off the main thread, while the fragment lives.
     */
    public void enqueueTask(@NonNull Runnable runnable) {
        final WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(logTag + ".enqueueTask");
        builder.priority = 6;
        builder.setConstraint(new WeakFragmentHolder(new java.lang.ref.WeakReference<>(this)));
        builder.setRunnable(runnable);
        SettingAction.submitTask(builder);
    }

    /**
     * Schedules the text to be sent to the peer at the date.
     */
    public void scheduleMessage(@Nullable String text, @NonNull Date date, int techType) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ((ScheduledMessagesLoader) ScheduleMessagesManager.getInstance()).scheduleMessage(chatUri, text, date, techType);
        final ChatInputFormFragment input = getInputFragment();
        if (input != null) {
            input.setInputText("", true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Launch actions
    // ---------------------------------------------------------------------------------------------

    /**
     * Runs the action the chat was launched with, once.
     */
    public void handleExternalAction(Bundle bundle, String action) {
        if (argumentsRead || !isAdded() || bundle == null || action == null) {
            return;
        }
        final ChatInputFormFragment input = getInputFragment();
        switch (action) {
            case "com.lanretix.android.cmail.intent.action.START_CHAT":
            case "com.lanretix.android.cmail.intent.action.OPEN_GROUP_CHAT":
            case "com.lanretix.android.cmail.intent.action.OPEN_BROADCAST":
            case "com.lanretix.android.cmail.intent.action.OPEN_GROUP_MMS":
            case "com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_START_CHAT": {
                argumentsRead = true;
                if (consumeShareAction() || input == null) {
                    break;
                }
                final CharSequence message = bundle.containsKey("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")
                        ? bundle.getCharSequence("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE")
                        : bundle.getCharSequence("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_MESSAGE");
                applyComposedMessage(input, message != null ? message.toString() : null,
                        bundle.getString("com.lanretix.android.cmail.intent.extra.CHAT_SUBJECT"),
                        bundle.getParcelableArrayList("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS"));
                titleText = "";
                break;
            }
            case "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER":
            case "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH": {
                argumentsRead = true;
                chatSession.locationController.sendLocation(bundle, chatUri,
                        bundle.getBoolean("com.lanretix.android.cmail.intent.extra.IS_XMS", false));
                break;
            }
            case "com.lanretix.android.cmail.intent.action.START_DIRECT_SHARE":
            case "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER": {
                argumentsRead = true;
                final ArrayList attachments = bundle.getParcelableArrayList("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS");
                if (input != null && attachments != null && !attachments.isEmpty()) {
                    applyComposedMessage(input, null, null, attachments);
                }
                break;
            }
            default:
                UiLog.debug(logTag, "handleExternalAction", "No chat action for " + action);
                break;
        }
    }

    /**
     * Shows a message dialog with an OK button.
     */
    @UiThread
    public void showErrorDialog(int messageResId) {
        final TypedBundle data = new TypedBundle(new Bundle());
        final ArrayList<WmcDialogAction> actions = new ArrayList<>();
        final ContentBuilder ok = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL");
        ok.setText(getString(R.string.dialog_ok));
        actions.add(ok.build());
        WmcDialogHelper.INSTANCE.showDialog(this, new WMCDialog("com.lanretix.android.cmail.CHAT_ERROR_DIALOG",
                true, true, false, "", getString(messageResId), false, actions, new ArrayList<ChatOption>(),
                data, new TypedBundle(new Bundle()), null, null));
    }

    // ---------------------------------------------------------------------------------------------
    // Chat header provider: what the conversation's session (BaseChatSession) tells this screen
    // ---------------------------------------------------------------------------------------------

    /**
     * The session changed what may be sent (the SMS policy): input form and menu follow.
     */
    @Override
    public void refreshUi() {
        resetChatWindow();
    }

    /**
     * No session hands chat information to show (nothing calls this and the configuration has no
     * members), so it is only logged.
     */
    @Override
    public void showChatInfo(ChatMessageConfiguration configuration) {
        UiLog.debug(logTag, "showChatInfo", "configuration=" + configuration);
    }

    /**
     * Opens the chat with the URI in its own chat screen.
     */
    @Override
    public void openChatRoom(URI uri) {
        startActivity(IntentCreator.createChatIntent(requireContext(), uri, false, null, -1, false));
    }

    /**
     * Starts a conversation with the URI: its chat screen opens.
     */
    @Override
    public void startConversation(URI uri) {
        openChatRoom(uri);
    }

    /**
     * Shows the contact card of the URI, when the device has a contacts screen for it.
     */
    @Override
    public void showContactCard(URI uri) {
        final Intent intent = IntentCreator.INSTANCE.createContactIntentForUri(requireActivity(), uri);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The header provider's view type is the conversation's chat type code.
     */
    @Override
    @ChatListTypes.ViewType
    public int getViewType() {
        return getSelectedCount();
    }

    /**
     * The entry itself leaves the list with the history's deleted entries; the rows are redrawn.
     */
    @Override
    @WorkerThread
    public void onMessageDeleted(@NonNull UiChatMessage message) {
        postUiUpdate();
    }

    /**
     * The entry itself changes with the history's updated entries; the rows are redrawn.
     */
    @Override
    @WorkerThread
    public void onMessageUpdated(@NonNull UiChatMessage message) {
        postUiUpdate();
    }

    /**
     * The entry itself comes in with the history's added entries; the rows are redrawn.
     */
    @Override
    @WorkerThread
    public void onMessageInserted(@NonNull UiChatMessage message) {
        postUiUpdate();
    }

    /**
     * A chatbot message (announcement) of the session; each conversation type handles it.
     */
    @Override
    public abstract void onChatbotMessage(ChatbotMessage announcement);

    /**
     * A participant's status changed: the rows that show it are redrawn.
     */
    @Override
    public void onStatusUpdated(@NonNull GroupParticipant participant) {
        postUiUpdate();
    }

    /**
     * A participant changed (its alias): the rows that name it are redrawn.
     */
    @Override
    public void onParticipantChanged(@NonNull GroupParticipant participant) {
        postUiUpdate();
    }

    /**
     * A pending message's attachment was removed: the rows are redrawn.
     */
    @Override
    @WorkerThread
    public void onAttachmentRemoved(@NonNull TypedBundle file) {
        postUiUpdate();
    }

    /**
     * The group photo changed: the rows, the group info header among them, are redrawn.
     */
    @Override
    public void onGroupPhotoUpdated(URI groupChatUri) {
        postUiUpdate();
    }

    /**
     * Shows the typing indicator row with the participant's name.
     */
    @Override
    public void showParticipantTyping(URI participantUri) {
        runOnUiThread(() -> sendTextSequences(new CharSequence[]{participantUri.getUsername()},
                getString(R.string.chat_is_typing)));
    }

    /**
     * Hides the typing indicator row; the last entry ends the list again.
     */
    @Override
    public void hideParticipantTyping(URI participantUri) {
        runOnUiThread(this::showLastEntryMarker);
    }

    /**
     * The user picked a tech in the tech switch of this conversation.
     */
    @Override
    public boolean isTechPreferred() {
        return presenter != null && presenter.userPreferredTech != null;
    }

    /**
     * Only one-to-one chats ask to switch to SMS on a lost service.
     */
    @Override
    public void showSmsServiceLostDialog(@NonNull TypedBundle args) {
        UiLog.reportAssertError(new AssertionError("No service-lost question in chat type " + getChatType()));
    }

    /**
     * Only conversations that send SMS ask to convert a long one to MMS.
     */
    @Override
    public void showConvertMessageDialog(@NonNull TypedBundle args) {
        UiLog.reportAssertError(new AssertionError("No SMS to MMS conversion question in chat type " + getChatType()));
    }

    /**
     * The SMS policy blocks the send: this app asks for what the policy needs (default SMS app,
     * SMS permissions).
     */
    @Override
    public void showSendBlockedDialog() {
        runOnUiThread(this::requestSmsPolicy);
    }

    // ---------------------------------------------------------------------------------------------
    // Location, theme and background
    // ---------------------------------------------------------------------------------------------

    @Override
    @WorkerThread
    public void onLocationChanged(Location location) {
        runOnUiThread(this::postUiUpdate);
    }

    @Override
    @WorkerThread
    public void refreshInBackground() {
        runOnUiThread(this::reloadHistory);
    }

    @Override
    @WorkerThread
    public void onChatThemeChanged(@NonNull ChatTheme theme) {
        runOnUiThread(() -> applyChatTheme(theme));
    }

    @UiThread
    public void applyChatTheme(@NonNull ChatTheme theme) {
        if (theme.equals(chatTheme) && toolbar != null) {
            return;
        }
        chatTheme = theme;
        if (toolbar != null) {
            toolbar.setChatTheme(theme, AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme));
        }
        postUiUpdate();
    }

    /**
     * Shows the background saved for the conversation, if any.
     */
    @UiThread
    public void loadBackground() {
        final Context context = getContext();
        if (context == null || chatUri == null) {
            return;
        }
        File file = BackgroundUtils.getBackgroundFile(chatUri.getUsername());
        if (!file.exists()) {
            file = BackgroundUtils.getBackgroundFile("default_background");
        }
        if (!file.exists()) {
            backgroundPath = "";
            runOnUiThread(new EventRunnable(0, this, null));
            return;
        }
        backgroundPath = file.getPath();
        BackgroundUtils.loadBackground(context, backgroundPath, new BackgroundCallback() {
            @Override
            public void onBitmapLoaded(@Nullable Bitmap bitmap) {
                runOnUiThread(new EventRunnable(0, BaseChatFragment.this, bitmap));
            }

            @Override
            public void onFailed() {
                runOnUiThread(new UiActionRunnable(BaseChatFragment.this, 2));
            }
        });
    }

    /**
     * Saves the image at the path as the background of the given name.
     *
     * @param name the conversation's user name, or "default_background" for every chat
     */
    @CallSuper
    public void enqueueSaveBackground(@NonNull String path, @NonNull String name) {
        final WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(logTag + ".saveChatBackground");
        builder.priority = 6;
        builder.setRunnable(new ChatRunnable(this, path, 0, name));
        SettingAction.submitTask(builder);
    }

    /**
     * A background was picked; null when it could not be had.
     */
    public void handleChatBackground(@Nullable String path) {
        if (path == null) {
            runOnUiThread(new UiActionRunnable(this, 2));
            return;
        }
        enqueueSaveBackground(path, chatUri.getUsername());
        runOnUiThread(this::loadBackground);
    }

    /**
     * An image the conversation provides (a chatbot's) becomes its background.
     */
    public void onImageShared(@NonNull Bitmap bitmap) {
        runOnUiThread(new EventRunnable(0, this, bitmap));
    }

    // ---------------------------------------------------------------------------------------------
    // Recent media slide-over
    // ---------------------------------------------------------------------------------------------

    @Nullable
    public MediaExchangeFragment getRecentMediaFragment() {
        if (!isAdded()) {
            return null;
        }
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_chat_recent_media);
        return fragment instanceof MediaExchangeFragment ? (MediaExchangeFragment) fragment : null;
    }

    /**
     * Drags the recent media panel with the finger; it is created with the first drag.
     */
    @UiThread
    public void updateSlideOverPosition(@NonNull MotionEvent event) {
        if (recentMediaContainer == null || contentView == null) {
            return;
        }
        if (getRecentMediaFragment() == null) {
            final MediaExchangeFragment fragment = new MediaExchangeFragment();
            final Bundle arguments = new Bundle();
            arguments.putSerializable("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", chatUri);
            arguments.putInt("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", scrollOffset);
            fragment.setArguments(arguments);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_chat_recent_media, fragment)
                    .commitNowAllowingStateLoss();
        }
        interceptDisabled = event.getAction() == MotionEvent.ACTION_MOVE;
        recentMediaContainer.setVisibility(View.VISIBLE);
        final float x = Math.max(0, Math.min(event.getX(), contentView.getWidth()));
        recentMediaContainer.setTranslationX(x);
    }

    /**
     * Moves the recent media panel from startX to endX; at 0 it covers the chat, at the width it is
     * gone.
     */
    @UiThread
    public void animateSlideOver(float startX, float endX, int duration) {
        if (recentMediaContainer == null || slideOverLayout == null) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> recentMediaContainer.setTranslationX((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final boolean visible = endX == 0;
                slideOverLayout.setIsAnimating(false);
                slideOverLayout.setIsSlideVisible(visible);
                interceptDisabled = false;
                if (!visible) {
                    recentMediaContainer.setVisibility(View.GONE);
                }
            }
        });
        slideOverLayout.setIsAnimating(true);
        animator.start();
    }
}
