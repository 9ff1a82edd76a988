/*
 * StoreManager is a process-wide singleton that sends store requests (base catalog, catalog pages,
 * categories, the user's catalog and package operations) through operationsManager. It receives
 * the results through the callback interfaces it implements, updates the StoreCache and passes
 * each result on to its listener lists. Categories and my-catalog requests made before initialized
 * is set are kept as flags, and runPendingRequests sends them later. A package request made before
 * then fails at once to its listener. A successful metadata result asks each matching StoreHandler
 * which download step follows and sends that package request. A Timer repeats the new-packages
 * check every ttl through a StoreManagerWrapper.
 */
package com.calmetra.storelib;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PendingRequestsHandler;
import unnamed.ActionData;
import unnamed.LibraryLogger;
import androidx.annotation.Keep;
import unnamed.SharedState;
import unnamed.StoreEventCallback;
import unnamed.CollectionCallback;
import unnamed.WorkerCallback;
import unnamed.CategoriesCallback;
import unnamed.ListUtils2;
import unnamed.StoreBaseCatalog;
import unnamed.ConnectionParams;
import unnamed.WorkerTask;
import unnamed.AppUtils;
import unnamed.RemoteConfig;
import unnamed.StoreController;
import unnamed.ItemListCallback;
import unnamed.CategoryListener;
import unnamed.RecommendedCallback;
import unnamed.OwnItemsSource;
import unnamed.BaseCatalogCallback;
import unnamed.StoreStatusCallback;
import unnamed.StoreCache;
import unnamed.PreferencesManager;
import unnamed.PackageOperationCallback;
import unnamed.StoreHandler;
import unnamed.OperationsManager;
import unnamed.StoreConfigurationImpl;
import unnamed.PackAvailabilityListener;
import unnamed.StoreManagerWrapper;

/**
 * StoreLib Manager
 */
@Keep
public class StoreManager implements BaseCatalogCallback, StoreStatusCallback, PackageOperationCallback,
        StoreEventCallback, CategoriesCallback {

    /**
     * Created lazily by getInstance; it is public, so code can also read it directly and see null
     * before the first getInstance call.
     */
    public static StoreManager instance;
    /**
     * A plain ArrayList, unlike the listener lists below. It is iterated by the package callbacks
     * and by packageRequest, so adding or removing a handler during that iteration throws
     * ConcurrentModificationException.
     */
    public final ArrayList<StoreHandler> packageListeners = new ArrayList<>();
    // Listeners
    // These classes listen to store libraries status, base catalogs and package download/install
    // actions.
    public final CopyOnWriteArrayList<CategoriesCallback> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a listener may unregister itself or
     * others during a callback without breaking the loop.
     */
    public final CopyOnWriteArrayList<StoreController> baseCatalogListeners = new CopyOnWriteArrayList<>();
    /**
     * Gets onItemsChanged for a first page (offset 0) and onItemsLoaded for later pages, with null
     * in place of the items on failure.
     */
    public final CopyOnWriteArrayList<ItemListCallback> labelListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<CategoryListener> downloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Every listener receives the query and results from notifySearchResults.
     */
    public final CopyOnWriteArrayList<CollectionCallback> searchListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<RecommendedCallback> newPackagesListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<OwnItemsSource> ownItemsListeners = new CopyOnWriteArrayList<>();
    /**
     * Every listener receives the code and message from notifyError unchanged.
     */
    public final CopyOnWriteArrayList<WorkerCallback> errorListeners = new CopyOnWriteArrayList<>();
    // Pending package requests, keyed by package id
    public final ConcurrentHashMap<String, Integer> pendingPackages = new ConcurrentHashMap<>();
    /**
     * resetNewPackages calls runInBackground on each task in this set after it clears the
     * has-new-packages flag.
     */
    public final Set<WorkerTask> resetCallbacks = ListUtils2.newSet();
    /**
     * Volatile, so a value written on one thread is seen on another without a lock;
     * getCachedBaseCatalog copies it to a local so its check and its work use the same value.
     */
    public volatile boolean initialized;
    /**
     * Holds the last ttl that scheduleNewPackagesCheckTimer accepted; an invalid ttl (zero or
     * negative) leaves it unchanged.
     */
    public long newPackagesCheckTtl;
    public OperationsManager operationsManager;
    /**
     * onPackageOperationFailed adds a request to its failedRequests when the request's retry flag
     * is set; resource and full requests drop the queued and failed entries for their package
     * before they are sent.
     */
    public PendingRequestsHandler packageQueue;
    public StoreCache cache;
    /**
     * Only one timer is kept; each call to scheduleNewPackagesCheckTimer cancels and replaces it.
     */
    public Timer newPackagesTimer;
    /**
     * Set by myCatalogRequest while the library is uninitialized; runPendingRequests clears it and
     * sends the request again.
     */
    public boolean myCatalogPending;
    /**
     * Set by categoriesRequest while the library is uninitialized. A boolean, so many early calls
     * still lead to one replayed request.
     */
    public boolean categoriesPending;
    public boolean pendingBaseCatalogRequest;
    /** Set with the flags above; the initialization clears it and runs runPendingRequests. */
    public boolean hasPendingRequests;

    @Keep
    public static StoreManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (StoreManager.class) {
                if (instance == null) {
                    instance = new StoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * Retrieves the latest package from the store catalog and saves its information.
     *
     * @param baseCatalog New catalog
     */
    public static void saveLastNewPackage(@NonNull StoreBaseCatalog baseCatalog) {
        // When newItems is null or empty, the stored record is overwritten with an empty id and
        // version, so the record from an earlier catalog does not remain.
        ActionData lastStorePackage;
        // Obtain the last store's package
        // The item at position 0 in the new catalog is taken as the latest one
        if (baseCatalog.newItems != null && !baseCatalog.newItems.isEmpty()) {
            // The item at index 0 is the only one recorded; its id and version go into the
            // configuration below.
            lastStorePackage = baseCatalog.newItems.get(0);
            SharedState.current.info("StoreLib.Utils", "obtainLastNewPackage", "lastStorePackage=" + lastStorePackage);
        } else {
            SharedState.current.info("StoreLib.Utils", "obtainLastNewPackage", "No new packages on the catalog | baseCatalog=" + baseCatalog);
            lastStorePackage = null;
        }
        SharedState.current.info("StoreManager", "saveLastNewPackageInPreferences", "lastNewPackage=" + lastStorePackage + " | newCatalog=" + baseCatalog);
        // Save the new catalog's information
        if (lastStorePackage == null) {
            ((StoreConfigurationImpl) SharedState.configuration).setLastNewPackageData("", "");
        } else {
            ((StoreConfigurationImpl) SharedState.configuration).setLastNewPackageData(lastStorePackage.id, lastStorePackage.version);
        }
    }

    /**
     * Base catalog operation finished listener.
     * Called when a base catalog operation (download + parse) is completed.
     *
     * @param success      true if the operation succeeded
     * @param baseCatalog  New retrieved catalog
     * @param responseData catalog byte array
     * @param tracking     <ul>
     *                     <li>true if it is the base catalog request is requested by the app;</li>
     *                     <li>false if it is automatic request initiated by the store library.</li>
     *                     </ul>
     */
    @Override
    public final void onBaseCatalogOperationFinished(boolean success, @Nullable StoreBaseCatalog baseCatalog, @Nullable byte[] responseData, boolean tracking) {
        // A null catalog is treated as a failure even when success is true, so the catalog is not
        // cached and listeners get null.
        if (!success || baseCatalog == null) {
            // There was an error retrieving the new catalog
            SharedState.current.warn("StoreManager", "onBaseCatalogOperationFinished", "unsuccessful operation");
            for (StoreController callback : baseCatalogListeners) {
                // Each listener receives null, which is how it can tell a failed fetch from a new
                // catalog.
                callback.onBaseCatalogUpdate(null);
            }
        } else {
            SharedState.current.info("StoreManager", "onBaseCatalogOperationFinished", "successful operation | isUserAction=" + tracking);
            // Only requests made by the app update the last-new-package record; automatic fetches
            // by the library leave it as it was.
            if (tracking) {
                saveLastNewPackage(baseCatalog);
            }
            // Store the new base catalog
            cache.saveBaseCatalog(responseData, baseCatalog);
            // Notify BaseCatalogListener objects that there is a new base catalog available
            for (StoreController callback : baseCatalogListeners) {
                // Listeners are called only after saveBaseCatalog has returned for this catalog.
                callback.onBaseCatalogUpdate(baseCatalog);
            }
        }
    }

    /**
     * Retrieves a new base catalog from the server.
     *
     * @param catalog             Catalog type
     * @param limit               Max number of entries
     * @param updatePackages      request flag forwarded to the request
     * @param baseCatalogCallback Result callback
     */
    public final void baseCatalogRequest(String catalog, int limit, boolean updatePackages, @NonNull BaseCatalogCallback baseCatalogCallback) {
        SharedState.current.trace("StoreManager", "baseCatalogRequest", "type = " + catalog + "; limit = " + limit);
        // An empty raw map; none of the shown request methods put entries into their params.
        HashMap params = new HashMap();
        RemoteConfig config = RemoteConfig.instance;
        String baseUrl = config.getStoreUrl();
        String catalogPath = config.getCatalogPath();
        // Request kind 1 with offset 0. The caller's callback fills the base-catalog slot, so this
        // manager's onBaseCatalogOperationFinished (caching and listener fan-out) is reached only
        // if the caller passes this manager. Unlike categoriesRequest, this method sends without
        // checking initialized.
        operationsManager.submitRequest(new ConnectionParams(
                1,
                catalog,
                limit,
                0,
                null,
                updatePackages,
                params,
                null,
                null,
                null,
                0,
                null,
                false,
                null,
                null,
                null,
                0,
                baseUrl,
                catalogPath,
                baseCatalogCallback,
                null,
                null,
                null,
                null
                ));
    }

    /**
     * Retrieves a new catalog from the server.
     *
     * @param type        Catalog type
     * @param label       Catalog label identification string
     * @param category    Catalog category identification string
     * @param search      Catalog search key words
     * @param recommended Catalog recommended filter
     * @param limit       Max number of entries
     * @param offset      Offset of the first entry
     */
    public final void catalogRequest(String type, String label, String category, String search, String recommended, int limit, int offset) {
        SharedState logger = SharedState.current;
        String filters;
        // Builds only the log text, one part for each non-empty filter. For example, label "top",
        // search "cat", an empty category and recommended, offset 20 and limit 10 log " label =
        // top; searchKeyWords = cat; offset = 20; limit = 10".
        if (!TextUtils.isEmpty(label)) {
            filters = " label = " + label + ";";
        } else {
            filters = "";
        }
        if (!TextUtils.isEmpty(category)) {
            filters = filters + " category = " + category + ";";
        }
        if (!TextUtils.isEmpty(search)) {
            filters = filters + " searchKeyWords = " + search + ";";
        }
        String details = (!TextUtils.isEmpty(recommended) ? filters + " recommended = " + recommended + ";" : filters) + " offset = " + offset + ";";
        logger.trace("StoreManager", "catalogRequest", details + " limit = " + limit);
        HashMap params = new HashMap();
        RemoteConfig config = RemoteConfig.instance;
        String baseUrl = config.getStoreUrl();
        String catalogPath = config.getCatalogPath();
        // Kind 0 with the caller's offset and filters. This manager fills a different callback
        // slot than in the other requests. Like baseCatalogRequest, it sends without checking
        // initialized.
        operationsManager.submitRequest(new ConnectionParams(0, type, limit, offset, search, false, params, label, category, recommended, 0, null, false, null, null, null, 0, baseUrl, catalogPath, null, this,
                null, null, null));
    }

    /**
     * Requests the store categories. If the library is not initialized yet, the request is
     * flagged as pending.
     */
    public final void categoriesRequest() {
        SharedState.current.trace("StoreManager", "categoriesRequest", "");
        // Before initialization the request is only recorded; nothing is sent and no listener is
        // told.
        if (!initialized) {
            categoriesPending = true;
            hasPendingRequests = true;
            return;
        }
        HashMap params = new HashMap();
        RemoteConfig config = RemoteConfig.instance;
        String baseUrl = config.getStoreUrl();
        String catalogPath = config.getCatalogPath();
        // Kind 3. This manager fills the categories callback slot, so the result comes back
        // through onCategoriesUpdate.
        operationsManager.submitRequest(new ConnectionParams(3, null, 0, 0, null, false, params, null, null, null, 0, null, false, null, null, null, 0, baseUrl, catalogPath, null,
                null, this, null, null));
    }

    /**
     * Categories operation finished. A non-null list replaces the cached categories and stamps
     * their fetch time; every categories listener gets the list, or null on failure.
     */
    @Override
    public final void onCategoriesUpdate(@Nullable ArrayList<ActionData> packages) {
        SharedState.current.info("StoreManager", "onCategoriesUpdate", "success = " + (packages != null));
        // A null list means the fetch failed; the cache keeps its previous categories and fetch
        // time, but listeners still get null.
        if (packages != null) {
            // Both fields change under CACHE_LOCK, so code that holds that lock sees categories
            // and fetchTime from the same update.
            synchronized (StoreCache.CACHE_LOCK) {
                cache.categories = packages;
                cache.fetchTime = System.currentTimeMillis();
            }
        }
        for (CategoriesCallback listener : statusListeners) {
            listener.onCategoriesUpdate(packages);
        }
    }

    /**
     * Drops the cached base catalog (memory and file) so the store downloads it again; before the
     * library is initialized there is nothing cached.
     */
    public final void clearCatalog() {
        // Before initialization the cache may not be set, so the call is skipped.
        if (initialized) {
            cache.clearBaseCatalog();
        }
    }

    /**
     * @return the cached base catalog, or null if the library is not initialized or the cached
     * catalog is expired
     */
    @Nullable
    public final StoreBaseCatalog getCachedBaseCatalog() {
        boolean initialized = this.initialized;
        StoreBaseCatalog baseCatalog = null;
        if (!initialized) {
            return null;
        }
        StoreCache cache = this.cache;
        // A catalog counts as expired when its age equals or exceeds ttl. With baseCatalogTime
        // 1000, ttl 500 and a current time of 1500, the age is 500, so null is returned; at 1499
        // the cached catalog is returned. The cached field may itself be null.
        if (System.currentTimeMillis() - cache.baseCatalogTime >= cache.ttl) {
            SharedState.current.warn("StoreCache", "getCachedBaseCatalog", "current downloaded base catalog is expired");
        } else {
            baseCatalog = cache.baseCatalog;
        }
        return baseCatalog;
    }

    /**
     * Routes a label list result by page. An offset above 0 goes to onItemsLoaded without caching.
     * Offset 0 is cached and goes to onItemsChanged. On failure, or when packages is null, the
     * same split applies with null in place of the list.
     */
    public final void handleLabelPackagesResult(boolean success, String label, ConnectionParams request, ArrayList packages) {
        SharedState.current.info("StoreManager", "handleLabelPackagesResult", "success = " + success + "; label = " + label);
        // A positive offset means a following page of an already received result
        boolean nextPage = request.offset > 0;
        if (success && packages != null) {
            if (nextPage) {
                for (ItemListCallback listener : labelListeners) {
                    listener.onItemsLoaded(label, packages);
                }
                return;
            }
            // Only first pages are cached, keyed by the request's catalog type and the label;
            // later pages are never written to the cache.
            cache.saveListPackages(request.catalogType, label, null, null, packages);
            for (ItemListCallback listener : labelListeners) {
                listener.onItemsChanged(label, packages);
            }
            return;
        }
        if (nextPage) {
            for (ItemListCallback listener : labelListeners) {
                listener.onItemsLoaded(label, null);
            }
            return;
        }
        for (ItemListCallback listener : labelListeners) {
            listener.onItemsChanged(label, null);
        }
    }

    public final void resetNewPackages() {
        ((StoreConfigurationImpl) SharedState.configuration).setHasNewStorePackages(false);
        // Tasks run in the set's iteration order after the configuration flag is set to false.
        for (WorkerTask task : resetCallbacks) {
            task.runInBackground();
        }
    }

    /**
     * Sends the categories and my catalog requests that were recorded while the library was not
     * initialized.
     */
    public final void runPendingRequests() {
        SharedState.current.debug("StoreManager", "runPendingRequests", "categories = " + categoriesPending + "; my catalog = " + myCatalogPending);
        // Each flag is cleared before its request is sent again. If the library is still
        // uninitialized, the request sets the flag again, so the request is not lost.
        if (categoriesPending) {
            categoriesPending = false;
            categoriesRequest();
        }
        if (myCatalogPending) {
            myCatalogPending = false;
            // Sent again with request type 0 and a null package id, whatever arguments the early
            // call used, since those are not stored.
            myCatalogRequest(0, null);
        }
    }

    /**
     * Requests the user's catalog. If the library is not initialized yet, the request is
     * flagged as pending.
     */
    public final void myCatalogRequest(int requestType, String packageId) {
        SharedState.current.trace("StoreManager", "myCatalogRequest", "request type = " + requestType);
        // Before initialization only the flags are set; any requestType or packageId given is
        // dropped.
        if (!initialized) {
            myCatalogPending = true;
            hasPendingRequests = true;
            return;
        }
        URI uri = AppUtils.getMyUri();
        // With no URI the request is sent with an empty username instead of failing.
        String username = uri == null ? "" : uri.getUsername();
        HashMap params = new HashMap();
        RemoteConfig config = RemoteConfig.instance;
        String baseUrl = config.getStoreUrl();
        String catalogPath = config.getCatalogPath();
        // Kind 4 with limit 10000 and offset 0, carrying the package id, username and request
        // type. This manager fills its callback slot.
        operationsManager.submitRequest(new ConnectionParams(4, null, 10000, 0, null, false, params, null, null, null, 0, packageId, false, null, username, null, requestType, baseUrl, catalogPath, null,
                null, null, this, null));
    }

    /**
     * Dispatches a failed package request on packageRequestType: 0 metadata, 1 thumbnails, 2
     * resources and 3 full, as the log tags name them. Each known type queues the request for
     * retry when its retry flag is set, then tells every handler whose handlesFeature accepts the
     * request's catalogType that it failed.
     */
    public final void onPackageOperationFailed(@NonNull ConnectionParams request) {
        SharedState.current.warn("StoreManager", "onPackageOperationFinished", "unsuccessful operation");
        int type = request.packageRequestType;
        ArrayList handlers = this.packageListeners;
        String catalogType = request.catalogType;
        boolean retry = request.retry;
        String packageId = request.packageId;
        switch (type) {
            case 0: {
                SharedState.current.info("StoreManager", "handlePackageMetadataResultFailed", "metadata request for " + packageId + " failed");
                if (retry) {
                    packageQueue.failedRequests.add(request);
                }
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageMetadata(packageId, null, null, false);
                    }
                }
                // Only metadata failures reach the availability listener; follow-up requests made
                // by onPackageOperationSuccess carry a null listener anyway.
                PackAvailabilityListener listener = request.packageListener;
                if (listener != null) {
                    SharedState.current.warn("StoreManager", "handlePackageMetadataResultFailed", "request failed, trigger listener");
                    listener.onPackageNotAvailable();
                }
                return;
            }
            case 1:
                SharedState.current.info("StoreManager", "handlePackageThumbnailsResultFailed", "failed to download thumbnails of " + packageId);
                if (retry) {
                    packageQueue.failedRequests.add(request);
                }
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageThumbnails(packageId, false);
                    }
                }
                return;
            case 2:
                SharedState.current.info("StoreManager", "handlePackageResourcesResultFailed",
                        "failed to download resource files for " + packageId);
                if (retry) {
                    packageQueue.failedRequests.add(request);
                }
                // Resource and full failures take the package out of pendingPackages; metadata and
                // thumbnail failures leave it there.
                pendingPackages.remove(packageId);
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageResourcesData(packageId, false);
                    }
                }
                return;
            case 3:
                SharedState.current.info("StoreManager", "handlePackageFullResultFailed", "failed to download files for " + packageId);
                if (retry) {
                    packageQueue.failedRequests.add(request);
                }
                pendingPackages.remove(packageId);
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageFullData(packageId, false);
                    }
                }
                return;
            // An unknown type is only logged: nothing is queued for retry and no handler is
            // notified.
            default:
                SharedState.current.error("StoreManager", "onPackageOperationFinished", "invalid package request type");
        }
    }

    /**
     * Dispatches a successful package request on the same type codes as onPackageOperationFailed.
     * A metadata result is cached and may start the next download step; the other types only
     * report success to matching handlers.
     */
    public final void onPackageOperationSuccess(@NonNull ConnectionParams request, @Nullable ActionData pkg, @Nullable String details) {
        SharedState.current.info("StoreManager", "onPackageOperationFinished", "successful operation. package id = " + request.packageId);
        ArrayList handlers = this.packageListeners;
        String packageId = request.packageId;
        int type = request.packageRequestType;
        String catalogType = request.catalogType;
        switch (type) {
            case 0: {
                SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                        "metadata request for " + packageId + " successfully performed");
                // The package is cached before any handler sees it.
                cache.savePackage(pkg);
                String packageType = pkg.type;
                String name = pkg.id;
                String version = pkg.version;
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    // Matches handlers on the package's own type from the response, while the
                    // other cases match on the request's catalogType.
                    if (handler.handlesFeature(packageType)) {
                        SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess", "(" + name + ") sending to handler");
                        handler.handlePackageMetadata(name, pkg, details, false);
                        // The listener is called once for each matching handler, so two matching
                        // handlers mean two onPackageAvailable calls and two follow-up download
                        // requests.
                        PackAvailabilityListener listener = request.packageListener;
                        if (listener != null) {
                            SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                                    "request was successful, trigger listener");
                            listener.onPackageAvailable(name);
                        }
                        // Continue with the next download step the handler asks for
                        int downloadType = handler.shouldDownloadPackage(name);
                        // Handler answer to next request: 0 ends the process, 2 asks for
                        // thumbnails (type 1), 3 for resources (type 2) and 4 for the full package
                        // (type 3). Any other value, 1 included, is logged as invalid. The retry
                        // flag carries over and the listener is not passed on.
                        switch (downloadType) {
                            case 0:
                                SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                                        "(" + name + ") package process is finished");
                                break;
                            case 2:
                                SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                                        "(" + name + ") request thumbnails package download");
                                packageRequest(packageType, name, version, 1, request.retry, null);
                                break;
                            case 3:
                                SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                                        "(" + name + ") request resources package download");
                                packageRequest(packageType, name, version, 2, request.retry, null);
                                break;
                            case 4:
                                SharedState.current.info("StoreManager", "handlePackageMetadataResultSuccess",
                                        "(" + name + ") request full package download");
                                packageRequest(packageType, name, version, 3, request.retry, null);
                                break;
                            default:
                                SharedState.current.error("StoreManager", "handlePackageMetadataResultSuccess",
                                        "(" + name + ") Invalid download type: " + downloadType);
                        }
                    }
                }
                break;
            }
            case 1:
                SharedState.current.info("StoreManager", "handlePackageThumbnailsResultSuccess",
                        "thumbnails for " + packageId + " downloaded");
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    // Thumbnail, resource and full results match handlers on the request's
                    // catalogType.
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageThumbnails(packageId, true);
                    }
                }
                break;
            case 2:
                SharedState.current.info("StoreManager", "handlePackageResourcesResultSuccess",
                        "resource files for " + packageId + " successfully downloaded");
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageResourcesData(packageId, true);
                    }
                }
                break;
            case 3:
                SharedState.current.info("StoreManager", "handlePackageFullResultSuccess",
                        "files for " + packageId + " successfully downloaded");
                for (StoreHandler handler : (ArrayList<StoreHandler>) handlers) {
                    if (handler.handlesFeature(catalogType)) {
                        handler.handlePackageFullData(packageId, true);
                    }
                }
                break;
            default:
                SharedState.current.error("StoreManager", "onPackageOperationFinished", "invalid package request type");
        }
    }

    /**
     * Requests a package operation. If the library is not initialized yet, the listener is
     * notified of the failure.
     */
    public final void packageRequest(String catalogType, String packageId, String version, int packageRequestType, boolean retry, @Nullable PackAvailabilityListener listener) {
        SharedState.current.trace("StoreManager", "packageRequest", "packageRequestType = " + packageRequestType + "; packageId = " + packageId + "; version = " + version);
        // Nothing is recorded for later; the caller learns of the failure only through the
        // listener, and a null listener means silence.
        if (!initialized) {
            if (listener != null) {
                listener.onPackageNotAvailable();
            }
            return;
        }
        HashMap params = new HashMap();
        RemoteConfig config = RemoteConfig.instance;
        String baseUrl = config.getStoreUrl();
        String catalogPath = config.getCatalogPath();
        PendingRequestsHandler packageQueue = this.packageQueue;
        // Resource and full downloads first drop any queued or failed entry for the same package,
        // so an older request for it is not re-sent alongside this one. The package's download
        // starts: its handlers take it in (the resources are the full package but its thumbnails,
        // which the store already has).
        if (packageRequestType == 2 || packageRequestType == 3) {
            packageQueue.removeRequest(packageId);
            packageQueue.removeFailedRequest(packageId);
            for (StoreHandler handler : packageListeners) {
                if (handler.handlesFeature(catalogType)) {
                    handler.onDownloadStart(packageId);
                }
            }
        }
        // Kind 2. The request carries packageRequestType, retry, version and the listener, which
        // the result callbacks read back from the request. This manager fills the package callback
        // slot.
        operationsManager.submitRequest(new ConnectionParams(2, catalogType, 0, 0, null, false, params, null, null, null, packageRequestType, packageId, retry, version, null, listener, 0, baseUrl, catalogPath, null, null,
                null, null, this));
    }

    /**
     * Synchronized, so two concurrent calls cannot each cancel the old timer and then each start a
     * new one.
     */
    public final synchronized void scheduleNewPackagesCheckTimer(long ttl) {
        Timer timer = this.newPackagesTimer;
        // The old timer is cancelled before ttl is checked, so an invalid ttl stops the periodic
        // check altogether.
        if (timer != null) {
            timer.cancel();
            this.newPackagesTimer = null;
        }
        if (ttl <= 0L) {
            SharedState.current.warn("StoreManager", "scheduleNewPackagesCheckTimer", "Invalid new packages check ttl. requestTtl=" + ttl);
            return;
        }
        this.newPackagesCheckTtl = ttl;
        long lastRequest = PreferencesManager.getInstance(true).getLong("store_new_packages_check_last_request", 0L);
        // A stored value of 0 means no check was ever recorded; now is stored, so the first check
        // waits a full ttl.
        if (lastRequest == 0L) {
            lastRequest = System.currentTimeMillis();
            ((StoreConfigurationImpl) SharedState.configuration).setNewContentCheckLastRequest(lastRequest);
        }
        // The delay is the part of ttl still to run since the last request. With ttl 3600000 and
        // 1000000 ms elapsed, the delay is 2600000; with 5000000 ms elapsed the difference is
        // negative and clamps to 0, so the check runs at once.
        long delay = Math.max(ttl - (System.currentTimeMillis() - lastRequest), 0L);
        SharedState.current.info("StoreManager", "scheduleNewPackagesCheckTimer",
                "Scheduling new packages check timer. delay=" + delay + ", requestTtl=" + ttl);
        this.newPackagesTimer = new Timer();
        // Timer.schedule with a period repeats with a fixed delay of ttl between runs, each
        // measured from when the previous run actually started.
        this.newPackagesTimer.schedule(new StoreManagerWrapper(this), delay, ttl);
    }

    /**
     * Listeners are called in list order on the caller's thread.
     */
    public final void notifyError(int code, String message) {
        for (WorkerCallback listener : this.errorListeners) {
            listener.onResult(code, message);
        }
    }

    /**
     * query and results may be null and are passed to every listener as given.
     */
    public final void notifySearchResults(@Nullable String query, @Nullable ArrayList results) {
        for (CollectionCallback listener : searchListeners) {
            listener.onMembersChanged(query, results);
        }
    }

}
