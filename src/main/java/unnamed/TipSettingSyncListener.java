/*
 * Fills three listener roles, with the mode given at construction deciding one of them. As a
 * feature toggle it checks an app flag for mode 2 and chatbot availability for any other mode. As
 * a contact-list callback it only logs. On a settings reset it removes the stored tip flag and
 * tells listeners of the tip-enabled setting about the current value.
 */
package unnamed;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.api.NABAPI;
import com.dortatra.wcl.api.settings.Settings;

import java.util.List;

public final class TipSettingSyncListener implements NABAPI.ContactListChangedCallback, ChatbotSettingsListener, FeatureToggle
{
	public final int mode;

	@Override
	public final boolean isFeatureEnabled()
	{
		// Example: mode 2 reads isAppFlagEnabled, while mode 0, 1 or any other value falls through
		// to isChatbotAvailable.
		switch ( mode )
		{
			case 2:
				return ServiceFeatures.isAppFlagEnabled();
			default:
				return ServiceFeatures.isChatbotAvailable();
		}
	}

	@Override
	public final void onContactListChanged(final NABDefinitions.NABError error, final List list )
	{
		UiLog.debug( "NABContactManagerImpl", "replaceRemoteContacts.runnable.replaceContactList", "error=" + error + " | list.size=" + list.size() );
	}

	public TipSettingSyncListener( final int mode )
	{
		this.mode = mode;
	}

	@Override
	public final void onSettingsReset()
	{
		// The stored preference is removed before the notice goes out, and the value sent is read
		// from app settings for callerIdTid, falling back to its default.
		PreferencesManager.getInstance( false ).remove( "tip_enabled" );
		COMLibApp.getAppSettings().notifySettingChanged( Settings.APPSETTINGS_TIPENABLED, ( ( AppSettingsManager ) SettingsManager.getInstance() ).getSettingValueOrDefault( AppSettingKey.callerIdTid ) );
	}
}
