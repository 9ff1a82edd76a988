/*
 * Checked-change listener for one VoWifi list item. When the adapter has a selection state and
 * action mode is off, it flips the item's checked flag and queues a ChatFlagUpdateTask carrying
 * the title and the new flag on the database strand.
 */
package unnamed;

import android.widget.CompoundButton;

public final class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final VoWifiListSettingsAdapter owner;
    public final VoWifiListItem item;

    public ToggleCheckedChangeListener(final VoWifiListSettingsAdapter owner, final VoWifiListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final VoWifiListSettingsAdapter.SelectionState selection = owner.selection;
        // The cast requires the selection state to be a VoWifiListSettingsFragment; changes made
        // while action mode is active are ignored.
        if (selection == null || ((VoWifiListSettingsFragment) selection).actionModeActive) {
            return;
        }
        // The stored state is flipped instead of taking the checked value
        item.checked = !item.checked;
        // The task receives the value after the flip.
        VoWifiUtils.runOnDbStrand(new ChatFlagUpdateTask(item.title, item.checked));
    }
}
