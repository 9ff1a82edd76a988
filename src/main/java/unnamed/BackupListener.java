/*
 * Forwards both backup events, file ready and config changed, to a settings state-change
 * notification on the target fragment. Each event triggers the same refresh, and the event
 * arguments are not read.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.backup.entities.LocalBackup;
import com.dortatra.wcl.api.backup.BackupConfig;

import kotlin.Pair;

public final class BackupListener extends BaseBackupListener {
  public final BackupOwner owner;
  /**
   * The fragment that gets a state-change notification on every backup event.
   */
  public final ResultForwardingFragment target;

  public BackupListener(BackupOwner owner, ResultForwardingFragment target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onBackupFileReady(
      @NonNull Pair<Integer, String> pair,
      @NonNull Uri uri,
      @NonNull String s,
      int i) {
    BaseSetting.SettingCallbacks.notifyStateChanged(target);
  }

  @Override
  public final void onBackupConfigChanged(@NonNull BackupConfig backupConfig, @NonNull LocalBackup localBackup) {
    BaseSetting.SettingCallbacks.notifyStateChanged(target);
  }
}
