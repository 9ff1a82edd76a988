package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

/**
 * Barring of all incoming calls: the network state is read when the setting is shown and written when it is toggled.
 */
public final class BarringIncomingCallbacks extends ToggleSetting.ToggleAction {

    public final SettingsInitializer settingsHelper;

    public BarringIncomingCallbacks(SettingsInitializer settingsHelper) {
        super(AppSettingKey.callBarringIncomingEnabled);
        this.settingsHelper = settingsHelper;
    }

    @Override
    public void onAttached(ResultForwardingFragment fragment) {
        super.onAttached(fragment);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.getSettingWithParam(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED, new CallBarringStateCallback(this, fragment), Boolean.TRUE);
    }

    @Override
    public void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, boolean checked) {
        // The local state changes first; the callback refreshes the row once the network answers.
        super.onStateChanged(fragment, adapter, checked);
        final AsyncSettingsManager manager = InstanceHolder.getInstance();
        manager.setSettingWithParam(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_ENABLED, new CallBarringUpdateCallback(this, fragment, adapter), Boolean.TRUE, checked);
    }
}
