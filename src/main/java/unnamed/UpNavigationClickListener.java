/*
 * Click handler for up navigation. Mode 2 simply finishes the activity. Otherwise it resolves the
 * parent activity's intent, tags that intent for the recent tab in mode 1, and then either
 * navigates up within the current task or rebuilds the parent stack as a new task.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;

public final class UpNavigationClickListener implements View.OnClickListener {

	public final Activity activity;

	public final int navigationMode;

	public UpNavigationClickListener(int navigationMode, FragmentActivity activity) {
		this.navigationMode = navigationMode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Mode 2 just closes the activity
		if (navigationMode == 2) {
			activity.finish();
			return;
		}

		// If activity has no parent, just close it
		final Intent lIntent = NavUtils.getParentActivityIntent(activity);
		// With no parent activity declared, the activity is finished instead.
		if (lIntent == null) {
			activity.finish();
			return;
		}

		// Mode 1 asks the parent to open the recent tab
		if (navigationMode == 1) {
			lIntent.setAction("com.lanretix.android.cmail.intent.action.ACTION_GO_RECENT_TAB");
			// The current time is added as a timestamp extra alongside the recent-tab action.
			lIntent.putExtra("com.lanretix.android.cmail.intent.extra.INTENT_TIMESTAMP", System.currentTimeMillis());
		}
		// Navigate up
		if (!NavUtils.shouldUpRecreateTask(activity, lIntent) && !activity.isTaskRoot()) {
			NavUtils.navigateUpTo(activity, lIntent);
			return;
		}

		TaskStackBuilder.create(activity)
				.addNextIntentWithParentStack(lIntent)
				.startActivities();
	}
}
