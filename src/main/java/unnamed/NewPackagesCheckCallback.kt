/*
 * Decides, after a base catalog fetch, whether the store has new packages by comparing the first
 * "new" item with the id and version stored in preferences. It ignores failed or null results and
 * events that arrive before the store manager is initialized. It records the request time and then
 * works through the comparison. An empty new list or no stored id means nothing is changed. A
 * different id, or the same id with a different version, counts as new content. New content clears
 * the cache, stores the catalog and its last-new-package data, sets the has-new-packages flag and
 * runs every reset callback in the background.
 */
package unnamed

import android.text.TextUtils
import com.calmetra.storelib.StoreManager
import java.util.ArrayList

class NewPackagesCheckCallback(val manager: StoreManagerWrapper) : BaseCatalogCallback {
    override fun onBaseCatalogOperationFinished(success: Boolean,
                                                baseCatalog: StoreBaseCatalog?,
                                                json: ByteArray?,
                                                forcedRequest: Boolean) {
        // A failed operation or a missing catalog ends here without touching preferences or the
        // request timestamp.
        if (!success || baseCatalog == null) {
            SharedState.current.warn("StoreManager",
                "createCheckForNewPackagesTask.onBaseCatalogOperationFinished",
                "Unsuccessful operation")
            return
        }
        val isStoreManagerInitialized = manager.storeManager.initialized
        if (!isStoreManagerInitialized) {
            SharedState.current.warn("StoreManager",
                "createCheckForNewPackagesTask.onBaseCatalogOperationFinished",
                "Service not initialized, discard event")
            return
        }
        // The check time is written even when the comparison below finds nothing new.
        val catalogRequestTime = System.currentTimeMillis()
        (SharedState.configuration as StoreConfigurationImpl).setNewContentCheckLastRequest(catalogRequestTime)
        // Both stored values default to an empty string, and each empty case has its own branch
        // below.
        val lastNewPackageId: String = PreferencesManager.getInstance(true).getString("store_last_new_package_id", "")
        UiLog.debug("StorePreferences", "getLastNewPackageId", "lastNewPackageId=$lastNewPackageId")
        val lastNewPackageVersion: String =
            PreferencesManager.getInstance(true).getString("store_last_new_package_version", "")
        UiLog.debug("StorePreferences", "getLastNewPackageVersion", "lastNewPackageVersion=$lastNewPackageVersion")
        val newPackages: List<ActionData>
        // A null newItems list is treated as empty, which leads to the "no new packages" branch.
        newPackages = if (baseCatalog.newItems != null) {
            baseCatalog.newItems!!
        } else {
            ArrayList()
        }
        if (newPackages.isEmpty()) {
            SharedState.current.info("StoreManager",
                "hasNewPackages",
                "No new packages. The list of new packages is empty.")
        } else if (lastNewPackageId.isEmpty()) {
            SharedState.current.info("StoreManager",
                "hasNewPackages",
                "No new old package ID stored.")
        } else {
            val firstNewPackage: ActionData = newPackages[0]
            val newPackageId: String = firstNewPackage.id
            // Only the first item of the new list is compared. For example, with stored id "a" and
            // version "1", a first item of ("a", "2") passes to the version check and is reported
            // as new.
            if (!TextUtils.equals(lastNewPackageId, newPackageId)) {
                SharedState.current.info("StoreManager",
                    "hasNewPackages",
                    "New packages found. The first item in the NEW package list changed. old=$lastNewPackageId, new=$newPackageId")
            } else {
                // Same id but no stored version returns without marking new content.
                if (lastNewPackageVersion.isEmpty()) {
                    SharedState.current.info("StoreManager",
                        "hasNewPackages",
                        "No new old package version stored.")
                    return
                }
                val newPackageVersion: String = firstNewPackage.version
                if (TextUtils.equals(lastNewPackageVersion, newPackageVersion)) {
                    SharedState.current.info("StoreManager",
                        "hasNewPackages",
                        "No new packages. The first item in the NEW package list is the same. id=$lastNewPackageId, version=$lastNewPackageVersion")
                    return
                }
                SharedState.current.info("StoreManager",
                    "hasNewPackages",
                    "New packages found. The first item in the NEW package list version changed. old=$lastNewPackageVersion, new=$newPackageVersion, id=$lastNewPackageId")
            }
            val packageState = manager.storeManager
            // The cache is cleared before the fresh catalog is saved into it, so stale package
            // data does not remain next to the new catalog.
            packageState.cache.clearAll()
            StoreManager.saveLastNewPackage(baseCatalog)
            packageState.cache.saveBaseCatalog(json, baseCatalog)
            (SharedState.configuration as StoreConfigurationImpl).setNewContentCheckLastRequest(System.currentTimeMillis())
            (SharedState.configuration as StoreConfigurationImpl).setHasNewStorePackages(true)
            // Each reset callback is started with runInBackground, in set iteration order.
            val resetCallbacks: Set<WorkerTask> = packageState.resetCallbacks
            for (callback in resetCallbacks) {
                callback.runInBackground()
            }
        }
    }
}
