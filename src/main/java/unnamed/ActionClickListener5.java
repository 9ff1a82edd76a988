/*
 * Click handler that gives the bound setting's callback the adapter's fragment, then saves the
 * setting unless it is locked.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener5
		implements View.OnClickListener
{
	public final SettingsListAdapter owner;
	public final SettingItem target;
	
	public ActionClickListener5(SettingsListAdapter paramSettingsListAdapter, SettingItem paramSettingItem)
	{
		this.owner = paramSettingsListAdapter;
		this.target = paramSettingItem;
	}
	
	@Override
	public final void onClick(View v)
	{
		SettingsListAdapter localSettingsListAdapter = owner;
		// The target must be a CallbackSettingItem, because any other SettingItem makes this cast
		// throw ClassCastException.
		SettingItem localSettingItem = (CallbackSettingItem) target;
		CallbackSettingItem.SettingsCallback localSettingsCallback = (CallbackSettingItem.SettingsCallback) localSettingItem.callbacks;
		localSettingsCallback.attachFragment(localSettingsListAdapter.fragment);
		// A locked setting still gets the fragment attached but is not saved.
		if (!localSettingItem.locked)
			SettingItem.settingCallbacks.saveSetting(localSettingItem);
	}
}
