package unnamed;

import android.widget.CompoundButton;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ToggleSetting settingsAdapter;
    public final SettingsListAdapter presenter;

    public SettingsSwitchListener(final SettingsListAdapter presenter, final ToggleSetting settingsAdapter) {
        this.presenter = presenter;
        this.settingsAdapter = settingsAdapter;
    }

    /**
     * The setting's listener must be a ToggleSetting.OnToggleListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        ((ToggleSetting.OnToggleListener) this.settingsAdapter.listener)
                .onToggled(this.presenter.owner, this.presenter, this.settingsAdapter, isChecked);
    }
}
