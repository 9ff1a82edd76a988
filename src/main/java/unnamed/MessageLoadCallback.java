/*
 * Decides how to share once messages are loaded. Exactly one entry runs a VCardShareTask on the UI
 * thread with that list and the URIs. Any other count, zero included, sends the share request for
 * the URIs directly.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback receiving the loaded messages to share.
 */
public final class MessageLoadCallback implements ContactSelectionCallback
{
    public final BaseChatFragment chat;

    public final List<URI> toSend;

    public MessageLoadCallback(final BaseChatFragment baseChatFragment, final ArrayList<URI> arrayList)
    {
        chat = baseChatFragment;
        toSend = arrayList;
    }

    @Override
    public final void onMessagesLoaded(final List<HistoryEntry> list)
    {
        if (list.size() != 1)
        {
            chat.sendShareRequest(toSend);
        }
        else
        {
            chat.runOnUiThread(new VCardShareTask(chat, list, toSend));
        }
    }
}
