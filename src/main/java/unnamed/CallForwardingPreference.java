/*
 * Call-forwarding toggle mirrored to the library's call-forwarding setting. Attaching reads that
 * setting, and each toggle writes it, both after the base toggle logic has run.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.api.settings.Settings;

public final class CallForwardingPreference extends ToggleSetting.ToggleAction
{
	public final SettingsInitializer owner;
	
	public CallForwardingPreference(SettingsInitializer paramSettingsInitializer)
	{
		super(AppSettingKey.callForwardingEnabled);
		this.owner = paramSettingsInitializer;
	}
	
	@Override
	public final void onAttached(ResultForwardingFragment paramResultForwardingFragment)
	{
		super.onAttached(paramResultForwardingFragment);
		// The fetched value goes to a CallBarringStateCallback bound to this toggle and the
		// fragment.
		InstanceHolder.getInstance().getSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_ENABLED, new CallBarringStateCallback(this, paramResultForwardingFragment));
	}
	
	@Override
	public final void onStateChanged(ResultForwardingFragment paramResultForwardingFragment, RecyclerView.Adapter paramAdapter, boolean paramBoolean)
	{
		super.onStateChanged(paramResultForwardingFragment, paramAdapter, paramBoolean);
		// The new state is boxed and written, and CallbackAdapter3 receives the fragment and
		// adapter to handle the outcome.
		InstanceHolder.getInstance().setSetting(key, Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_ENABLED, new CallbackAdapter3(this, paramResultForwardingFragment, paramAdapter), Boolean.valueOf(paramBoolean));
	}
}
