/*
 * Fragment base that leaves or steps back through its host activity. Phones always finish the
 * activity. On tablets, a settings host finishes only if its own back handling declines, a tab
 * host navigates up, and any other host finishes.
 */
package unnamed;

import android.app.Activity;

import androidx.navigation.Navigation;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public abstract class NavigableFragment extends ResultForwardingFragment {
	public final void navigateBack(boolean ignoreSubNavigation, boolean fromBackButton)
	{
		Activity activity = getActivity();
		if(!DeviceUtils.isTablet())
		{
			activity.finish();
		}
		else if(activity instanceof SettingsListActivity)
		{
			SettingsListActivity settings = (SettingsListActivity) activity;
			// When ignoreSubNavigation is true, handleBackNavigation is skipped and the screen
			// closes.
			if(ignoreSubNavigation || !settings.handleBackNavigation(fromBackButton))
			{
				settings.finish();
			}
		}
		else if(activity instanceof TabNavActivity)
		{
			Navigation.findNavController(activity, R.id.fl_content).navigateUp();
		}
		else
		{
			activity.finish();
		}
	}
}
