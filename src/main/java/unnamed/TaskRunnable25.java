package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of three deferred jobs chosen by kind. It casts the untyped target and argument to the
 * types that job needs, so a kind paired with the wrong objects fails with a ClassCastException
 * when the runnable runs.
 */
public final class TaskRunnable25 implements Runnable
{
    public final int kind;
    
    public final Object target;
    
    public final Object argument;
    
    public TaskRunnable25(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            // The transfer is stored in the cache, keyed by its id, before listeners are notified,
            // so listeners that read the cache see the new entry.
            case 2:
            {
                ChatbotChatMessageCache cache = (ChatbotChatMessageCache)this.target;
                FileTransferInfo fileTransfer = (FileTransferInfo)this.argument;
                cache.fileTransferCache.put(fileTransfer.getId(), fileTransfer);
                cache.notifyFileTransferUpdatedListeners(fileTransfer.getId());
                return;
            }
            
            case 3:
            {
                MediaExchangeFragment mediaExchangeFragment = (MediaExchangeFragment)this.target;
                List entries = (List)this.argument;
                UiLog.debug(mediaExchangeFragment.logTag, "processHistoryEntries", "Entries = ".concat(String.valueOf(entries.size())));
                // The entries are converted only if the fragment is still alive, and the converted
                // list is handed on through runOnUiThread.
                if (FragmentUtils.isFragmentAlive(mediaExchangeFragment))
                {
                    ArrayList items = mediaExchangeFragment.convertEntries(entries);
                    mediaExchangeFragment.runOnUiThread(new AddHistoryEntriesTask(mediaExchangeFragment, items, entries));
                }
                return;
            }
        }
        // Any kind other than 2 or 3 reaches this unread-counter update.
        UnreadCounterManagerImpl counterManager = (UnreadCounterManagerImpl)this.target;
        URI uri = (URI)this.argument;
        boolean messageChanged = counterManager.updateChatCountForUri(uri);
        boolean callChanged = counterManager.updateCallsCounter();
        // Known and junk URIs are recounted only if the chat count changed. A single event then
        // carries both change flags, and nothing is sent if neither changed.
        if (messageChanged)
        {
            counterManager.recountKnownAndJunkUris();
        }
        if (messageChanged || callChanged)
        {
            counterManager.sendEvent(messageChanged, callChanged);
        }
    }
}
