/*
 * Starts multi-selection from a long press on a list item. Unless an action mode is already
 * active, it adds the pressed item's id to the settings fragment's selected ids and has the
 * fragment update its action mode.
 */
package unnamed;

import android.view.View;

public final class ChatLongClickListener implements View.OnLongClickListener {

    public final VoWifiListSettingsAdapter owner;

    public final VoWifiListItem message;

    public ChatLongClickListener(final VoWifiListSettingsAdapter owner, final VoWifiListItem message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final VoWifiListSettingsAdapter.SelectionState selectionState = owner.selection;

        if (selectionState != null) {
            // The selection state is cast to the fragment, so any other implementation of it
            // throws ClassCastException here.
            final VoWifiListSettingsFragment settingsFragment = (VoWifiListSettingsFragment) selectionState;
            if (settingsFragment.actionModeActive) {
                return false;
            }
            settingsFragment.selectedItems.add(message.id);
            settingsFragment.updateActionMode();
        }

        // Both branches return false, so the long press is never consumed.
        return false;
    }
}
