package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager;

/**
 * The app update row of the settings: opens the upgrade page.
 */
public final class AppUpgradeController extends CustomRequest.MenuAction {

    @Override
    public void handle(ResultForwardingFragment parentFragment) {
        FragmentActivity activity = parentFragment.getActivity();
        if (activity != null) {
            AppUpgradeManager.doUpgradeApp(activity);
        }
    }
}
