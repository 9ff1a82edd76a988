/*
 * When a setting's panel is clicked, opens the settings dialog for it with the adapter's fragment.
 * The item must be a TextSettingAction, or the cast throws.
 */
package unnamed;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {

    public final SettingsListAdapter presenter;
    public final BaseSetting item;

    public PanelClickListener(SettingsListAdapter presenter, BaseSetting item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        SettingsListAdapter adapter = this.presenter;
        SettingsListAdapter.showSettingsDialog((TextSettingAction) item, adapter.fragment);
    }
}
