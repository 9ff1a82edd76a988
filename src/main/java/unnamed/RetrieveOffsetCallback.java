/*
 * Receives the history offset for a chat list entry, logs it with the entry URI, and hands the
 * offset to the UI thread as an OffsetEntryRunnable together with the entry and the fragment.
 */
package unnamed;

import com.dortatra.wcl.api.HistoryAPI;

public final class RetrieveOffsetCallback implements HistoryAPI.EntryOffsetCallback {

    public final ChatListEntryBase job;
    public final BaseChatListFragment executor;

    public RetrieveOffsetCallback(ChatListEntryBase job, BaseChatListFragment executor) {
        this.job = job;
        this.executor = executor;
    }

    @Override
    public void onEntryOffset(int offset) {
        ChatListEntryBase job = this.job;
        UiLog.debug(job.logTag, "onLongItemAction.retrieveOffsetEntry", "onItemAction.retrieveOffsetEntryJob.onEntryOffset. uri=" + job.entryURI + "; offset=" + offset);
        BaseChatListFragment executor = this.executor;
        executor.runOnUiThread(new OffsetEntryRunnable(job, executor, offset));
    }
}
