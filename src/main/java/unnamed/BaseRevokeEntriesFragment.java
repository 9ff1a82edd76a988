/*
 * Shows entries that can be revoked in a RecyclerView, lets the user select rows through a toolbar
 * action mode, and closes the activity when there is nothing to revoke. The adapter and the list
 * are built in onActivityCreated. addEntry, removeEntry, toggleSelection and isAdapterEmpty use
 * the adapter directly, so that step must run before any of them. Subclasses supply refreshEntries
 * and the listener pair, which onResume and onPause call so listeners stay registered only while
 * the screen is resumed. The chat URI is carried across recreation in the saved-state bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseRevokeEntriesFragment extends ResultForwardingFragment implements RevokeEntryListener {
    /**
     * Whenever this is non-null it must be a RevokeInfoFragment, because toggleSelection casts it
     * to that type.
     */
    public ChatLifecycleListener actionModeListener;
    public RevokeEntriesAdapter adapter;
    public URI chatUri;
    public ListRecyclerView listView;
    /**
     * Entries currently ticked. Membership uses equals, so toggling the same entry a second time
     * removes it.
     */
    public final ArrayList<ItemBase> selectedEntries;

    public BaseRevokeEntriesFragment() {
        logTag = "BaseRevokeEntriesFragment";
        this.selectedEntries = new ArrayList();
    }

    @Override
    public final boolean isDialogDismissConsumed(@NonNull String sheetName) {
        // Only the participants sheet counts as consumed; any other sheet name gives false.
        return "com.lanretix.android.cmail.OVERLAY_ID_SHEET_PARTICIPANTS_VIEW".equals(sheetName);
    }

    @UiThread
    public final void addEntry(ItemBase entry) {
        RevokeEntriesAdapter adapter = this.adapter;
        CopyOnWriteArrayList entries = adapter.items;
        entries.add(entry);
        // The index is looked up after the add to learn where the item landed, normally the last
        // position. The adapter is told only when the item is found.
        int index = entries.indexOf(entry);
        if (index != -1) {
            adapter.notifyItemInsertedSafely(index);
        }
    }

    public final void finishIfAttached() {
        // This check comes first because setAdapterItems also calls this method from a runnable
        // posted to the UI thread, and by then the fragment may be gone.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        getActivity().finish();
    }

    public abstract void refreshEntries();

    public abstract void registerListeners();

    public abstract void unregisterListeners();

    public final List<ItemBase> getEntries() {
        RevokeEntriesAdapter adapter = this.adapter;
        // Null until onActivityCreated has built the adapter; it also stays null if the view was
        // absent at that point.
        if (adapter == null) {
            return null;
        }
        return adapter.items;
    }

    public final boolean isAdapterEmpty() {
        return this.adapter.getItemCount() <= 0;
    }

    public void onEntryClick(ItemBase entry) {
    }

    @UiThread
    public final void removeEntry(ItemBase entry) {
        RevokeEntriesAdapter adapter = this.adapter;
        CopyOnWriteArrayList entries = adapter.items;
        // The position has to be read before removal, because it cannot be found afterwards.
        // remove(Object) drops the same first equal element that indexOf located.
        int i = entries.indexOf(entry);
        if (i != -1) {
            entries.remove(entry);
            adapter.notifyItemRemovedSafely(i);
        }
    }

    public final void toggleSelection(int index, ItemBase entry) {
        boolean contains = this.selectedEntries.contains(entry);
        ArrayList arrayList = this.selectedEntries;
        if (contains) {
            arrayList.remove(entry);
        } else {
            arrayList.add(entry);
        }
        ChatLifecycleListener actionModeCallback = this.actionModeListener;
        if (actionModeCallback != null) {
            int size = arrayList.size();
            RevokeInfoFragment revokeInfoFragment = (RevokeInfoFragment) actionModeCallback;
            // Clearing the last selection ends the action mode. With one or more entries selected,
            // the mode is started only if none is active, and then the title shows the count; for
            // example, three ticked entries give selected_items formatted with 3.
            if (size <= 0) {
                CustomToolbar findToolbar = revokeInfoFragment.findToolbar();
                if (findToolbar != null) {
                    findToolbar.finishActionMode();
                }
            } else {
                CustomToolbar findToolbar2 = revokeInfoFragment.findToolbar();
                if (findToolbar2 == null || !findToolbar2.isActionModeActive()) {
                    CustomToolbar findToolbar3 = revokeInfoFragment.findToolbar();
                    if (findToolbar3 != null) {
                        findToolbar3.startActionMode(revokeInfoFragment.getActivity(), revokeInfoFragment, R.menu.action_mode_broadcast_revoke_info_menu);
                    }
                }
                CustomToolbar findToolbar4 = revokeInfoFragment.findToolbar();
                if (findToolbar4 != null) {
                    findToolbar4.setActionModeTitle(revokeInfoFragment.getString(R.string.selected_items, Integer.valueOf(size)));
                }
            }
        }
        // The row is redrawn in every case, so its checked state follows selectedEntries even when
        // no action mode listener is set.
        this.adapter.notifyItemChangedSafely(index);
    }

    public final void setAdapterItems(final ArrayList list) {
        if (list.isEmpty()) {
            UiLog.debug(this.logTag, "setAdapterItems", "processHistoryEntries. history entries does not match allowed types");
            // Nothing can be revoked here, so the screen closes.
            runOnUiThread(this::finishIfAttached);
            return;
        }
        // The list is sorted on the calling thread before anything is posted, and then the list
        // and this fragment are handed together to a runnable on the UI thread.
        ListUtils2.sortList(list, new SortComparator(1));
        runOnUiThread(new DispatchRunnable13(1, this, list));
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a recreated fragment receives a bundle; on first creation chatUri keeps whatever
        // was assigned before this call.
        if (savedInstanceState != null) {
            this.chatUri = (URI) savedInstanceState.getSerializable("BUNDLE_EXTRA_CHAT_URI");
        }
        if (getView() != null) {
            this.listView = (ListRecyclerView) getView().findViewById(R.id.lv_revoke_entries);
            Context context = getContext();
            RevokeEntriesAdapter adapter = new RevokeEntriesAdapter();
            adapter.selection = this;
            // A copy-on-write list lets code iterate over the items while entries are added or
            // removed, without a ConcurrentModificationException.
            adapter.items = new CopyOnWriteArrayList();
            adapter.inflater = LayoutInflater.from(context);
            this.adapter = adapter;
            this.listView.setAdapter(adapter);
            int resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.revokeEntriesListDivider);
            // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between rows,
            // using the drawable resolved from the theme attribute.
            DividerItemDecoration itemDivider = new DividerItemDecoration(getContext(), 1);
            itemDivider.setDrawable(ContextCompat.getDrawable(getContext(), resourceId));
            this.listView.addItemDecoration(itemDivider);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.revoke_entries_fragment, container, false);
    }

    @Override
    public final void onPause() {
        unregisterListeners();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerListeners();
        refreshEntries();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onActivityCreated reads back.
        outState.putSerializable("BUNDLE_EXTRA_CHAT_URI", this.chatUri);
        super.onSaveInstanceState(outState);
    }
}
