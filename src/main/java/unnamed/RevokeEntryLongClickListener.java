package unnamed;

import android.view.View;

/**
 * Long press on a revocable entry: selects or deselects it, which starts the action mode on the
 * first selection (the click only toggles while the action mode is active).
 */
public final class RevokeEntryLongClickListener implements View.OnLongClickListener {
	public final RevokeEntriesAdapter owner;
	public final int index;
	public final ItemBase item;

	public RevokeEntryLongClickListener(RevokeEntriesAdapter owner, int index, ItemBase item) {
		this.owner = owner;
		this.index = index;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		RevokeEntryListener handler = this.owner.selection;
		// With no handler the press is not consumed.
		if (handler == null) {
			return false;
		}
		((BaseRevokeEntriesFragment) handler).toggleSelection(this.index, this.item);
		return true;
	}
}
