/*
 * Menu action that opens the about-settings activity from a fragment, setting the show-as-dialog
 * extra to whether the device is a tablet.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class AboutSettingsItemHandler extends CustomRequest.MenuAction {
	@Override
	public final void handle(final ResultForwardingFragment fragment) {
		// A null fragment gives nothing to launch from, so the action does nothing.
		if (fragment == null) return;
		final IntentCreator creator = TypingNotificationHelper.getSharedInstance();
		final FragmentActivity activity = fragment.getActivity();
		final Intent startIntent = new Intent(activity, SettingsAboutActivity.class);
		startIntent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
		fragment.startActivity(startIntent);
	}
}
