/*
 * Forwards a switch's checked change to the toggle setting's callbacks, passing the list adapter's
 * fragment, the adapter itself, the setting and the new state.
 */
package unnamed;

import android.widget.CompoundButton;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The toggled setting whose callbacks receive the change; presenter supplies the fragment.
     */
    public final ToggleSetting settingsAdapter;
    public final SettingsListAdapter presenter;

    public SettingsSwitchListener(final SettingsListAdapter presenter, final ToggleSetting settingsAdapter) {
        this.presenter = presenter;
        this.settingsAdapter = settingsAdapter;
    }

    /**
     * The setting's callbacks must be a ToggleSetting.ToggleCallback, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        ((ToggleSetting.ToggleCallback) this.settingsAdapter.callbacks)
                .dispatchChange(this.presenter.getFragment(), this.presenter, this.settingsAdapter, isChecked);
    }
}
