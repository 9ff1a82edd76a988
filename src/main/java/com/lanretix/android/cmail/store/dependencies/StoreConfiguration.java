/*
 * Lazily creates one StoreConfigurationImpl, exposed as StoreConfigurationAccess, and tears down
 * store state in resetModule. The reset cancels the StoreManager's operations, deletes the base
 * catalog file, clears the store cache, and nulls StoreManager's static instance. It then removes
 * five store preference keys and clears its own instance last.
 */
package com.lanretix.android.cmail.store.dependencies;

import androidx.annotation.NonNull;

import com.calmetra.storelib.StoreManager;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Keep;
import unnamed.Operation;
import unnamed.OperationsManager;
import unnamed.PreferencesManager;
import unnamed.ProviderSettingsHelper;
import unnamed.SharedState;
import unnamed.StoreCache;
import unnamed.StoreConfigurationAccess;
import unnamed.StoreConfigurationImpl;
import unnamed.StoreTasks;

/**
 * Store configuration module.
 */
@Keep
public class StoreConfiguration {

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built object to other
     * threads.
     */
    public static volatile StoreConfigurationImpl sharedInstance;

    /**
     * Get the configuration instance
     *
     * @return {@link StoreConfigurationAccess}
     */
    @Keep
    @NonNull
    public static StoreConfigurationAccess getInstance() {
        if (sharedInstance == null) {
            synchronized (StoreConfiguration.class) {
                if (sharedInstance == null) {
                    // verify pre-requisites
                    ProviderSettingsHelper.verifyAssertionsEnabled(StoreTasks.taskHost);
                    sharedInstance = new StoreConfigurationImpl();
                }
            }
        }

        return sharedInstance;
    }

    @Keep
    public static void resetModule() {
        if (sharedInstance == null) {
            return;
        }

        StoreManager instance = StoreManager.getInstance();
        SharedState.current.debug("StoreManager", "reconfigure", "");
        OperationsManager operationsManager = instance.operationsManager;
        // The operations manager and the cache may each be null, and each is checked before use.
        if (operationsManager != null) {
            SharedState.current.debug("OperationsManager", "stop", "canceling all operations");
            for (Operation operation : operationsManager.operations) {
                operation.cancel();
            }
        }

        // The catalog path comes from SharedState.configuration, not from sharedInstance.
        File file = new File(((StoreConfigurationImpl) SharedState.configuration).getBaseCatalogPath());
        if (file.exists()) {
            // File.delete removes only a file or an empty directory, and its result is not
            // checked.
            file.delete();
        }

        StoreCache storeCache = instance.cache;
        if (storeCache != null) {
            storeCache.clearAll();
        }
        if (StoreManager.instance != null) {
            StoreManager.instance = null;
        }

        // These include the same two pending package sets that the sticker module's reset replaces
        // with empty sets.
        PreferencesManager.getInstance(true).remove("base_catalog_last_request");
        PreferencesManager.getInstance(true).remove("my_catalog_last_request");
        PreferencesManager.getInstance(true).remove("pending_deleted_store_packages");
        PreferencesManager.getInstance(true).remove("pending_uninstall_store_packages");
        PreferencesManager.getInstance(true).remove("recent_stickers");
        // Cleared after all teardown, so the next getInstance call constructs a new
        // StoreConfigurationImpl.
        sharedInstance = null;
    }
}
