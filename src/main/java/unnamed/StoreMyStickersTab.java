/*
 * Sticker store tab that lists the user's own sticker packages. Packages can be reordered by
 * dragging and removed after a confirmation dialog, and an edit action mode is started from the
 * toolbar. Data comes from a StoreController presenter. The fragment registers for owned-item,
 * install and package-update callbacks in onResume and removes them in onPause. Callback results
 * are posted to the UI thread before the adapter is touched. The toolbar's edit item is enabled
 * only while the list has content.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;
import java.util.Collections;

public final class StoreMyStickersTab extends BaseSelectableListFragment implements OwnItemsUpdateListener, StickerInstallListener, PackageUpdateListener
{
	public View     infoLabelView;
	public ItemTouchHelper itemTouchHelper;

	@Override
	public final void bindViews()
	{
		super.bindViews();

		// The fragment view must already exist. This label is shown only during edit mode.
		infoLabelView = getView().findViewById(R.id.store_info_label);

		MyStickersAdapter myStickersAdapter = new MyStickersAdapter(this);
		this.adapter = myStickersAdapter;
		itemsList.setAdapter(myStickersAdapter);

		// Only vertical drag is allowed and swiping is off. Long-press drag is disabled, so a drag
		// starts only through an explicit startDrag call on itemTouchHelper.
		ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback()
		{
			@Override
			public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
			{
				return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
			}

			@Override
			public boolean isLongPressDragEnabled()
			{
				return false;
			}

			@Override
			public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target)
			{
				int from = source.getAdapterPosition();
				int to = target.getAdapterPosition();
				MyStickersAdapter adapter = (MyStickersAdapter) StoreMyStickersTab.this.adapter;
				ChatMessage2 item = adapter.getItem(from);

				((StoreController) presenter).reorderMyStickerPackage(item.getId(), from, to);

				// The presenter is told about the move before the local list changes. The list is
				// then shifted by adjacent swaps. Moving from 1 to 3 swaps 1 with 2 and then 2
				// with 3, so the old items 2 and 3 end up at positions 1 and 2.
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(adapter.getItems(), i, i + 1);
					}
				} else {
					for (int i = from; i > to; i--) {
						Collections.swap(adapter.getItems(), i, i - 1);
					}
				}
				// A single move notification lets the RecyclerView animate the row instead of
				// rebinding the whole list.
				adapter.notifyItemMoved(from, to);

				return true;
			}

			@Override
			public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
			{
			}
		};

		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(itemsList);

		// The toolbar is set up here only when this tab is the current one.
		if (AssetPathChecker.isCurrentTab(this)) {
			setupTabToolbar(toolbar);
		}
	}

	@Override
	public final void updateEmptyViews(boolean contentLoaded)
	{
		super.updateEmptyViews(contentLoaded);

		// The toolbar is looked up again rather than taken from the field. If none is found, the
		// edit item's state is left as it was.
		CustomToolbar toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
		if (toolbar == null) {
			UiLog.warn(logTag, "updateEmptyViews", "Invalid toolbar, cannot change the edit action state");
			return;
		}

		toolbar.setMenuItemEnabled(R.id.action_edit_my_stickers, !adapter.hasNoContentItems());
	}

	@Override
	public final boolean handleDialogAction(@NonNull String dialogAction, @NonNull String dialogTag, @NonNull TypedBundle extras)
	{
		switch (dialogAction) {
			case "com.lanretix.android.cmail.STORE_DELETING_PACK":
				// Only the destructive button of the delete-pack dialog deletes. Any other dialog
				// action or button falls through to the base handler.
				if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE".equals(dialogTag)) {
					String packageId = (String) extras.getSerializable("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID");
					int position = (int) extras.getSerializable("com.lanretix.android.cmail.POSITION");

					// The row at the position stored in the dialog extras is removed from the list
					// before the presenter is asked to uninstall the package.
					adapter.getItems().remove(position);
					adapter.notifyItemRemoved(position);

					((StoreController) presenter).uninstallItem(packageId);

					// Edit mode ends once the last item is gone, and the updateEmptyViews call
					// that follows disables the edit item.
					if (adapter.hasNoContentItems()) {
						toolbar.finishActionMode();
					}

					updateEmptyViews(true);
					return true;
				}
				break;
		}

		return super.handleDialogAction(dialogAction, dialogTag, extras);
	}

	@NonNull
	@Override
	public final String getTabTag()
	{
		return "com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG";
	}

	@Override
	public final String getNoPackagesMessage()
	{
		return getString(R.string.store_no_purchases);
	}

	@Override
	public final void setupTabToolbar(@Nullable CustomToolbar toolbar)
	{
		if (toolbar == null) {
			UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!");
			return;
		}

		toolbar.setTitle(R.string.store_sticker_store);
		toolbar.inflateMenu(R.menu.store_my_stickers_menu);
		// Edit is also disabled while a pull-to-refresh is running.
		toolbar.setMenuItemEnabled(R.id.action_edit_my_stickers, !adapter.hasNoContentItems() && !refreshLayout.isRefreshing());
		toolbar.setOnMenuItemClickListener(this);
		FragmentActivity parentActivity = getActivity();
		// A back action is added only when the host activity is not a TabNavActivity.
		if (parentActivity != null && !(parentActivity instanceof TabNavActivity)) {
			toolbar.setBackAction(0, v -> parentActivity.onBackPressed());
		}
	}

	@Override
	@UiThread
	public final void reloadItems()
	{
		// Edit is disabled before the presenter is asked to load the owned items again.
		toolbar.setMenuItemEnabled(R.id.action_edit_my_stickers, false);
		((StoreController) presenter).getOwnItems(true);
	}

	@Override
	public final void setupActionBar()
	{
		super.setupActionBar();

		updateState(true);

		// The screen-opened event is reported only while the fragment is still alive.
		// onActivityCreated can report the same event too.
		if (FragmentUtils.isFragmentAlive(this)) {
			AdjustManager.reportEvent("EVENT_STICKER_STORE_MY_STICKER_SCREEN_OPENED");
		}
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		if (!FragmentUtils.isFragmentAlive(this)) {
			UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
			return false;
		}

		// The edit item starts edit mode. Every other item is left unhandled.
		if (item.getItemId() == R.id.action_edit_my_stickers) {
			restoreActionMode();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item)
	{
		// Only the done item is reported as handled, and this method takes no other action for it.
		return item.getItemId() == R.id.action_done;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Reported only on a fresh creation, not after a state restore, and only for the current
		// tab.
		if (savedInstanceState == null && AssetPathChecker.isCurrentTab(this)) {
			AdjustManager.reportEvent("EVENT_STICKER_STORE_MY_STICKER_SCREEN_OPENED");
		}
	}

	public final int getDefaultSortOrder()
	{
		return -1;
	}

	@Override
	public final void restoreActionMode()
	{
		// Entering edit mode clears any selection, shows the info label and turns off
		// pull-to-refresh. onDestroyActionMode hides the label again.
		toolbar.startActionMode(getActivity(), this, R.menu.action_mode_store_my_stickers_menu);
		toolbar.setActionModeTitle(getString(R.string.store_my_stickers_edit));
		adapter.clearSelection();

		infoLabelView.setVisibility(View.VISIBLE);
		refreshLayout.setEnabled(false);
	}

	@Override
	public final void onDestroyActionMode(@NonNull ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		infoLabelView.setVisibility(View.GONE);
	}

	@Override
	public final void onResult(boolean ownItems)
	{
		// When ownItems is false, the task gets an empty list instead of the presenter's items.
		ArrayList selectedItems = ownItems ? getSelectedItems() : new ArrayList();
		runOnUiThread(new LoadItemsTask(this, selectedItems, ownItems));
	}

	@Override
	public final void onResult(@NonNull ActionHolder actionHolder)
	{
		// Install progress/state changed: the listed rows are rebuilt in place from the presenter.
		runOnUiThread(() -> resolveItems(adapter));
	}

	@Override
	public final void onPackageUpdated(@NonNull String packageId, @NonNull String name, @NonNull ActionData options)
	{
		// Updates for packages that are not pending installation are ignored.
		if (!((StoreController) presenter).isPendingInstall(packageId)) {
			return;
		}

		ActionHolder result = PackageItemMapper.toItem(options, ((StoreController) presenter));

		runOnUiThread(new TaskRunnable7(4, this, result));
	}

	@Override
	public final Presenter createPresenter()
	{
		return new StoreController();
	}

	@Override
	public final void handleItemEvent(@NonNull ChatMessage2 content)
	{
		// The content must be an ActionHolder, or this cast throws.
		ActionHolder process = (ActionHolder) content;

		// Items are refreshed only for entries whose status is 1 (no longer installed).
		if (process.status == 1) {
			updateItems(adapter, getSelectedItems());
		}
	}

	@Override
	public final ArrayList getSelectedItems()
	{
		// This presenter list is the one that onResult and handleItemEvent pass on to the adapter.
		return ((StoreController) presenter).getOwnItems(false);
	}

	@Override
	public final void onResume()
	{
		// These three registrations are paired with the three removals in onPause, which run
		// before the base pause.
		super.onResume();
		((StoreController) presenter).registerOwnItemsListener(this);
		((StoreController) presenter).registerInstallListener(this);
		((StoreController) presenter).registerPackageUpdateListener(this);
	}

	@Override
	public final void onPause()
	{
		((StoreController) presenter).unregisterOwnItemsListener();
		((StoreController) presenter).unregisterInstallListener();
		((StoreController) presenter).unregisterPackageUpdateListener();
		super.onPause();
	}
}
