package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.revoke.RevokeManager;
import com.lanretix.android.cmail.components.BadgeFontTextView;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.VideoShare;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * Base for one row in a chat list, bound through data binding of type T. Entry fields are public
 * and are filled by bindHistoryEntry before binding; historyTimestamp starts at epoch 0 so it is
 * never null even before any entry is bound.
 */
public abstract class ChatListEntryBase<T extends ViewDataBinding> {

    public String logTag = "ChatListEntryBase";

    public final BaseChatListFragment fragment;
    /** Highlighted text color used to highlight search terms */
    public final int highlightColor;
    public final int styleFlags;
    public int unreadCount;
    public URI entryURI;
    public URI pendingURI;
    public ConversationId conversationId;
    public HistoryID historyId;
    public String historyPosition;
    public int viewState;
    public int flags;
    public boolean callABot;
    public boolean incoming;
    public boolean enabled;
    public boolean selected;
    public boolean showMarked;

    public @NonNull Date historyTimestamp = new Date(0);
    public Date timestamp;
    public String title;
    public String message;
    public String draft;
    public String searchQuery;

    public int iconResId;


    public ChatListEntryBase(@NonNull BaseChatListFragment fragment, int styleFlags) {

        this.fragment = fragment;
        // Resolved once per entry from the current theme attribute, so a theme change only takes
        // effect on entries built afterwards.
        this.highlightColor = ContextCompat.getColor(COMLibApp.getContext(),
                AttributeManager.INSTANCE.getResourceId(R.attr.highlightedTextColor));
        this.styleFlags = styleFlags;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EntryStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleFlags {
    }

    /**
     * Get the layout for the item identified by the view type
     */
    public abstract int getLayoutId();

    /**
     * Set data from this item to the layout (databinding)
     */
    public abstract void bindBinding(@NonNull T binding);

    @UiThread
    public final void bindUnreadBadge(@NonNull BadgeFontTextView unreadBadge) {
        // Zero or negative counts hide the badge entirely rather than showing "0".
        if (unreadCount > 0) {
            UiLog.debug(logTag, "setUnreadCount", "mUnreadMessagesCount=" + unreadCount);
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(String.valueOf(unreadCount));
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    @UiThread
    public final void bindIcon(@NonNull ImageView icon) {
        // Type-filtered lists never show the type icon, whatever the revoke state or iconResId.
        if (fragment.useTypeFilterFlag()) {
            icon.setVisibility(View.GONE);
            return;
        }

        final int revokeState = RevokeManager.getInstance()
                .getRevokeState(entryURI);
        // Override the icon when the entry has a revoke state
        final int finalIconResId;
        // Any non-zero revoke state wins over the entry's own icon.
        if (revokeState != 0) {
            final int revokeResId = AttributeManager.INSTANCE.getResourceId(
                    R.attr.iconRevocationMessage);
            finalIconResId = revokeResId;
        } else {
            finalIconResId = iconResId;
        }

        // A resource id of 0 means no icon, so the view is hidden instead of set to an empty
        // image.
        if (finalIconResId == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(finalIconResId);
        }
    }

    public final boolean refreshUnreadCount() {

        // Some entry types are left out of the unread count
        final int mask = HistoryEntryMask.getGroupFlags(fragment.useTypeFilterFlag()) & ~0xd00f8;
        final int unreadCount = HistoryFragmentHelper.getHistoryApi()
                .getURIEntryTypeUnreadCount(entryURI, mask);
        // Returns true only when the count really changed, letting callers skip a rebind when
        // nothing moved.
        final boolean refreshRequired = (this.unreadCount != unreadCount);
        this.unreadCount = unreadCount;

        return refreshRequired;
    }

    /**
     * Copies the identity and timing of a history entry into this row and then refreshes the
     * unread count. The order matters: entryURI must be set before refreshUnreadCount, which
     * queries by it.
     */
    public void bindHistoryEntry(@NonNull HistoryEntry historyEntry) {

        historyId = historyEntry.getHistoryId();
        historyPosition = historyEntry.getHistoryPosition();
        entryURI = historyEntry.getURI();
        conversationId = ConversationIdMapper.fromUri(entryURI);
        timestamp = historyEntry.getHistoryTimestamp();


        if (historyEntry instanceof HistoryChatListEntry) {
            // Get the history timestamp from the provided entry
            final HistoryChatListEntry historyChatListEntry = (HistoryChatListEntry) historyEntry;
            // An empty history id carries no data to read, so the timestamp falls back to epoch 0.
            if (HistoryEntryUtils.isEmptyHistoryId(historyChatListEntry.getHistoryId())) {
                historyTimestamp = new Date(0L);
            } else {
                // The entry type decides which data class the entry holds, so each case casts to
                // the matching type before reading its timestamp. A case with the wrong cast would
                // fail at run time with a ClassCastException.
                switch (historyChatListEntry.getHistoryId().getEntryType()) {
                    case 256:
                        final HistoryEntry chatbotContentEntry =
                                HistoryEntryUtils.getChatbotContentEntry(historyChatListEntry);
                        historyTimestamp = HistoryEntryUtils.getHistoryEntryTimestamp(chatbotContentEntry);
                        break;
                    case 1:
                        // Type 1 holds either a group or a one-to-one message, chosen by isGC().
                        historyTimestamp = historyChatListEntry
                                .isGC() ? ((HistoryChatListEntryData<GroupChatMessage>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp() : ((HistoryChatListEntryData<ChatMessage>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 4:
                    case 64:
                    case 128:
                    case 512:
                    case 32768:
                    case 1048576:
                    case 2097151:
                        // These types take the timestamp from the list entry itself rather than
                        // from its data.
                        historyTimestamp = historyChatListEntry.getHistoryTimestamp();
                        break;
                    case 4096:
                        historyTimestamp = ((HistoryChatListEntryData<VideoShare>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 16384:
                        historyTimestamp = ((HistoryChatListEntryData<Location>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 2:
                        historyTimestamp = ((HistoryChatListEntryData<FileTransferInfo>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 2048:
                        historyTimestamp = ((HistoryChatListEntryData<FileTransferInfo>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 8:
                    case 16:
                    case 32:
                        historyTimestamp = ((HistoryChatListEntryData<Call>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 131072:
                        historyTimestamp = ((HistoryChatListEntryData<EnrichedCallingPostCallFT>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 65536:
                        historyTimestamp = ((HistoryChatListEntryData<EnrichedCallingCallComposerFT>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    case 262144:
                    case 524288:
                        historyTimestamp = ((HistoryChatListEntryData<EnrichedCallingSharedModuleData>) historyChatListEntry)
                                .getData()
                                .getHistoryTimestamp();
                        break;
                    // An unknown type is reported but not thrown, and sorts as epoch 0, so one bad
                    // entry does not break the list.
                    default:
                        final IllegalArgumentException e = new IllegalArgumentException(
                                "Invalid entry type: " + historyChatListEntry.getHistoryId()
                                        .getEntryType());
                        UiLog.reportAssertException(e);
                        historyTimestamp = new Date(0L);
                        break;
                }
            }
        } else {
            // Entries of other kinds use the generic timestamp lookup.
            historyTimestamp = HistoryEntryUtils.getHistoryEntryTimestamp(historyEntry);
        }

        refreshUnreadCount();
    }

    @UiThread
    public final void updateActivatedState(@NonNull ViewGroup viewRoot) {
        // Only tablets show the activated state, since the list sits beside the open chat there.
        // Phones leave the view untouched.
        if (fragment != null && DeviceUtils.isTablet()) {
            final URI selectedEntryUri = fragment.getCurrentUri();
            // Two null URIs count as a match, so an entry without a URI is activated when nothing
            // is selected.
            if ((entryURI == null && selectedEntryUri == null) || (entryURI != null
                    && selectedEntryUri != null && URIUtils.compare(
                    entryURI, selectedEntryUri))) {
                // While action mode is active, activation is suppressed so it does not mix with
                // the selection highlight.
                viewRoot.setActivated(!fragment.isActionModeActive());
            } else {
                viewRoot.setActivated(false);
            }
        }

    }

    /**
     * Sets the style of the provided {@link TextView}.
     * @param target {@link TextView} to change the appearance of
     * @param resId theme attribute which defines TextAppearance - a resource identifier of a
     * style that will be applied on this text view
     */
    public final void setTextStyle(@NonNull TextView target, @AttrRes int resId) {
        try {
            TextViewCompat.setTextAppearance(target,
                    AttributeManager.INSTANCE.getResourceId(resId));
        } catch (IndexOutOfBoundsException e) {
            UiLog.error(logTag, "setStyle", "error updating entry style: " + e.getMessage());
        }
    }

    /**
     * If the entry's text has occurrences of the search terms then the text is highlighted
     * @param style {@link EntryStyle} the kind of text, only in some cases the matches in the
     * entry's text are highlighted
     * @param text input text to be displayed for this entry
     * @return the highlighted text or just the input text
     */
    @Nullable
    public final CharSequence highlightText(@EntryStyle int style,
            @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Nothing is highlighted without a search query.
        if (TextUtils.isEmpty(searchQuery) || TextUtils.isEmpty(text)) {
            return text;
        }

        // If style flag isn't set, so we skip highlighting process
        if (styleFlags == 0) {
            return text;
        }

        // Style 2 is only highlighted when style flag 1 is set
        if (style != 2 || FlowUtils.intersects(styleFlags, 1L)) {
            return (style == 1) ? ChatHelper.formatMatchedName(highlightColor, text, searchQuery) : ChatHelper.formatMatchedText(highlightColor, text, searchQuery);
        }

        return text;
    }

    public final void openEntry(BaseChatListFragment fragment) {
        if (fragment != null && FragmentUtils.isFragmentAlive(fragment)) {
            // In action mode a tap toggles selection instead of opening the chat, then refreshes
            // the title and the row.
            if (fragment.isActionModeActive()) {
                final URI uri = entryURI;
                final ConversationId conversationId = ConversationIdMapper.fromUri(uri);
                if (fragment.isSelected(conversationId)) {
                    fragment.removeSelectedUri(conversationId);
                } else {
                    fragment.selectedUris.add(uri);
                }

                fragment.updateSelectedTitle();
                fragment.refreshItemFor(uri);
            } else {
                // Type-filtered lists open the chat with the spam-folder extra. A dialog is
                // requested on tablets.
                if (fragment.useTypeFilterFlag()) {
                    final Context context = fragment.getActivity();
                    TypingNotificationHelper.getSharedInstance();
                    final FragmentActivity activity = fragment.getActivity();
                    final URI uri = entryURI;
                    final Intent spamChatIntent;
                    // The conversation view is used only when it is enabled and the URI is a
                    // conversation. Otherwise a thread-mode chat intent is built.
                    if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(uri)) {
                        spamChatIntent = IntentCreator.createChatbotIntent(activity, uri, true);
                    } else {
                        spamChatIntent = IntentCreator.createChatIntent(activity, uri, false, null, -1, false);
                        spamChatIntent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 1);
                    }

                    spamChatIntent.putExtra("com.lanretix.android.cmailintent.extra.FROM_SPAM_FOLDER", true);
                    spamChatIntent.putExtra(
                            ".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());

                    context.startActivity(spamChatIntent);
                } else {
                    String searchQuery = this.searchQuery;
                    // Without a query or without style flag 1, the chat opens normally. Otherwise
                    // the callback opens it at the matched entry's offset.
                    if (TextUtils.isEmpty(searchQuery) ||
                            !FlowUtils.intersects(styleFlags, 1L)) {
                        fragment.openChatOrGroup(entryURI, 0, null, false, null, null, showMarked);
                    } else {
                        // Open the content at the position of the matching entry
                        HistoryFilter filter = new HistoryFilter();
                        // Group URIs search conversation types and others search chat types, so
                        // the offset is counted within the same set of types the chat shows.
                        filter.setTypes(GroupChatUtils.isGroupChatURI(entryURI) ? HistoryEntryMask.getConversationFlags() : HistoryEntryMask.getChatFlags());
                        COMLibApp.comLibCoreInstance().apis().history().retrieveOffsetEntry(
                                new RetrieveOffsetCallback(this, fragment), historyId, filter);
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        // historyId must be set, because a row that has never been bound throws here.
        return "ChatListEntryBase [historyEntryId=" + historyId.getEntryId() +
                ", historyEntryType=" + historyId.getEntryType() + ", entryURI=" + entryURI +
                ", timestamp=" + timestamp + ", historyTimestamp=" + historyTimestamp +
                ", title=" + title + ", message=" + message + ", draft=" + draft +
                ", isCallABot=" + callABot + ", isIncoming=" + incoming + "]";
    }
}
