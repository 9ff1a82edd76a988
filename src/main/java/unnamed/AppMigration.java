/*
 * Decides at construction which kind of migration applies, by comparing a stored version code with
 * the fixed current one and checking whether a first-run timestamp exists. A static routine
 * repairs file records left unmigrated after storage migration. For each record it first tries to
 * move a missing .mms file from the cache folder to the persistent one, and otherwise asks
 * FileMigrationHelper for a new location. It then writes the path and hints back and tells the
 * core library that the file id is ready.
 */
package unnamed;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.lanretix.android.cmail.control.migration.FileMigrationHelper;
import com.lanretix.android.cmail.control.migration.StorageMigrationService;
import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.storage.StorageManager;
import com.dortatra.wcl.COMLibApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class AppMigration implements MigrationStep {

    @NonNull
    public final AppMigrationRunner runner = new AppMigrationRunner();

    public final int currentVersionCode;
    /**
     * Without a saved code this is 0 when the tabs preference exists and -1 otherwise; both are
     * below currentVersionCode, so an existing timestamp then means an update.
     */
    public final int lastVersionCode;
    /**
     * 1 for a fresh install, 2 for an update, 0 when there is nothing to do.
     */
    public final int migrationType;

    public AppMigration() {
        int savedVersionCode = PreferencesManager.getDefault().getInt("saved_application_version_code", -1);
        this.currentVersionCode = 50406803;
        if (savedVersionCode != -1) {
            this.lastVersionCode = savedVersionCode;
        } else {
            // Without a saved version code, a stored tabs preference marks an existing install
            String lastSeen = PreferencesManager.getInstance(true).getString("tabs_last_seen", null);
            UiLog.debug("BaseAppMigration", "calculateLastVersionCode",
                    "appVersionCode=" + savedVersionCode + ", lastSeen=" + lastSeen);
            this.lastVersionCode = lastSeen != null ? 0 : savedVersionCode;
        }

        // The timestamp check wins over the version comparison and writes the timestamp at once,
        // so type 1 occurs only while that preference is absent. Example: saved code 50406700 with
        // a timestamp gives 50406803 > 50406700, so type 2.
        if (PreferencesManager.getDefault().getLong("first_run_timestamp", -1L) < 0L) {
            this.migrationType = 1;
            PreferencesManager.getDefault().putLong("first_run_timestamp", System.currentTimeMillis());
            UiLog.debug("AppMigrationManagerImpl", "AppMigrationManagerImpl", "Migration | Fresh Install");
        } else if (currentVersionCode > lastVersionCode) {
            this.migrationType = 2;
            UiLog.debug("AppMigrationManagerImpl", "AppMigrationManagerImpl",
                    "Migration | Update version | lastVersionCode=" + lastVersionCode + " | currentVersionCode=50406803");
        } else {
            this.migrationType = 0;
            UiLog.debug("AppMigrationManagerImpl", "AppMigrationManagerImpl", "Migration | No migration to do");
        }
    }

    /**
     * Records are handled in list order. A MigrationException stops the loop and leaves that
     * record and all later ones untouched, while other failures still rewrite the record with its
     * unchanged path and hints. result only feeds the last log line.
     */
    public static void recoverBadlyMigratedFiles() {
        if (!PreferencesManager.getDefault().getBoolean("is_storage_migrated", false)) {
            UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Storage hasn't been migrated yet.");
            return;
        }

        final ArrayList<FileRecord> files = WmcDatabase.getInstance().getFileDao().getUnmigratedFiles();
        if (files.isEmpty()) {
            UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "No files to recover.");
            return;
        }

        UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "There are " + files.size() + " files missing migration.");
        boolean result = true;
        String fileId;
        long start = System.currentTimeMillis();
        FileMigrationHelper helper = new FileMigrationHelper();
        for (FileRecord file : files) {
            // Looked up from the recorded path before any move changes it.
            fileId = WmcDatabase.getInstance().getFileDao().getFileIdByPath(file.filePath, false);
            UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Starting to process dbFile=" + file + " | fileId=" + fileId);

            File originalFile = new File(file.filePath);
            // The cache shortcut applies only to .mms files whose recorded path is gone and lies
            // inside the private tmp folder under external storage.
            if (originalFile.getName().endsWith(".mms") && !originalFile.exists() &&
                    FileUtilsKt.isFileInDirectory(originalFile, new File(Environment.getExternalStorageDirectory(), ".PlusMessage/tmp/private"))) {
                File cacheFile = new File(StorageManager.getInstance().getPurposePath(0, 4), originalFile.getName());
                if (cacheFile.exists()) {
                    UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "File exists in cache folder, moving it to persistent.");
                    File movedFile = new File(StorageManager.getInstance().getPurposePath(0, 0), originalFile.getName());
                    boolean moveResult = FileUtilsKt.moveFile(cacheFile.getPath(), movedFile.getPath());
                    // A successful move updates the record and skips the helper; a failed move or
                    // a missing cache file falls through to it.
                    if (moveResult) {
                        WmcDatabase.getInstance().getFileDao().updateFileFields(file.id, file.hints, movedFile.getPath());
                        COMLibApp.comLibCoreInstance().migrationFileIdReady(fileId);
                        UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "File successfully migrated to " + movedFile.getPath());
                        continue;
                    } else {
                        UiLog.warn("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Failed to move file. Using fallback logic");
                    }
                } else {
                    UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Original and cache file don't exist");
                }
            }

            // Defaults kept on failure, so the record is rewritten with its current values.
            String path = file.filePath;
            int resourceType = file.hints;
            try {
                // A null pair and an unsuccessful first element both count as failure; on success
                // the new path and the pair's second element replace the defaults.
                Pair<MigrationResult<String>, Integer> res = helper.resolveMigration(file.filePath);
                if (res == null) {
                    result = false;
                    UiLog.error("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "File couldn't be migrated. result=null");
                } else if (!res.first.success) {
                    result = false;
                    UiLog.error("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "File couldn't be migrated. result=failure");
                } else {
                    path = res.first.value();
                    // A successful result without a path throws NullPointerException, which is not
                    // caught here and ends the method.
                    Objects.requireNonNull(path);
                    resourceType = res.second;
                    UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "File successfully migrated to " + path);
                }
            } catch (StorageMigrationService.MigrationException e) {
                result = false;
                UiLog.warn("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Not enough space left.");
                // Breaking skips the update and notification for this record too.
                break;
            }
            WmcDatabase.getInstance().getFileDao().updateFileFields(file.id, resourceType, path);
            COMLibApp.comLibCoreInstance().migrationFileIdReady(fileId);
        }

        long end = System.currentTimeMillis();
        UiLog.debug("AppMigrationManagerImpl", "recoverBadlyMigratedFiles", "Recovered files in " + (end - start) + "ms. success=" + result);
    }

}
