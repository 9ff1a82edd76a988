/*
 * Callback that receives the loaded history chat-list entries as a non-null list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryChatListEntry;

import java.util.List;

public interface ChatListEntriesLoadedListener
{
    void onChatListLoaded(@NonNull List<HistoryChatListEntry> pairs);
}
