package unnamed;

import android.view.View;

/**
 * Click handler for a VoWi-Fi list row; it does nothing when the adapter has no selection state.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final VoWifiListSettingsAdapter owner;

    public final VoWifiListItem item;

    public final int position;

    public SelectionClickListener(VoWifiListSettingsAdapter owner, VoWifiListItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.selection != null) {
            VoWifiListItem listItem = this.item;
            VoWifiListSettingsAdapter.SelectionState selectionState = this.owner.selection;
            int position = this.position;
            // The cast assumes the selection state is always the fragment itself.
            VoWifiListSettingsFragment fragment = (VoWifiListSettingsFragment) selectionState;
            // Outside action mode a click toggles the row's check and refreshes only that row.
            // Inside action mode it toggles the item's ID in the selected set.
            if (!fragment.actionModeActive) {
                listItem.checked = !listItem.checked;
                fragment.adapter.notifyItemChangedSafely(position);
            } else if (!fragment.selectedItems.contains(listItem.id)) {
                fragment.selectedItems.add(listItem.id);
            } else {
                fragment.selectedItems.remove(listItem.id);
            }
            // Runs in every branch, so the action mode reflects the new selection.
            fragment.updateActionMode();
        }
    }
}
