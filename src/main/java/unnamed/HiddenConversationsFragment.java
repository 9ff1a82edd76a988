/*
 * Chat-list screen for conversations that the history filter marks as hidden. onActivityCreated
 * builds that filter, registers a list with the ChatListManager and keeps its handle.
 * createChatList wraps whatever handle is stored at that moment in a ChatListLoader, and
 * onDestroyView unregisters the handle and clears it. Opening a peer starts a one-to-one or
 * chatbot activity directly, while group URIs wait for group info through a callback. Entry
 * updates prune the selection, and several overrides turn off filtering, pinning, hiding and
 * leaving groups.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Screen listing the hidden conversations.
 */
public final class HiddenConversationsFragment extends StandaloneChatListFragment
{
    /**
     * Set in onActivityCreated and null again after onDestroyView. createChatList relies on it
     * having been set.
     */
    public ManagedChatList chatListHandle;

    public HiddenConversationsFragment()
    {
        this.logTag = "HiddenConversationsFragment";
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#openChatOrGroup(URI, int, String, boolean, String, Bundle, boolean)
    public final void openChatOrGroup(@NonNull URI peer, int conversationType, @Nullable String conversationDescription, boolean bypassIdleGroupCheck, @Nullable String initialText, @Nullable Bundle groupChatBackground, final boolean launchedFromIdleGroup)
    {
        // Without an attached activity no intent can be built or started, so the request is
        // dropped.
        if (this.getActivity() == null) {
            return;
        }

        // One-to-one peers open at once through an intent; group URIs are resolved asynchronously
        // first.
        if (!GroupChatUtils.isGroupChatURI(peer))
        {
            IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
            FragmentActivity activity = this.getActivity();
            Intent intentStartConversation;
            // The chatbot intent is used only when the feature is enabled and the peer is a valid
            // chatbot; every other peer gets a single-chat intent.
            if (ServiceFeatures.isChatbotMsgTechEnabled() && ChatbotsUtils.isChatbotValid(peer)) {
                intentStartConversation = intentFactory.createChatbotChatIntent(activity, peer, null, null, conversationType, conversationDescription);
            } else {
                intentStartConversation = intentFactory.createSingleChatIntent(activity, peer, conversationType, conversationDescription, bypassIdleGroupCheck, null, -1, bypassIdleGroupCheck, null, null);
            }
            // Opens the thread in mode 3 and shows it as a dialog when running on a tablet.
            intentStartConversation.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 3);
            intentStartConversation.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
            this.startActivity(intentStartConversation);
        }
        else
        {
            // The callback receives this fragment plus the conversation type and description, so
            // it can continue once group info arrives.
            GroupChatInfoCache.getInstance().requestGroupChatInfo(peer, new HiddenGroupChatOpenCallback(this, conversationType, conversationDescription));
        }
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#onEntriesUpdated(List)
    public final void onEntriesUpdated(List<OptionalPair> entries)
    {
        super.onEntriesUpdated(entries);

        boolean modified = false;
        for (OptionalPair e: entries)
        {
            // Entries without a first value have nothing to match against the selection and are
            // skipped.
            if (e.first == null) {
                continue;
            }

            ConversationId cid = ConversationIdMapper.toConversationId(e.first.entry.getURI());

            // A selected conversation whose entry has no second value is removed from the
            // selection.
            if (e.second == null && isSelected(cid))
            {
                this.removeSelectedUri(cid);
                modified = true;
            }
        }

        // The title is refreshed once per batch, on the UI thread, and only if the selection
        // changed.
        if (modified) {
            this.runOnUiThread(this::updateSelectedTitle);
        }
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#setupActionModeToolbar(CustomToolbar)
    public final void setupActionModeToolbar(CustomToolbar toolbar)
    {
        toolbar.setTitle(R.string.hidden_conversation_title);
        toolbar.setBackAction(0, new CameraClickListener(this, 2));
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#hasFilterSupport()
    public final boolean hasFilterSupport()
    {
        return false;
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#canPinItem()
    public final boolean canPinItem()
    {
        return false;
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#canShowFilterMenu()
    public final boolean canShowFilterMenu()
    {
        return false;
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#canHideSelected()
    public final boolean canHideSelected()
    {
        return false;
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#canLeaveGroup(ChatListEntryBase)
    public final boolean canLeaveGroup(ChatListEntryBase chatEntryBase)
    {
        return false;
    }

    @StringRes
    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#getEmptyTextRes(boolean)
    public final int getEmptyTextRes(boolean isGroupChatEmpty)
    {
        // The same empty-list text is shown whatever isGroupChatEmpty says.
        return R.string.hidden_conversation_empty;
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#onActivityCreated(Bundle)
    public final void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Restricts the list to hidden entries of the non-group type mask with flag 2 added; count
        // and offset are both set to zero.
        HistoryFilter chatsFilter = new HistoryFilter();
        chatsFilter.setHiddenFilter(HistoryFilter.HiddenFilterType.HIDDEN);
        chatsFilter.setTypes(HistoryEntryMask.getGroupFlags(false));
        chatsFilter.addFlag(2);
        chatsFilter.setCount(0L);
        chatsFilter.setOffset(0L);

        // The list is registered under the name "HiddenConversations" with the filter's own types
        // and sorted by "TIME".
        ChatListConfiguration config = new ChatListConfiguration("HiddenConversations", chatsFilter, chatsFilter.getTypes(), "TIME");
        chatListHandle = ChatListManager.getInstance().createChatList(config);
    }

    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#onDestroyView()
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Unregisters after the base teardown and drops the handle so no later createChatList call
        // reuses it.
        ChatListManager.getInstance().unregisterChatList(chatListHandle);
        chatListHandle = null;
    }

    @NonNull
    @Override // com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment#createChatList()
    public final ChatListController createChatList()
    {
        return new ChatListLoader(this.chatListHandle);
    }
}
