/*
 * Menu action that opens the system call settings screen, and is offered only while the calls
 * policy helper reports support for the application context.
 */
package unnamed;

import android.content.Intent;
import android.telecom.TelecomManager;

import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.dortatra.wcl.COMLibApp;

@SuppressWarnings("WeakerAccess")
public final class CallSettingsOption extends CustomRequest.MenuAction {

	@Override
	public boolean isEnabled() {
		return CallsPolicyHelper.getInstance().isSupported( COMLibApp.getContext() );
	}

	@Override
	public void handle( ResultForwardingFragment fragment ) {
		// The standard telecom action asks the system to show its own call settings, not a screen
		// in this app.
		final Intent settingsIntent = new Intent(TelecomManager.ACTION_SHOW_CALL_SETTINGS);
		fragment.startActivity(settingsIntent);
	}
}
