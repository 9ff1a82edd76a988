package com.lanretix.android.cmail.backup;

import com.dortatra.wcl.BackupStandIn;
import com.dortatra.wcl.api.BackupAPI;
import com.dortatra.wcl.api.backup.BackupConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: records the backup config the app hands to the engine's stand-in for a backup, which answers it. */
@Implements(BackupAPI.class)
public class ShadowBackupAPI extends BackupStandIn {
    public static volatile BackupConfig backupConfig;

    @Implementation
    protected void backupStart(BackupAPI.BackupCompleteCallback cb, BackupConfig config) {
        backupConfig = config;
        super.backupStart(cb, config);
    }
}
