/*
 * Menu action that opens the premium services tab activity from the given fragment, and does
 * nothing when the fragment is null.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.utils.DeviceUtils;

public final class PremiumServicesOpener extends CustomRequest.MenuAction {

    @Override
    public final void handle(@Nullable final ResultForwardingFragment fragment) {
        if (fragment == null) {
            return;
        }
        final Intent intent = TypingNotificationHelper.getSharedInstance().createPremiumServicesTabActivityIntent(fragment.getActivity());
        // The show-as-dialog extra is true exactly when DeviceUtils.isTablet() is.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        fragment.startActivity(intent);
    }
}
