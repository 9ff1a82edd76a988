/*
 * Backs the calls log RecyclerView with the list `entries`, one row per call log entry, and each
 * entry picks its own row type and binds its own data. Lookups find a row in three ways: by
 * history id, by a call match on URI and timestamp through CallActionHelper.isSameCall, or by
 * identity. Changes go through insertEntrySorted, deleteEntry, updateEntry and onEntriesInserted,
 * and each one edits `entries` and then sends the matching notify call so the view stays in step.
 * The fragment's listView supplies the visible range and is scrolled to the top, and the fragment
 * gets every row's click and long click.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CallsLogAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    public final AvatarDrawableFactory avatarPainter;
    /**
     * Code that edits this list outside this class's methods must send its own notify call to keep
     * the rows in step. getItemCount treats null as zero rows, but the other methods read the list
     * with no null check.
     */
    public List<CallLogEntry> entries;
    public final CallsLogFragment fragment;

    /**
     * Keeps the binding with the row so that binding and click wiring can reach the inflated
     * views.
     */
    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public EntryViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.binding = viewDataBinding;
        }
    }

    public CallsLogAdapter(CallsLogFragment callsLogFragment) {
        this.fragment = callsLogFragment;
        this.entries = new ArrayList();
        // Avatar width and height in pixels come from the fragment's dimension resources. The
        // fragment's context and resources are read here, so build the adapter only once the
        // fragment has them.
        this.avatarPainter = new AvatarDrawableFactory(callsLogFragment.getContext(), R.attr.avatarCheckmarkColor, new AvatarSize(callsLogFragment.getResources().getDimensionPixelSize(R.dimen.calls_list_avatar_width), callsLogFragment.getResources().getDimensionPixelSize(R.dimen.calls_list_avatar_height)));
    }

    /**
     * Returns the first entry whose historyIds contains the id, or null when none does.
     */
    public final CallLogEntry findEntryById(HistoryID historyID) {
        int indexOfId = indexOfId(historyID);
        if (indexOfId != -1) {
            return this.entries.get(indexOfId);
        }
        return null;
    }

    /**
     * Compares i with the hashCode of each entry's historyIds, but only across the rows now on
     * screen, so a matching entry that is scrolled out of view gives -1. Example: with rows 3 to 7
     * visible and row 5's historyIds hashing to i, the result is 5. It also returns -1 when the
     * list view is missing or reports no visible range.
     */
    public final int findPosition(int i) {
        BaseRecyclerView baseRecyclerView = this.fragment.listView;
        if (baseRecyclerView == null) {
            return -1;
        }
        int firstVisiblePosition = baseRecyclerView.getFirstVisiblePosition();
        int lastVisiblePosition = baseRecyclerView.getLastVisiblePosition();
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return -1;
        }
        for (int i2 = firstVisiblePosition; i2 <= lastVisiblePosition; i2++) {
            if (i == this.entries.get(i2).historyIds.hashCode()) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * Bounds-checked read: an index below 0, or at or past size, gives null instead of throwing.
     */
    public final CallLogEntry getEntry(int i) {
        if (i < 0 || i >= this.entries.size()) {
            return null;
        }
        return this.entries.get(i);
    }

    @Override
    public final int getItemCount() {
        List<CallLogEntry> list = this.entries;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int i) {
        // The entry's layout resource id also serves as the view type. onCreateViewHolder maps 2
        // to the load-more row and every other value to a call row.
        return this.entries.get(i).getLayoutResId();
    }

    /**
     * Returns the first index whose URI and timestamp match the history entry according to
     * CallActionHelper.isSameCall, or -1. updateEntry uses it to find the updated entry before and
     * after sorting.
     */
    public final int indexOfEntry(HistoryEntry historyEntry) {
        for (int i = 0; i < this.entries.size(); i++) {
            CallLogEntry callLogEntry = this.entries.get(i);
            if (CallActionHelper.isSameCall(callLogEntry.uri, historyEntry.getURI(), historyEntry.getHistoryTimestamp(), callLogEntry.timestamp)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear scan: the first entry whose historyIds contains the id wins, otherwise -1.
     */
    public final int indexOfId(HistoryID historyID) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.get(i).historyIds.contains(historyID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same instance matches first. Otherwise an entry of the same class with an equal
     * timestamp and an equal non-null URI counts, so an entry with a null URI is found only by
     * identity.
     */
    public final int indexOfItem(CallLogEntry callLogEntry) {
        for (int i = 0; i < this.entries.size(); i++) {
            CallLogEntry callLogEntry2 = this.entries.get(i);
            if (callLogEntry2 == callLogEntry) {
                return i;
            }
            if (callLogEntry2.getClass() == callLogEntry.getClass() && callLogEntry2.timestamp.equals(callLogEntry.timestamp)) {
                URI uri = callLogEntry2.uri;
                if (uri != null && uri.equals(callLogEntry.uri)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Entries are kept newest first; every insertion is notified
    public final void insertEntrySorted(CallLogEntry callLogEntry) {
        // A null entry, or an entry without a timestamp, is dropped and no notification is sent.
        if (callLogEntry != null) {
            Date date = callLogEntry.timestamp;
            if (date != null) {
                // An empty list, or a timestamp later than the head, sends the entry to the front;
                // a timestamp equal to the head's goes to the scan below instead. Example: with
                // the head at 10:00, a new 10:05 entry goes to index 0.
                if (!this.entries.isEmpty() && !date.after(this.entries.get(0).timestamp)) {
                    int size = this.entries.size();
                    int i = size - 1;
                    // Older than the tail: append.
                    if (date.before(this.entries.get(i).timestamp)) {
                        this.entries.add(callLogEntry);
                        notifyItemInsertedSafely(size);
                        return;
                    }
                    // Scans positions 1 to size-1. An entry equal to the tail timestamp is
                    // appended.
                    for (int i2 = 1; i2 <= i; i2++) {
                        // Inserts before the first older entry. Example with [10:00, 9:00, 8:00]:
                        // a new 9:30 goes to index 1, a new 9:00 goes to index 2 after the equal
                        // one, and a new 10:00 goes to index 1 after the head.
                        if (date.after(this.entries.get(i2).timestamp)) {
                            this.entries.add(i2, callLogEntry);
                            notifyItemInsertedSafely(i2);
                            return;
                        }
                    }
                    this.entries.add(callLogEntry);
                    notifyItemInsertedSafely(size);
                    return;
                }
                // Only this front insertion scrolls the list, so a new newest call comes into
                // view. listView is used here without a null check.
                this.entries.add(0, callLogEntry);
                notifyItemInsertedSafely(0);
                this.fragment.listView.scrollToPosition(0);
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates only EntryViewHolder instances.
        this.entries.get(i).bind(((EntryViewHolder) viewHolder).binding);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder entryViewHolder2;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 2 gets the load-more layout with no action button wiring; every other type gets the
        // call layout.
        if (2 == i) {
            entryViewHolder2 = new EntryViewHolder(DataBindingUtil.inflate(from, R.layout.call_log_entry_load_more, viewGroup, false));
        } else {
            EntryViewHolder entryViewHolder3 = new EntryViewHolder(DataBindingUtil.inflate(from, R.layout.call_log_entry_call, viewGroup, false));
            CallLogItemBaseBinding callEntryBinding = (CallLogItemBaseBinding) entryViewHolder3.binding;
            // The action button's listener and visibility are set once per holder here, not in
            // onBindViewHolder. The button shows only for view type 0 (8 is View.GONE, 0 is
            // View.VISIBLE).
            callEntryBinding.actionButton.setOnClickListener(new CallEntryActionClickListener(1, this, entryViewHolder3));
            ((CallLogItemBaseBinding) entryViewHolder3.binding).actionButton.setVisibility(i != 0 ? 8 : 0);
            entryViewHolder2 = entryViewHolder3;
        }
        // Every row, the load-more row included, sends its click and long click to the fragment,
        // which handles both.
        entryViewHolder2.itemView.setOnClickListener(this.fragment);
        entryViewHolder2.itemView.setOnLongClickListener(this.fragment);
        return entryViewHolder2;
    }

    /**
     * Tells the list that count entries were appended to {@link #entries} at position start (a
     * loaded page).
     */
    public final void onEntriesInserted(int start, int count) {
        // A count of zero or less sends nothing.
        if (count > 0) {
            notifyItemRangeInsertedSafely(start, count);
        }
    }

    /**
     * A position out of range is logged and leaves both the list and the view unchanged.
     */
    public final void deleteEntry(int i) {
        LogHelper.debug(i, "position=", "CallsLogAdapter", "deleteCallEntry");
        if (i < 0 || this.entries.size() <= i) {
            UiLog.info("CallsLogAdapter", "deleteCallEntry", "No entry at that position");
            return;
        }
        this.entries.remove(i);
        notifyItemRemovedSafely(i);
    }

    /**
     * Finds the first entry that matches the history entry's URI and timestamp. With no match it
     * builds a new entry and places it with insertEntrySorted. With a match it updates the entry
     * in place, adds one to groupSize when z is true, re-sorts with CallLogEntryComparator, and
     * reports the result as a move, or as a change if the position stayed the same.
     */
    public final void updateEntry(HistoryEntry historyEntry, boolean z) {
        URI uri = historyEntry.getURI();
        Date historyTimestamp = historyEntry.getHistoryTimestamp();
        Iterator it = this.entries.iterator();
        CallLogEntry callLogEntry = null;
        while (true) {
            if (it.hasNext()) {
                CallLogEntry callLogEntry2 = (CallLogEntry) it.next();
                if (CallActionHelper.isSameCall(callLogEntry2.uri, uri, callLogEntry2.timestamp, historyTimestamp)) {
                    callLogEntry = callLogEntry2;
                    break;
                }
            } else {
                break;
            }
        }
        CallsLogFragment callsLogFragment = this.fragment;
        if (callLogEntry == null) {
            // The new entry goes straight in; insertEntrySorted ignores it if it is null or has no
            // timestamp.
            insertEntrySorted(HistoryEntryUtils.createEntry(callsLogFragment, historyEntry));
            return;
        }
        callLogEntry.update(historyEntry, z);
        if (z) {
            callLogEntry.groupSize++;
        }
        // Read after the update but before sorting, so the two lookups bracket the sort. Example:
        // an entry at 3 that becomes newest lands at 0, which gives a move from 3 to 0 and a
        // scroll to the top.
        int indexOfEntry = indexOfEntry(historyEntry);
        ListUtils2.sortList(this.entries, CallLogEntryComparator.INSTANCE);
        int indexOfEntry2 = indexOfEntry(historyEntry);
        if (indexOfEntry != indexOfEntry2) {
            notifyItemMovedSafely(indexOfEntry, indexOfEntry2);
            if (indexOfEntry2 == 0) {
                callsLogFragment.listView.scrollToPosition(0);
                return;
            }
            return;
        }
        notifyItemChangedSafely(indexOfEntry2);
    }
}
