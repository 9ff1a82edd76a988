package com.dortatra.wcl.api;

import android.util.Pair;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.dortatra.wcl.api.backup.BackupConfig;
import com.dortatra.wcl.api.backup.BackupEstimates;
import com.dortatra.wcl.api.backup.RestoreConfig;
import com.dortatra.wcl.api.backup.RestoreInfo;
import com.dortatra.wcl.api.backup.RestoreProcessData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java facade for backup and restore; the methods are native and report results through the
 * callback interfaces.
 */
public class BackupAPI {

    // -------------------------------------------------------------------------
    // Enum backup status.
    // -------------------------------------------------------------------------

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BackupAPI.BACKUP_SUCCESS,
            BackupAPI.BACKUP_ERROR_IO,
            BackupAPI.BACKUP_ERROR_ONGOING_BACKUP,
            BackupAPI.BACKUP_ERROR_STOPPED,
            BackupAPI.BACKUP_ERROR_RESUME,
            BackupAPI.BACKUP_ERROR_CONFIG,
            BackupAPI.BACKUP_ERROR_NO_AVAILABLE_SPACE,
            BackupAPI.BACKUP_ERROR_MAX_SIZE_REACHED})
    public @interface BackupStatus {
    }

    /**
     * Success.
     */
    public static final int BACKUP_SUCCESS = 0;
    /**
     * IO error.
     */
    public static final int BACKUP_ERROR_IO = 1;
    /**
     * Already an ongoing backup.
     */
    public static final int BACKUP_ERROR_ONGOING_BACKUP = 2;
    /**
     * Operation stopped.
     */
    public static final int BACKUP_ERROR_STOPPED = 3;
    /**
     * Resume error.
     */
    public static final int BACKUP_ERROR_RESUME = 4;
    /**
     * Configuration error.
     */
    public static final int BACKUP_ERROR_CONFIG = 5;
    /**
     * No space available.
     */
    public static final int BACKUP_ERROR_NO_AVAILABLE_SPACE = 6;
    /**
     * Max backup size reached.
     */
    public static final int BACKUP_ERROR_MAX_SIZE_REACHED = 7;

    // -------------------------------------------------------------------------
    // Enum restore status.
    // -------------------------------------------------------------------------

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BackupAPI.RESTORE_SUCCESS,
            BackupAPI.RESTORE_SUCCESS_MEDIA_IO_ERROR,
            BackupAPI.RESTORE_ERROR_GENERIC,
            BackupAPI.RESTORE_ERROR_ONGOING_RESTORE,
            BackupAPI.RESTORE_ERROR_STOPPED,
            BackupAPI.RESTORE_ERROR_CONFIG,
            BackupAPI.RESTORE_ERROR_FILE_INVALID,
            BackupAPI.RESTORE_ERROR_FILE_ENCRYPTION,
            BackupAPI.RESTORE_ERROR_OPERATION_UNSUPPORTED,
            BackupAPI.RESTORE_ERROR_UNSUPPORTED_FILE_VERSION,
            BackupAPI.RESTORE_ERROR_FILE_UNSUPPORTED})
    public @interface RestoreStatus {
    }

    /**
     * Success.
     */
    public static final int RESTORE_SUCCESS = 0;
    /**
     * Success with media I/O error.
     */
    public static final int RESTORE_SUCCESS_MEDIA_IO_ERROR = 1;
    /**
     * Generic error.
     */
    public static final int RESTORE_ERROR_GENERIC = 2;
    /**
     * Already an ongoing restore.
     */
    public static final int RESTORE_ERROR_ONGOING_RESTORE = 3;
    /**
     * Operation stopped.
     */
    public static final int RESTORE_ERROR_STOPPED = 4;
    /**
     * Configuration error.
     */
    public static final int RESTORE_ERROR_CONFIG = 5;
    /**
     * Invalid or unsupported file.
     */
    public static final int RESTORE_ERROR_FILE_INVALID = 6;
    /**
     * File encryption not supported or corrupted file.
     */
    public static final int RESTORE_ERROR_FILE_ENCRYPTION = 7;
    /**
     * Operation not supported.
     */
    public static final int RESTORE_ERROR_OPERATION_UNSUPPORTED = 8;
    /**
     * Unsupported file version.
     */
    public static final int RESTORE_ERROR_UNSUPPORTED_FILE_VERSION = 9;
    /**
     * Unsupported file.
     */
    public static final int RESTORE_ERROR_FILE_UNSUPPORTED = 10;

    // -------------------------------------------------------------------------
    // defines
    // -------------------------------------------------------------------------

    // The COMLib module.
    private COMLib m_comlib;

    /**
     * Receives one of the BackupStatus values once an asynchronous backup ends, whether it
     * succeeded, failed or was stopped.
     */
    public interface BackupCompleteCallback {

        /**
         * Completion callback.
         *
         * @param status The completion status.
         */
        void onBackupComplete(@BackupStatus int status);

    }

    /**
     * Receives the result of a backup dry run, which estimates the backup without writing it.
     */
    public interface BackupDryRunCallback {

        /**
         * Dry run callback
         *
         * @param status    status
         * @param estimates estimates
         */
        void onBackupDryRun(@BackupStatus int status, BackupEstimates estimates);

    }

    /**
     * Receives one of the RestoreStatus values once an asynchronous restore ends;
     * RESTORE_SUCCESS_MEDIA_IO_ERROR still counts as a success.
     */
    public interface RestoreCompleteCallback {

        /**
         * Completion callback.
         *
         * @param status The completion status.
         */
        void onRestoreComplete(@RestoreStatus int status);
    }

    /**
     * Result of the deprecated restoreCheck overload, which reports only a boolean and no status
     * code.
     */
    public interface RestoreCheckCallback {

        /**
         * Completion callback.
         *
         * @param canRestore    Checks if can restore.
         * @param encryptionSet Encryption set.
         */
        void onRestoreCheck(boolean canRestore, boolean encryptionSet);
    }

    /**
     * Result of the status-based restore check; a status of 0 means success.
     */
    public interface RestoreCheckStatusCallback {

        /**
         * Completion callback.
         *
         * @param status        The completion status, 0 if success.
         * @param encryptionSet Encryption set.
         */
        void onRestoreCheck(int status, boolean encryptionSet);
    }

    /**
     * Result of the deprecated restoreCheckEncryption overload, which reports three separate
     * flags.
     */
    public interface RestoreCheckEncryptionCallback {

        /**
         * Completion callback.
         * Restore check password callback.
         *
         * @param canRestore        Check result
         * @param isEncrypted       Check encryted
         * @param needCorrectDevice Check device match
         */
        void onRestoreCheckEncryption(boolean canRestore, boolean isEncrypted, boolean needCorrectDevice);
    }

    /**
     * Receives the restore info estimated by restoreDryRun along with its status.
     */
    public interface RestoreDryRunCallback {

        /**
         * Completion callback.
         *
         * @param status The completion status.
         * @param info   Restore info.
         */
        void onRestoreDryRun(@RestoreStatus int status, RestoreInfo info);
    }

    /**
     * Construct a new BackupAPI instance.
     *
     * @param comlib A reference to the COMLib instance.
     */
    public BackupAPI(COMLib comlib) {
        // The instance is held only for the native side; no Java code in this class reads it.
        this.m_comlib = comlib;
    }

    // -------------------------------------------------------------------------

    /**
     * Asynchronously start a backup.
     *
     * @param backupConfig Backup config.
     * @param cb           backupStart Completion callback.
     */
    public native void backupStart(BackupCompleteCallback cb, BackupConfig backupConfig);

    /**
     * Stop an ongoing backup.
     */
    public native void backupStop();


    /**
     * Read backup info.
     *
     * @param cb           backupDryRun Completion callback.
     * @param backupConfig Backup config.
     */
    public native void backupDryRun(BackupDryRunCallback cb, BackupConfig backupConfig);


    /**
     * Asynchronously start a restore.
     *
     * @param config      restoreStart Restore config
     * @param callback    restoreStart Completion callback.
     */
    public void restoreStart(RestoreCompleteCallback callback, RestoreConfig config) {
        // Passes null process data, so callers of this overload get no endpoint process data.
        restoreStart(callback, config, null);
    }

    /**
     * Asynchronously start a restore.
     *
     * @param cb          restoreStart Completion callback.
     * @param config      Restore config
     * @param processData restoreStart endpoint process data
     */
    public native void restoreStart(RestoreCompleteCallback cb, RestoreConfig config,
                                    RestoreProcessData processData);

    /**
     * Stop an ongoing restore.
     */
    public native void restoreStop();

    /**
     * Restore check if a backup file is valid.
     *
     * @param config endpoint RestoreInfo
     * @param cb     restoreCheck callback function will be executed after backend process done
     * @deprecated Use {@link BackupAPI#restoreCheck(RestoreCheckStatusCallback, RestoreConfig)}
     */
    @Deprecated
    public native void restoreCheck(RestoreCheckCallback cb, RestoreConfig config);

    /**
     * Restore check if a backup file is valid.
     *
     * @param config endpoint RestoreInfo
     * @param cb     restoreCheck callback function will be executed after backend process done
     */
    public native void restoreCheck(@NonNull RestoreCheckStatusCallback cb,
                                    @NonNull RestoreConfig config);

    /**
     * Kept for existing callers; the overload below reports a status code through
     * RestoreCheckStatusCallback.
     */
    @Deprecated // prefer restoreCheck(RestoreCheckStatusCallback, RestoreConfig)
    public native void restoreCheckEncryption(RestoreCheckEncryptionCallback cb,
                                              RestoreConfig backupConfig);

    /**
     * Same check as the deprecated overload above, but the result arrives as a status code plus an
     * encryption flag.
     */
    public native void restoreCheckEncryption(@NonNull RestoreCheckStatusCallback cb,
                                              @NonNull RestoreConfig backupConfig);

    // -------------------------------------------------------------------------

    /**
     * Estimate restore information.
     *
     * @param cb           callback function will be executed after the backend process done
     * @param backupConfig backup path name
     */
    public native void restoreDryRun(RestoreDryRunCallback cb, RestoreConfig backupConfig);

    /**
     * Returns the file version as a pair, with the major version first and the minor version
     * second.
     */
    public native Pair<Integer, Integer> getFileMajorMinorVersions();
    // -------------------------------------------------------------------------
}
