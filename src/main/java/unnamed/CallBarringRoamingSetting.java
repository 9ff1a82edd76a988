/*
 * Toggle for roaming call barring backed by a remote settings service: attaching starts an
 * asynchronous read of the current value, and toggling pushes the new value back, with each result
 * delivered to a callback that holds this setting and the fragment.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

public final class CallBarringRoamingSetting extends ToggleSetting.ToggleAction {

    public final SettingsInitializer presenter;

    public CallBarringRoamingSetting(final SettingsInitializer presenter) {
        super(AppSettingKey.callBarringIncomingRoaming);
        this.presenter = presenter;
    }

    @Override
    public final void onAttached(final ResultForwardingFragment fragment) {
        super.onAttached(fragment);

        // Both service calls pass key, inherited from ToggleAction, together with the roaming
        // barring type.
        InstanceHolder.getInstance().getSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_ROAMING, (com.dortatra.wcl.api.SettingsAPI.GetAsyncSettingCallback) new CallbackAdapter7(this, fragment));
    }

    @Override
    public final void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter toUpdate, final boolean item) {
        // The local state changes first, then the remote write runs and reports its result through
        // CallBarringUpdateCallback.
        super.onStateChanged(fragment, toUpdate, item);

        InstanceHolder.getInstance().setSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_ROAMING, new CallBarringUpdateCallback(this, fragment, toUpdate), item);
    }
}
