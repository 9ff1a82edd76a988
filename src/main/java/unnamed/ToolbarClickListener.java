/*
 * Click handler for one entry in the revoke list. It toggles the entry's selection while the
 * toolbar's action mode is active, and otherwise treats the click as opening the entry.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class ToolbarClickListener implements View.OnClickListener {
	public final int index;
	public final ItemBase item;
	public final RevokeEntriesAdapter owner;

	public ToolbarClickListener(RevokeEntriesAdapter revokeEntriesAdapter, int i, ItemBase itemBase) {
		this.owner = revokeEntriesAdapter;
		this.index = i;
		this.item = itemBase;
	}

	@Override
	public final void onClick(View view) {
		// When no selection listener is set, clicks are ignored.
		RevokeEntryListener handler = this.owner.selection;
		if (handler != null) {
			// The listener and its action-mode callback are cast to concrete fragment types, so
			// any other implementation throws ClassCastException here.
			BaseRevokeEntriesFragment baseRevokeEntriesFragment = (BaseRevokeEntriesFragment) handler;
			boolean z = false;
			ChatLifecycleListener actionModeCallback = baseRevokeEntriesFragment.actionModeListener;
			if (actionModeCallback != null) {
				RevokeInfoFragment revokeInfoFragment = (RevokeInfoFragment) actionModeCallback;
				CustomToolbar findToolbar = revokeInfoFragment.findToolbar();
				// A missing toolbar and an inactive action mode both count as a normal click.
				if (findToolbar != null && findToolbar.isActionModeActive()) {
					z = true;
				}
			}
			ItemBase itemBase = this.item;
			if (z) {
				baseRevokeEntriesFragment.toggleSelection(this.index, itemBase);
			} else {
				baseRevokeEntriesFragment.onEntryClick(itemBase);
			}
		}
	}
}
