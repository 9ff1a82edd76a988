/*
 * Lazily holds one process-wide StickerManagerImpl behind the StickerHandler type and tears it
 * down in resetModule. getInstance uses double-checked locking on the volatile field and checks a
 * prerequisite before constructing. resetModule empties the pending store-package preference sets
 * and flags every queued task as cancelled. It then uninstalls packages in state 5 or 2 and writes
 * each back as state 1, empties the cache, deletes every package row inside a transaction, and
 * finally drops the instance.
 */
package com.lanretix.android.cmail.stickers;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.lanretix.android.cmail.stickers.db.DBStickerPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.BaseTask;
import unnamed.CameraUpdates;
import unnamed.Keep;
import unnamed.PreferencesManager;
import unnamed.ProviderSettingsHelper;
import unnamed.StickerPackageCache;
import unnamed.StickerHandler;
import unnamed.StickerManagerImpl;
import unnamed.StickerOperationsManager;
import unnamed.StickerPackageContainer;
import unnamed.StickerPackageDao;
import unnamed.StickerPackageMapper;
import unnamed.TagLogger;
import unnamed.UiLog;
import unnamed.UninstallOperation;

@Keep
public class StickerManager {

    /**
     * Volatile so a thread that sees a non-null value also sees the fully constructed manager,
     * which double-checked locking depends on.
     */
    public static volatile StickerManagerImpl sharedInstance;

    @Keep
    public static StickerHandler getInstance() {
        if (sharedInstance == null) {
            synchronized (StickerManager.class) {
                // Rechecked under the lock because two threads can both pass the first check; only
                // the first one constructs.
                if (sharedInstance == null) {
                    // verify pre-requisites
                    ProviderSettingsHelper.verifyAssertionsEnabled(CameraUpdates.INSTANCE);
                    sharedInstance = new StickerManagerImpl();
                }
            }
        }

        return sharedInstance;
    }

    @Keep
    public static void resetModule() {
        // If no manager was ever created, reset does nothing rather than building one just to tear
        // it down.
        if (sharedInstance != null) {
            StickerManagerImpl manager = sharedInstance;
            UiLog.debug("StickerManagerImpl", "reconfigure", "");
            PreferencesManager.getDefault().putStringSet("pending_deleted_store_packages", new HashSet<>());
            PreferencesManager.getDefault().putStringSet("pending_uninstall_store_packages", new HashSet<>());

            // cancel all running sticker operations
            StickerOperationsManager operationsManager = manager.operationsManager;
            UiLog.debug("StickerOperationsManager", "stop", "Canceling all operations");
            // Cancelling only sets each task's cancelled flag; tasks are neither removed from the
            // list nor interrupted here.
            Iterator iterator = operationsManager.operations.iterator();
            while (iterator.hasNext()) {
                ((BaseTask) iterator.next()).cancelled = true;
            }

            // Iterates over a snapshot of the values, because the loop body puts packages back
            // into the same map.
            for (StickerPackageContainer stickerPackage : new ArrayList<>(manager.stickerCache.packages.values())) {
                int state = stickerPackage.state;
                // For example, a package in state 2 is uninstalled, its install and acquired dates
                // are nulled and it becomes state 1; a package in state 1 or 3 is skipped.
                if (state != 5 && state != 2) {
                    continue;
                }
                new UninstallOperation(stickerPackage, null).run();
                stickerPackage.installDate = null;
                stickerPackage.acquiredDate = null;
                stickerPackage.state = 1;
                StickerPackageCache cache = manager.stickerCache;
                StringBuilder builder = new StringBuilder("id = ");
                String id = stickerPackage.id;
                TagLogger.appendAndLog(builder, id, "StickerCache", "cachePackageSync");
                // The reset package is stored under its id in both the cache map and its database
                // row.
                cache.packages.put(id, stickerPackage);
                DBStickerPackage dbStickerPackage = StickerPackageMapper.toDBStickerPackage(stickerPackage);
                WmcDatabase.getInstance().getStickerPackageDao().insertPackage(dbStickerPackage);
            }

            StickerPackageCache cache = manager.stickerCache;
            cache.loaded = false;
            cache.packages.clear();
            cache.stickers.clear();

            // delete every stored sticker package
            StickerPackageDao dao = WmcDatabase.getInstance().getStickerPackageDao();
            RoomDatabase database = dao.database;
            // Room's delete-all pattern: the shared statement is acquired, run in a transaction,
            // and always ended and released in finally, even if the delete throws.
            database.assertNotSuspendingTransaction();
            SharedSQLiteStatement deleteAllStatement = dao.deleteAllStatement;
            SupportSQLiteStatement statement = deleteAllStatement.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                deleteAllStatement.release(statement);
            }

            // The instance is cleared last, so the next getInstance builds a new manager.
            sharedInstance = null;
        }
    }
}
