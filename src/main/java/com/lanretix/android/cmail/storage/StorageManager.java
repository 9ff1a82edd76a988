/*
 * Lazily creates one StoragePaths instance with double-checked locking and resets stored files in
 * resetModule. The reset deletes the temporary directory (the external cache, or the internal
 * cache if there is none), then the internal cache, then the avatars directory. It logs the
 * results and calls every non-null reset listener. sharedInstance is not cleared, so getInstance
 * afterwards returns the same object.
 */
package com.lanretix.android.cmail.storage;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileLocatorHolder;
import unnamed.FileManagerImpl;
import unnamed.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.ResetListener;
import unnamed.ScheduledMessageDialogs;
import unnamed.StoragePaths;
import unnamed.UiLog;

/**
 * Class that handles the application storage paths
 */
@Keep
public class StorageManager {

    public static volatile StoragePaths sharedInstance;

    @Keep
    public static StoragePaths getInstance() {
        if (sharedInstance == null) {
            synchronized (StorageManager.class) {
                if (sharedInstance == null) {
                    // verify pre-requisites
                    ProviderSettingsHelper.verifyAssertionsEnabled(ScheduledMessageDialogs.INSTANCE);
                    sharedInstance = new StoragePaths();
                }
            }
        }

        return sharedInstance;
    }

    @Keep
    public static void resetModule() {
        if (sharedInstance != null) {
            StoragePaths manager = sharedInstance;
            UiLog.info("StorageManagerImpl", "reset", "instance");
            boolean debugBuild = WmcApplication.debuggable;

            // remove the temporary folders (external or internal cache, then internal cache)
            File externalCacheDir = COMLibApp.getContext().getExternalCacheDir();
            // With no external cache, tempPath is already the internal cache, so the second delete
            // below targets that same directory again.
            String tempPath = externalCacheDir == null ? COMLibApp.getContext().getCacheDir().getAbsolutePath()
                    : externalCacheDir.getAbsolutePath();
            boolean tempRemoved;
            // tempRemoved is true only if both deletes succeed; if the first fails, the internal
            // cache is not attempted.
            if (FileLocatorHolder.getInstance().deleteDirectory(tempPath)) {
                String absolutePath = COMLibApp.getContext().getCacheDir().getAbsolutePath();
                if (FileLocatorHolder.getInstance().deleteDirectory(absolutePath)) {
                    tempRemoved = true;
                } else {
                    tempRemoved = false;
                }
            } else {
                tempRemoved = false;
            }

            String avatarsPath = manager.getAvatarsPath();
            // The avatars delete runs while the log message is built, so it happens whatever
            // tempRemoved is.
            UiLog.info("StorageManagerImpl", "reset", "removed success temp=" + tempRemoved
                    + " avatars=" + FileLocatorHolder.getInstance().deleteDirectory(avatarsPath));

            // Listeners run after the files are removed; null entries are skipped.
            for (ResetListener listener : manager.resetListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onReset();
            }
        }
    }
}
