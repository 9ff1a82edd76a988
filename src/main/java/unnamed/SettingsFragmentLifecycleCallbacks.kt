/*
 * Sets up the held settings fragment when a fragment's activity is created. On tablets it removes
 * the tagged "Settings" fragment and marks Settings as the current tab. It then attaches the FAB
 * and toolbar.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.settings.ui.SettingsListNavFragment
import com.lanretix.android.cmail.utils.DeviceUtils

class SettingsFragmentLifecycleCallbacks(@JvmField val settingsFragment: SettingsListNavFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState)

        // The host activity must be a TabNavActivity, or the cast throws. The code acts on the
        // held settingsFragment, not on the f argument.
        if (DeviceUtils.isTablet()) {
            val activity = settingsFragment.getActivity() as TabNavActivity
            activity.removeTaggedFragment(null, "Settings")
            activity.currentContentTab = "Settings"
        }

        ListRefreshHelper.attachFabAndToolbar(settingsFragment, true)
    }
}
