package unnamed;

import com.lanretix.android.cmail.backup.entities.Backup;

import java.util.List;

import kotlin.Pair;

/**
 * Progress and result callbacks for a backup or restore run.
 */
public interface BackupCallback
{
    void onStarted();
    void onCompleted();
    /**
     * The restore flag tells which direction the progress counts refer to.
     */
    void onProgress(final boolean restore, final long total, final long progress, final boolean mainFinished);
    void onError(@NotNull Pair<Integer, String> result);
    void onBackupsLoaded(@NotNull List<? extends Backup> backups);
}
