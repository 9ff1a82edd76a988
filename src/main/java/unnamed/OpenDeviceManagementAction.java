/*
 * Menu action that opens the device management screen from a fragment, asking through an intent
 * extra for dialog presentation on tablets. A null fragment is ignored.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.devicemanagement.ui.DeviceManagementActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class OpenDeviceManagementAction extends CustomRequest.MenuAction {

  @Override
  public final void handle(final ResultForwardingFragment fragment) {
    if (fragment == null) {
      return;
    }

    TypingNotificationHelper.getSharedInstance();
    FragmentActivity activity = fragment.getActivity();
    Intent intent = new Intent(activity, DeviceManagementActivity.class);
    // The extra is true on tablets and false otherwise, read each time the action is handled.
    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
    fragment.startActivity(intent);
  }
}
