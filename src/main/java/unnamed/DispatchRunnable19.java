package unnamed;

import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;

/** Mode 0:  Custom runnable that displays the save file result success/fail Snackbar.
 *  Other modes:  Custom runnable that handles a configuration update of the provisioning manager. */
public final class DispatchRunnable19 implements Runnable {

  public final int mode;
  public final RemoteConfig.AvailabilityListener target;
  public final boolean local;

  public DispatchRunnable19(RemoteConfig.AvailabilityListener target, boolean local, int mode) {
    this.mode = mode;
    this.target = target;
    this.local = local;
  }

  @Override
  public void run() {
    // The target's type depends on the mode: a chat fragment for mode 0, the provisioning manager
    // otherwise.
    switch (mode) { case 0:
      int resId = local ? R.string.save_file_action_success_message : R.string.save_file_action_error_message;
    Snackbar.make(((BaseChatFragment) target).getView(), resId, Snackbar.LENGTH_SHORT).show();
    return;

  default:
    final ProvisioningManagerImpl manager = (ProvisioningManagerImpl) target;
  // In the non-zero modes the flag means an instant refresh, and it also becomes the stored
  // redirect state below.
  final boolean instantRefresh = local;

    // Compare the configured account with the previous one
  if (!instantRefresh) {
    // The account configured in the server
    final String serverUsername = RemoteConfig.instance.getString("/application/public_user_identity_list/public_user_identity", "");

    // Without a configured server account nothing is compared and the state is not recomputed
    // either.
    if (TextUtils.isEmpty(serverUsername)) {
      UiLog.debug("ProvisioningManagerImpl", "onConfigurationUpdated.post", "Config has not a defined account.");
      return;
    }

    // The previous account stored as preference
    final String previousUsername = PreferencesManager.getInstance(true).getString("last_config_username", "");

    // A changed account is remembered and flagged as new so the welcome wizard later runs its
    // update pages.
    if (!TextUtils.equals(previousUsername, serverUsername)) {
      UiLog.debug("ProvisioningManagerImpl", "onConfigurationUpdated.post",
        MessageFormatter2.concat("New account old=", previousUsername, " | new=", serverUsername));
      PreferencesManager.getInstance(true).putString("last_config_username", serverUsername);
      PreferencesManager.getInstance(true).putBoolean("new_account_registered", true);
    }
  }

    // The local flag changed: store it and recompute the state
  if (manager.hasPendingRedirect != instantRefresh) {
    LogHelper.debug(manager.hasPendingRedirect, new StringBuilder("isLocal=").append(instantRefresh).append(" | wasLocal="), "ProvisioningManagerImpl", "onConfigurationUpdated.post");
    manager.hasPendingRedirect = instantRefresh;
    manager.processNewState(manager.calculateState(), true);
  }

  }
  }
}
