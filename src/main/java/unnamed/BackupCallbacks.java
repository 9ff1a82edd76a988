package unnamed;

import android.net.Uri;

import com.lanretix.android.cmail.backup.entities.LocalBackup;
import com.dortatra.wcl.api.backup.BackupConfig;

import kotlin.Pair;

/**
 * Callbacks for backup and restore events.
 */
public interface BackupCallbacks {

  /**
   * The password and the two long values are passed straight to the implementer; every annotated
   * argument is expected non-null.
   */
  void onBackupStateChanged(int type, int reason, @NonNull2 String password, long makeBackup, long restoreBackup);

  void onBackupFileReady(@NonNull2 Pair<Integer, String> result, @NonNull2 Uri fileUri, @NonNull2 String cloudKey, int backupType);

  void onRestoreProgress(int phase, @NonNull2 String cloudKey, long checkpoint, long total);

  void onExportUriReady(@NonNull2 Uri fileUri);

  void onBackupConfigChanged(@NonNull2 BackupConfig backupConfig, @NonNull2 LocalBackup backup);
}
