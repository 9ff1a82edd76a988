/*
 * Handles a back-arrow click for a settings screen. A SettingsListActivity host gets first chance
 * to handle the step and is finished if it declines. A nested fragment with back-stack entries is
 * popped. Every other case closes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

public final class BackNavigationClickListener implements View.OnClickListener {

    public final VoWifiListSettingsFragment fragment;

    public BackNavigationClickListener(VoWifiListSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        if (activity instanceof SettingsListActivity) {
            SettingsListActivity homeActivity = (SettingsListActivity) activity;
            // A false return means the activity did not consume the back step, so there is nothing
            // left to go back to and it is finished.
            if (!homeActivity.handleBackNavigation(true)) {
                homeActivity.finish();
            }
        } else {
            // Only a fragment nested inside another fragment tries to pop the stack; a top-level
            // fragment falls through to finish().
            if (fragment.getParentFragment() != null) {
                FragmentManager fragmentManager = fragment.getFragmentManager();
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                if (backStackEntryCount > 0) {
                    fragmentManager.popBackStack();
                    // Runs the pop at once, so the previous fragment is restored before the click
                    // handler returns.
                    fragmentManager.executePendingTransactions();
                    return;
                }
            }
            activity.finish();
        }
    }
}
