package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

/**
 * Barring of outgoing international calls: the network state is read when the setting is shown and written when it is toggled.
 */
public final class BarringOutgoingInternationalCallbacks extends ToggleSetting.ToggleAction {

    public final SettingsInitializer settingsHelper;

    public BarringOutgoingInternationalCallbacks(SettingsInitializer settingsHelper) {
        super(AppSettingKey.callBarringOutgoingInternational);
        this.settingsHelper = settingsHelper;
    }

    @Override
    public void onAttached(ResultForwardingFragment fragment) {
        super.onAttached(fragment);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.getSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL, new CallBarringStateCallback(this, fragment));
    }

    @Override
    public void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, boolean checked) {
        // The local state changes first; the callback refreshes the row once the network answers.
        super.onStateChanged(fragment, adapter, checked);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.setSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_INTERNATIONAL, new CallBarringUpdateCallback(this, fragment, adapter), checked);
    }
}
