/*
 * Runnable whose only work is resuming pending actions through BackupManager.
 */
package unnamed;

import com.lanretix.android.cmail.backup.BackupManager;

public final class BackupRunnable implements Runnable
{
    @Override
    public void run()
    {
        BackupManager.resumePendingActions();
    }
}
