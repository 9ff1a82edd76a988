/*
 * One click listener class serves three screens, chosen by kind: 0 closes the QR scan activity, 1
 * opens the terms-of-service activity from the about settings screen, and any other value moves
 * the what's-new pager to its next visible page. The target must be the object that matches kind,
 * or the cast fails.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.qrcode.ui.ScanBotQRCodeActivity;
import com.lanretix.android.cmail.settings.ui.SettingsTermsOfServiceActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ClickHandler2 implements View.OnClickListener
{
	public final Object target;
	public final int kind;

	public ClickHandler2(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v)
	{
		switch (kind)
		{
			case 0:
			{
				ScanBotQRCodeActivity activity = (ScanBotQRCodeActivity) target;
				activity.finish();
				break;
			}

			case 1:
			{
				SettingsAboutFragment settingsAboutFragment = (SettingsAboutFragment) target;
				settingsAboutFragment.getClass();

				IntentCreator ed = TypingNotificationHelper.getSharedInstance();
				FragmentActivity activity = settingsAboutFragment.getActivity();
				ed.getClass();
				Intent intent = new Intent(activity, SettingsTermsOfServiceActivity.class);
				// The extra carries DeviceUtils.isTablet() under a show-as-dialog key.
				intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
				settingsAboutFragment.startActivity(intent);
				break;
			}

			default:
			{
				WhatsNewFragment whatsNewFragment = (WhatsNewFragment) target;
				whatsNewFragment.goToNextVisiblePage();
				break;
			}
		}
	}
}
