/*
 * Lets the user pick exactly three favourite stickers from the packs that collectPickableStickers
 * returns, shown as an expandable list with one row per pack. onActivityCreated seeds the
 * selection from saved state or the stored favourites, sets up the toolbar counter and builds the
 * pack adapter. Taps on stickers inside a pack's grid reach onClick, which toggles the selection
 * up to selectionLimit and refreshes the counter and that pack's row. While resumed, the fragment
 * listens to the sticker manager and appends packs that reach status 5. The done item saves the
 * chosen stickers' identifiers to preferences and finishes the activity; onSaveInstanceState keeps
 * the selection and each pack's expanded flag.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.stickers.StickerManager;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class StickerPickerFragment extends ResultForwardingFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, PackageStateListener {

    /**
     * Ids of the currently selected stickers. It is filled in onActivityCreated, changed only by
     * onClick and written out in onSaveInstanceState; being a set, it ignores duplicate ids.
     */
    public final HashSet<String> selectedIds = new HashSet<>();
    /**
     * Stays 0 until onActivityCreated sets it to 3. Both the toolbar subtitle and the done item's
     * enabled state compare against it.
     */
    public int selectionLimit;
    /**
     * Created in onActivityCreated only when the view exists. onClick, onPackageStateChanged and
     * onSaveInstanceState all read it.
     */
    public StickerPackageAdapter stickerAdapter;

    public StickerPickerFragment() {
        // Tag used by every UiLog call in this fragment.
        logTag = "StickerPickerFragment";
    }

    /**
     * @return the sticker packages whose container status is 5
     * (a package without container counts as status 1)
     */
    public static ArrayList<ActionData> collectPickableStickers() {
        final StickerManagerImpl manager = (StickerManagerImpl) StickerManager.getInstance();
        final ArrayList<ActionData> actions = manager.getStickerPackages();
        final ArrayList<ActionData> pickable = new ArrayList<>();

        // Keeps the manager's pack order, so the list shows packs in the same order
        // getStickerPackages returns them.
        for (int i = 0, size = actions.size(); i < size; i++) {
            final ActionData action = actions.get(i);
            final String id = action.id;
            final StickerPackageContainer container =
                    manager.stickerCache.getContainer(id);
            final int status = (container == null
                    ? 1 : container.state);
            if (status == 5) {
                pickable.add(action);
            }
        }
        return pickable;
    }

    @Override
    public final void onPackageStateChanged(final int action, @Nullable final String stickerPackageId) {
        // Only state change 5 is handled, which matches the status that collectPickableStickers
        // requires; all other changes are ignored.
        if (action == 5) {
            // The container is looked up on the calling thread, and the UI work below is posted to
            // the UI thread because the adapter may only be changed there.
            final StickerPackageContainer container =
                    ((StickerManagerImpl) StickerManager.getInstance()).stickerCache.getContainer(stickerPackageId);
            // Without a container or a loaded package there is nothing to show, so no row is
            // added.
            if (container != null && container.stickerPackage != null) {
                runOnUiThread(() -> {
                    // The fragment may have been destroyed between posting and running this block.
                    if (!FragmentUtils.isFragmentAlive(StickerPickerFragment.this)) {
                        return;
                    }
                    // Status is read again on the UI thread, so a package whose status changed in
                    // the meantime is not inserted; a package already listed is not added twice.
                    if (container.state == 5 && stickerAdapter.getPackagePosition(stickerPackageId) == -1) {
                        // The package joins the groups and gets its collapsed row at the end.
                        final ItemsProvider group = new ItemsProvider((StickerPackage) container.stickerPackage);
                        ((List<ItemsProvider>) stickerAdapter.groups).add(group);
                        stickerAdapter.items.add(new ToggleHolder(group));
                        // The position is looked up after the append, so it points at the new last
                        // row. For example, with 4 collapsed packs the new pack lands at 4.
                        stickerAdapter.notifyItemInserted(StickerPickerFragment.this.stickerAdapter.getPackagePosition(stickerPackageId));
                    }
                });
            }
        }
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Local alias of the field; the set is mutated in place, never replaced.
        final HashSet<String> selectedIds = this.selectedIds;
        // On first creation, or when saved state lacks the key, the selection starts from the
        // stored favourites; otherwise the saved ids win even if they are fewer.
        if (savedInstanceState == null || ! savedInstanceState.containsKey(BUNDLE_KEY_SELECTED_STICKERS_IDS_SET)) {
            //initialise selected stickers id set with current saved ids
            final ArrayList<Sticker> favouriteStickers =
                    FavouriteStickers.getFavouriteStickers();
            for (int i = 0, size = favouriteStickers.size(); i < size; i++) {
                final Sticker sticker = favouriteStickers.get(i);
                final String id = sticker.id;
                // Favourites without an id cannot be selected and are skipped.
                if (id != null) {
                    selectedIds.add(id);
                }
            }
        } else {
            final ArrayList<String> ids =
                    savedInstanceState.getStringArrayList(BUNDLE_KEY_SELECTED_STICKERS_IDS_SET);
            // A null list leaves the selection empty, so the counter starts at 0.
            if (ids != null) {
                //initialise set with saved state
                for (int i = 0, size = ids.size(); i < size; i++) {
                    selectedIds.add(ids.get(i));
                }
            }
        }

        // Set before the toolbar is built, because the subtitle and the done state below read it.
        selectionLimit = 3;

        // Toolbar and list setup both need the inflated view, so each block is skipped if
        // onCreateView produced none.
        if (getView() != null) {
            //initialise action bar with selected stickers count and done action state
            final CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
            toolbar.setBackAction(0,
                    new ClickActionListener(this, 3));
            toolbar.setTitle(R.string.setting_select_favourite_stickers);
            // Shows progress as n of m; with 2 ids selected it reads 2 of 3.
            toolbar.setSubtitle(getString(R.string.selected_favourite_stickers_n_of_m,
                    selectedIds.size(),
                    selectionLimit));
            toolbar.inflateMenu(R.menu.favourite_sticker_picker_menu);
            // Done is enabled only for an exact match: 2 selected leaves it disabled, 3 enables
            // it.
            toolbar.findMenuItem(R.id.action_done).setEnabled(selectedIds.size() == selectionLimit);
            toolbar.setOnMenuItemClickListener(this);
        }

        if (getView() != null) {
            final ArrayList<ActionData> packs = collectPickableStickers();
            final ArrayList<ItemsProvider> providers = new ArrayList<>();
            for (int i = 0; i < packs.size(); i++) {
                final ActionData action = packs.get(i);
                // Packs for which AppUtils.isDateBefore(false, shareUntilDate) is true are not
                // offered.
                if (AppUtils.isDateBefore(false, action.shareUntilDate)) {
                    continue;
                }
                // Each pickable ActionData is cast to StickerPackage to reach its sticker lists.
                final StickerPackage pack = (StickerPackage) action;
                final List<Sticker> sticker_v = pack.getNormalStickers();
                // A pack is listed only if it has normal, animated, sound or effect stickers.
                if (!sticker_v.isEmpty() || !pack.getFullscreenStickers().isEmpty() || !pack.getSoundStickers().isEmpty() || !pack.getSelfieStickers().isEmpty()) {
                    providers.add(new ItemsProvider(pack));
                }
            }
            // Stored in the field as well, because onClick, onSaveInstanceState and
            // onPackageStateChanged use it later.
            final StickerPackageAdapter adapter = (stickerAdapter = new StickerPackageAdapter());
            adapter.groups = providers;
            // The initial items list has one collapsed ToggleHolder per provider, in provider
            // order, with no child rows.
            final ArrayList<Object> prms = new ArrayList<>();
            for (int i = 0, size = providers.size(); i < size; i++) {
                final ItemsProvider g = providers.get(i);
                prms.add(new ToggleHolder(g));
            }
            adapter.items = prms;
            adapter.attachedViews = new ArrayList<>();
            adapter.clickListener = this;
            // Expanded flags saved by onSaveInstanceState are keyed by group index, not adapter
            // position.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("ExpandableRecyclerAdapter.ExpandedStateMap")) {
                    final HashMap<Integer, Boolean> eMap =
                            (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("ExpandableRecyclerAdapter.ExpandedStateMap");
                    if (eMap != null) {
                        // Rebuilds the rows so that each group's toggle row is followed by its
                        // children when it was expanded. For example, pack A (2 stickers) expanded
                        // and pack B collapsed give [A, a1, a2, B].
                        final ArrayList<Object> positions = new ArrayList<>();
                        final List<? extends ItemsProvider> g_v = adapter.groups;
                        for (int i = 0, size = g_v.size(); i < size; i++) {
                            final ItemsProvider g = g_v.get(i);
                            final ToggleHolder h = new ToggleHolder(g);
                            positions.add(h);
                            if (eMap.containsKey(i) && eMap.get(i)) {
                                h.enabled = true;
                                final List<?> items = g.getChildItems();
                                for (int j = 0, jSize = items.size(); j < jSize; j++) {
                                    positions.add(h.target.getChildItems().get(j));
                                }
                            }
                        }
                        // Replaces the all-collapsed list built above; groups missing from the map
                        // stay collapsed.
                        adapter.items = positions;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            final ListRecyclerView listView =
                    getView().findViewById(R.id.lrv_favourite_stickers_list);
            // The adapter is attached only after any restored expansion has been applied.
            listView.setAdapter(this.stickerAdapter);
        }
    }

    /**
     * called when the user taps on a sticker, here the selection state is updated
     * and also the counter of selected sticker is updated on the toolbar
     * @param view the tapped sticker view
     */
    @Override
    public final void onClick(@NonNull final View view) {
        final ViewParent parent = view.getParent();
        // Only sticker views inside a pack's grid are handled; any other tap is logged and
        // ignored.
        if (!(parent instanceof GridRecyclerView)) {
            UiLog.error(logTag, "onClick", "Invalid parent view!");
            return;
        }
        final GridRecyclerView gridView = (GridRecyclerView) parent;
        final StickerGridAdapter adapter = (StickerGridAdapter) gridView.getAdapter();
        final int position = gridView.getChildAdapterPosition(view);
        final List<Sticker> items = adapter.items;
        // Positions past the end of the grid's items give null.
        final Sticker item = (position < items.size() ? items.get(position) : null);
        if (item.previewUrl == null) {
            UiLog.error(logTag, "onClick", "Invalid sticker preview url!");
            return;
        }
        // The view's selected flag is treated as the current selection state of this sticker.
        final boolean selected = view.isSelected();
        //update selected status and add/remove from set
        if (!selected) {
            // Adding beyond the limit is refused. With 3 already selected, a fourth tap gives 4 >
            // 3, shows the warning and changes nothing.
            if (selectedIds.size() + 1 > selectionLimit) {
                final String warningText =
                        getString(R.string.favourite_stickers_picker_max_reached_warning,
                                selectedIds.size());
                Snackbar.make(getView(),
                        warningText, Snackbar.LENGTH_SHORT).show();
                return;
            } else {
                //select sticker & add it to selected set
                view.setSelected(true);
                selectedIds.add(item.id);
            }
        } else {
            //deselect image view and remove it from selected ids
            view.setSelected(false);
            selectedIds.remove(item.id);
        }
        // The counter and done state are refreshed after both selecting and deselecting.
        if (getView() != null) {
            //update subtitle with new count and done action state
            final CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
            toolbar.setSubtitle(getString(R.string.selected_favourite_stickers_n_of_m,
                    selectedIds.size(),
                    selectionLimit));
            toolbar.findMenuItem(R.id.action_done).setEnabled(selectedIds.size() == selectionLimit);
        }

        //refresh the item of the sticker's package
        final String packId = item.packageId;
        // The pack id is needed to find the row to refresh; without one the toolbar is already
        // updated but the row is not.
        if (TextUtils.isEmpty(packId)) {
            UiLog.error(logTag, "onClick", "Invalid sticker package id!");
            return;
        }
        // getPackagePosition returns -1 when the pack is not in the adapter's items.
        final int pos = stickerAdapter.getPackagePosition(packId);
        if (pos != -1) {
            // Rebinding the pack row is what redraws the selection marks inside its grid.
            stickerAdapter.notifyItemChanged(pos);
        } else {
            UiLog.warn(logTag, "onClick", "Invalid package item position!");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater,
                                   @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the toolbar and list inside it are wired up
        // later in onActivityCreated.
        return inflater.inflate(R.layout.favourite_stickers_picker_fragment, container, false);
    }

    @Override
    public final boolean onMenuItemClick(@NonNull final MenuItem menuItem) {
        // A click arriving after the fragment is gone is not consumed.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }
        // Only the done item is handled here; any other item returns false.
        if (menuItem.getItemId() == R.id.action_done) {
            final ArrayList<Sticker> selectedList = new ArrayList<>();
            // Ids that getSticker cannot resolve are dropped, so the list can end up smaller than
            // selectedIds.
            for (final String id : selectedIds) {
                final Sticker item =
                        ((StickerManagerImpl) StickerManager.getInstance()).getSticker(3, id);
                if (item == null) {
                    continue;
                }
                selectedList.add(item);
            }
            //store the selected stickers as favourites, nothing is saved if a key is empty
            if (selectedList.size() == 3) {
                final HashSet<String> keys = new HashSet<>();
                boolean allKeysValid = true;
                for (final Sticker sticker : selectedList) {
                    // Each favourite is stored as an identifier built from its package id and
                    // sticker id.
                    final String key = FavouriteStickers.getStickerIdentifier(sticker.packageId, sticker.id);
                    if (TextUtils.isEmpty(key)) {
                        allKeysValid = false;
                        break;
                    }
                    keys.add(key);
                }
                if (allKeysValid) {
                    UiLog.debug("FavouriteStickersHandler", "setStickers", "saving: " + keys);
                    // The set replaces whatever was stored under favourite_stickers; identical
                    // identifiers collapse into one entry.
                    PreferencesManager.getInstance(true).putStringSet("favourite_stickers", keys);
                }
            } else {
                UiLog.error("FavouriteStickersHandler", "setStickers", "Invalid favourite stickers list size");
            }
            // The activity finishes whether or not anything was saved.
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * The listener is registered only between onResume and onPause, so onPackageStateChanged only
     * runs while the fragment is resumed.
     */
    @Override
    public final void onPause() {
        ((StickerManagerImpl) StickerManager.getInstance()).removePackageStateListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((StickerManagerImpl) StickerManager.getInstance()).addPackageStateListener(this);
    }

    /**
     * Same key for writing the selection in onSaveInstanceState and reading it back in
     * onActivityCreated.
     */
    private static final String BUNDLE_KEY_SELECTED_STICKERS_IDS_SET =
            "BUNDLE_KEY_SELECTED_STICKERS_IDS_SET";
    /**
     * we are saving selected ids set and expanded state map
     */
    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied from a HashSet into a list, so the saved order follows set iteration rather than
        // selection order.
        outState.putStringArrayList(BUNDLE_KEY_SELECTED_STICKERS_IDS_SET,
                new ArrayList<>(selectedIds));
        final ExpandableItemsAdapter adapter = stickerAdapter;
        final HashMap<Integer, Boolean> outMap = new HashMap<>();

        // Counts the child rows seen so far, so i minus this count gives the group index that
        // onActivityCreated expects. For [A, a1, a2, B], A maps to 0 and B at position 3 maps to 3
        // - 2 = 1.
        int viewTypeCount = 0;
        for (int i = 0, size = adapter.items.size(); i < size; i++) {
            // Null entries are skipped without being counted as rows.
            if (adapter.items.get(i) == null) {
                continue;
            }

            final Object item = adapter.getItem(i);
            if (item instanceof ToggleHolder) {
                final ToggleHolder h = (ToggleHolder) item;
                outMap.put(i - viewTypeCount, h.enabled);
            } else {
                viewTypeCount++;
            }
        }

        // Saved under the key that the restore code in onActivityCreated looks for.
        outState.putSerializable("ExpandableRecyclerAdapter.ExpandedStateMap", outMap);
    }

}
