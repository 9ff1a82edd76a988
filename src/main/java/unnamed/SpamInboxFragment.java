package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import com.lanretix.android.cmail.chats.ui.StandaloneChatListFragment;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.HistoryFilter;

/**
 * Screen listing the conversations in the spam folder (SpamInboxActivity). Its entries open the
 * chat in the spam folder mode (ChatListEntryBase.openEntry, through useTypeFilterFlag), as the
 * hidden conversations screen lists the hidden ones.
 */
public final class SpamInboxFragment extends StandaloneChatListFragment
{
    public ManagedChatList chatListHandle;

    public SpamInboxFragment()
    {
        this.logTag = "SpamInboxFragment";
    }

    @Override
    public final void setupActionModeToolbar(@NonNull CustomToolbar toolbar)
    {
        toolbar.setTitle(R.string.spam_inbox_title);
        toolbar.setBackAction(0, new CameraClickListener(this, 2));
    }

    @Override
    public final boolean hasFilterSupport()
    {
        return false;
    }

    @Override
    public final boolean canPinItem()
    {
        return false;
    }

    @Override
    public final boolean canShowFilterMenu()
    {
        return false;
    }

    @Override
    public final boolean canHideSelected()
    {
        return false;
    }

    @Override
    public final boolean canLeaveGroup(@Nullable ChatListEntryBase chatEntryBase)
    {
        return false;
    }

    @StringRes
    @Override
    public final int getEmptyTextRes(boolean isSearching)
    {
        return R.string.spam_inbox_empty;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The spam conversations only, of the same entry types as the other chat lists.
        HistoryFilter chatsFilter = new HistoryFilter();
        chatsFilter.setSpamFilter(HistoryFilter.SpamFilterType.SPAM);
        chatsFilter.setTypes(HistoryEntryMask.getGroupFlags(false));
        chatsFilter.addFlag(2);
        chatsFilter.setCount(0L);
        chatsFilter.setOffset(0L);

        ChatListConfiguration config = new ChatListConfiguration("SpamInbox", chatsFilter, chatsFilter.getTypes(), "TIME");
        chatListHandle = ChatListManager.getInstance().createChatList(config);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        ChatListManager.getInstance().unregisterChatList(chatListHandle);
        chatListHandle = null;
    }

    @NonNull
    @Override
    public final ChatListController createChatList()
    {
        return new ChatListLoader(this.chatListHandle);
    }
}
