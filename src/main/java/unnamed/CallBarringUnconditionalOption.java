/*
 * Toggle action for the unconditional incoming call barring setting. Attaching reads the current
 * barring state from the async settings backend. Each toggle writes the new checked value back,
 * with callbacks reporting the results to the fragment.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.AsyncSettingKey;
import com.dortatra.wcl.api.settings.Settings;

public final class CallBarringUnconditionalOption extends ToggleSetting.ToggleAction {

    public final SettingsInitializer settingsHelper;

    public CallBarringUnconditionalOption(SettingsInitializer settingsHelper) {
        super(AppSettingKey.callBarringIncomingUnconditional);
        this.settingsHelper = settingsHelper;
    }

    @Override
    public void onAttached(ResultForwardingFragment fragment) {
        super.onAttached(fragment);
        AsyncSettingsManager backend = InstanceHolder.getInstance();
        AsyncSettingKey settingKey = Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_UNCONDITIONAL;
        CallBarringStateCallback stateCallback = new CallBarringStateCallback(this, fragment);
        // The read is asynchronous; the state arrives later through a CallBarringStateCallback
        // bound to this action and fragment.
        backend.getSettingWithParam(key, settingKey, stateCallback, Boolean.TRUE);
    }

    @Override
    public void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, boolean checked) {
        super.onStateChanged(fragment, adapter, checked);
        AsyncSettingsManager backend = InstanceHolder.getInstance();
        AsyncSettingKey settingKey = Settings.SUPPSERVICESSETTINGS_CALL_BARRING_TYPE_UNCONDITIONAL;
        CallBarringUpdateCallback updateCallback = new CallBarringUpdateCallback(this, fragment, adapter);
        // The super call runs first; the write then passes checked as the new value, and
        // CallBarringUpdateCallback receives the adapter as well as the fragment.
        backend.setSettingWithParam(key, settingKey, updateCallback, Boolean.TRUE, Boolean.valueOf(checked));
    }
}
