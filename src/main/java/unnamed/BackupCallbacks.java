/*
 * Callback set for backup and restore events. It reports state changes with a password and two
 * long values, a finished file with its result pair, URI, key and type, restore progress as a
 * checkpoint out of a total, an export URI, and configuration changes paired with a local backup.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.net.Uri;

import com.lanretix.android.cmail.backup.entities.LocalBackup;
import com.dortatra.wcl.api.backup.BackupConfig;

import kotlin.Pair;

/**
 * Callbacks for backup and restore events.
 */
public interface BackupCallbacks {

  void onBackupStateChanged(int type, int reason, @NonNull String password, long makeBackup, long restoreBackup);

  void onBackupFileReady(@NonNull Pair<Integer, String> result, @NonNull Uri fileUri, @NonNull String cloudKey, int backupType);

  void onRestoreProgress(int phase, @NonNull String cloudKey, long checkpoint, long total);

  void onExportUriReady(@NonNull Uri fileUri);

  void onBackupConfigChanged(@NonNull BackupConfig backupConfig, @NonNull LocalBackup backup);
}
