/*
 * Menu action that asks the shared IntentCreator for a backup intent for the fragment's activity
 * and starts it from that fragment. A null fragment does nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class OpenSettingsAction extends CustomRequest.MenuAction {
    @Override
    public final void handle(ResultForwardingFragment resultForwardingFragment) {
        if (resultForwardingFragment == null) {
            return;
        }
        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
        FragmentActivity activity = resultForwardingFragment.getActivity();
        sharedInstance.getClass();
        resultForwardingFragment.startActivity(sharedInstance.createBackupIntent(activity));
    }
}
