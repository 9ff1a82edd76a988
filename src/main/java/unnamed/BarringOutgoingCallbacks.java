package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

/**
 * Barring of all outgoing calls: the network state is read when the setting is shown and written when it is toggled.
 */
public final class BarringOutgoingCallbacks extends ToggleSetting.ToggleAction {

    public final SettingsInitializer settingsHelper;

    public BarringOutgoingCallbacks(SettingsInitializer settingsHelper) {
        super(AppSettingKey.callBarringOutgoingEnabled);
        this.settingsHelper = settingsHelper;
    }

    @Override
    public void onAttached(ResultForwardingFragment fragment) {
        super.onAttached(fragment);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.getSettingWithParam(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED, new CallBarringStateCallback(this, fragment), Boolean.FALSE);
    }

    @Override
    public void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, boolean checked) {
        // The local state changes first; the callback refreshes the row once the network answers.
        super.onStateChanged(fragment, adapter, checked);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.setSettingWithParam(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED, new CallBarringUpdateCallback(this, fragment, adapter), Boolean.FALSE, checked);
    }
}
