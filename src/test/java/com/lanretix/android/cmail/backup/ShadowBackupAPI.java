package com.lanretix.android.cmail.backup;

import com.dortatra.wcl.api.BackupAPI;
import com.dortatra.wcl.api.backup.BackupConfig;
import com.dortatra.wcl.api.backup.BackupEstimates;
import com.dortatra.wcl.api.backup.RestoreConfig;
import com.dortatra.wcl.api.backup.RestoreInfo;
import com.dortatra.wcl.api.backup.RestoreProcessData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test-only stand-in for the engine's backup calls: records what the app hands over and answers
 * as the engine would: a dry run finds one chat, a backup file opens with PASSCODE only.
 */
@Implements(BackupAPI.class)
public class ShadowBackupAPI {
    public static final String PASSCODE = "1234";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile BackupConfig backupConfig;
    public static volatile RestoreConfig restoreConfig;

    static <T> T withOneChat(T info, Class<?> threadClass, List<Object> threads) throws Exception {
        java.lang.reflect.Constructor<?> c = threadClass.getDeclaredConstructor();
        Object thread = c.newInstance();
        java.lang.reflect.Field name = threadClass.getDeclaredField("mName");
        name.setAccessible(true);
        name.set(thread, "chat-1");
        threads.add(thread);
        return info;
    }

    @Implementation
    protected void backupDryRun(BackupAPI.BackupDryRunCallback cb, BackupConfig config) throws Exception {
        calls.add("backupDryRun");
        BackupEstimates estimates = new BackupEstimates();
        cb.onBackupDryRun(BackupAPI.BACKUP_SUCCESS,
                withOneChat(estimates, BackupEstimates.ThreadInfo.class, (List) estimates.threads()));
    }

    @Implementation
    protected void backupStart(BackupAPI.BackupCompleteCallback cb, BackupConfig config) {
        calls.add("backupStart");
        backupConfig = config;
    }

    @Implementation
    protected void restoreCheckEncryption(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        calls.add("restoreCheckEncryption " + config.getPassword());
        cb.onRestoreCheck(PASSCODE.equals(config.getPassword()) ? BackupAPI.RESTORE_SUCCESS
                : BackupAPI.RESTORE_ERROR_FILE_ENCRYPTION, true);
    }

    @Implementation
    protected void restoreStop() {
        calls.add("restoreStop");
    }

    @Implementation
    protected void restoreCheck(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        calls.add("restoreCheck " + config.getPathBackupFile());
        cb.onRestoreCheck(BackupAPI.RESTORE_SUCCESS, true);
    }

    @Implementation
    protected void restoreDryRun(BackupAPI.RestoreDryRunCallback cb, RestoreConfig config) throws Exception {
        calls.add("restoreDryRun " + config.getPassword());
        RestoreInfo info = new RestoreInfo();
        cb.onRestoreDryRun(BackupAPI.RESTORE_SUCCESS,
                withOneChat(info, RestoreInfo.ThreadInfo.class, (List) info.threads()));
    }

    @Implementation
    protected void restoreStart(BackupAPI.RestoreCompleteCallback cb, RestoreConfig config, RestoreProcessData data) {
        calls.add("restoreStart " + config.getPassword());
        restoreConfig = config;
    }
}
