/*
 * Callbacks for a backup or restore run: start, cancel, progress with total and done counts, an
 * error as an integer and text pair, or success with the backups.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import com.lanretix.android.cmail.backup.entities.Backup;

import java.util.List;

import kotlin.Pair;

public interface BackupCallback
{
    void onBackupStarted();
    void onBackupCancelled();
    void onBackupProgress(final boolean restore, final long total, final long progress, final boolean mainFinished);
    void onBackupError(@NotNull Pair<Integer, String> result);
    void onBackupSuccess(@NotNull List<? extends Backup> backups);
}
