/*
 * A menu action that opens ReportIssueActivity from the given fragment, passing a dialog flag that
 * is true on tablets.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.report.ui.ReportIssueActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ReportIssueLauncher extends CustomRequest.MenuAction
{
	@Override
	public final void handle( ResultForwardingFragment baseFragment )
	{
		// A null fragment gives no activity to launch from, so the action does nothing.
		if ( null == baseFragment )
		{
			return;
		}

		TypingNotificationHelper.getSharedInstance();

		final FragmentActivity activity = baseFragment.getActivity();
		final Intent reportIssueIntent = new Intent( activity, ReportIssueActivity.class );
		// The extra is set to whatever DeviceUtils.isTablet() returns at the moment of the call.
		reportIssueIntent.putExtra( ".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet() );

		baseFragment.startActivity( reportIssueIntent );
	}
}
