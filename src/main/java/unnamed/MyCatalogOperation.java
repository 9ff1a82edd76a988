/*
 * Runs one catalog request chosen by request.type: 0 loads the user's packages, 1 deletes a
 * package and 2 uninstalls one, each through a blocking Retrofit call. execute reports the start
 * to the OperationsManager and ends in finish or fail. fail re-runs execute while the request's
 * refCount is above zero and otherwise reports failure. Both paths reach handleResult, which hands
 * the outcome to the StoreManager held as the request's callback. There, packages are cached and
 * dispatched to feature handlers that may start downloads, while failed deletes and uninstalls are
 * queued and saved in preferences. The canceled flag set by cancel is checked at start, finish and
 * fail, so a cancelled operation reports cancellation instead of a result.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.storelib.StoreManager;
import com.lanretix.android.cmail.locale.LocaleManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public final class MyCatalogOperation extends Operation {
    public StoreApi myCatalogService;
    /**
     * Held so cancel can abort the in-flight call; delete and uninstall share one slot because an
     * operation runs only one request type.
     */
    public Call<InstallEntriesResponse> packagesCall;
    public Call<ResponseBody> uninstallOrDeleteCall;

    @Override
    public final void cancel() {
        SharedState.current.trace("MyCatalogOperation", "cancel", "");
        // The flag is set before the calls are cancelled, so the IOException a cancelled call
        // raises leads fail to report cancellation rather than retry.
        this.canceled = true;
        if (this.uninstallOrDeleteCall != null) {
             this.uninstallOrDeleteCall.cancel();
        }
        if (this.packagesCall != null) {
            this.packagesCall.cancel();
        }
    }

    @Override
    public final void execute() {
        SharedState.current.trace("MyCatalogOperation", "execute", "");

        // A cancelled operation reports onOperationCanceled without ever reporting
        // onOperationStarted.
        if (this.canceled) {
            onCanceled();
            return;
        }
        SharedState.current.trace("MyCatalogOperation", "onOperationStarted", "");
        ((OperationsManager) this.operationsManager).onOperationStarted(this);
        // Any type other than 0, 1 or 2 fails with -1, which still retries while refCount allows.
        switch (this.request.type) {
            case 0:
                loadPackages();
                return;
            case 1:
                this.uninstallOrDeleteCall = this.provider.deletePackage(this.request.username, this.request.packageId, this.request.headers);
                try {
                    Response response = this.uninstallOrDeleteCall.execute();
                    if (response == null) {
                        SharedState.current.error("MyCatalogOperation", "myCatalogDeletePackage", "response is null");
                        fail(-1);
                        return;
                    } else if (response.raw().isSuccessful()) {
                        finish(null);
                        return;
                    } else {
                        SharedState.current.error("MyCatalogOperation", "myCatalogDeletePackage", "request failed");
                        fail(response.raw().code());
                        return;
                    }
                } catch (IOException e) {
                    SharedState.current.info("MyCatalogOperation", "myCatalogDeletePackage", "IOException e = " + e.getMessage());
                    fail(-1);
                    return;
                }
            case 2:
                this.uninstallOrDeleteCall = this.provider.uninstallPackage(this.request.username, this.request.packageId, this.request.headers);
                try {
                    Response response = this.uninstallOrDeleteCall.execute();
                    if (response == null) {
                        SharedState.current.error("MyCatalogOperation", "myCatalogUninstallPackage", "response is null");
                        fail(-1);
                        return;
                    } else if (response.raw().isSuccessful()) {
                        finish(null);
                        return;
                    } else {
                        SharedState.current.error("MyCatalogOperation", "myCatalogUninstallPackage", "request failed");
                        fail(response.raw().code());
                        return;
                    }
                } catch (IOException e) {
                    SharedState.current.info("MyCatalogOperation", "myCatalogUninstallPackage", "IOException e = " + e.getMessage());
                    fail(-1);
                    return;
                }
            default:
                SharedState.current.info("MyCatalogOperation", "execute", "Invalid my catalog request type");
                fail(-1);
                return;
        }
    }

    @Override
    public final String getKey() {
        // Delete and uninstall keys include the package id; for example, deleting package abc
        // gives MyCatalog|DELETE|abc.
        switch (this.request.type) {
            case 0:
                return "MyCatalog|PACKAGES";
            case 1:
                return "MyCatalog|DELETE|" + this.request.packageId;
            case 2:
                return "MyCatalog|UNINSTALL|" + this.request.packageId;
            default:
                return "MyCatalog|ERROR";
        }
    }

    /**
     * Not a package request, so no package operation matches it.
     */
    @Override
    public final int type() {
        return 0;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    /**
     * responseCode is -1 on success and on local errors and carries the HTTP status only for
     * non-2xx delete or uninstall responses; both callers pass this.request as request.
     */
    public final void handleResult(boolean success, int responseCode, @NonNull ConnectionParams request, @Nullable ArrayList<ActionData> data) {
        // Without a callback the result is dropped: nothing is cached, queued or marked pending.
        if (this.request.myCatalogCallback == null) {
            SharedState.current.info("MyCatalogOperation", "onMyCatalogOperationFinished", "Invalid callback. Discard event.");
            return;
        }

        // The callback is assumed to be a StoreManager; any other type throws ClassCastException.
        StoreManager callback = (StoreManager) this.request.myCatalogCallback;
        switch (request.type) {
            case 0:
                // On failure or missing data the catalog is only marked pending and listeners are
                // told false; the cache and the last-request time are left unchanged.
                if (!success || data == null) {
                    SharedState.current.error("StoreManager", "handleMyCatalogPackagesResult", "operation failed, mark as pending request");
                    callback.myCatalogPending = true;
                    for (OwnItemsSource listener : callback.ownItemsListeners) {
                        listener.onOwnItemsUpdated(false);
                    }
                    return;
                }
                SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "operation finished successfully. # my catalog packages = " + data.size());
                // The cache is saved before any handler sees the list.
                callback.cache.savePackages(data);

                // Handlers of the Stickers feature receive the whole list before the per-package
                // pass.
                for (StoreHandler handler : callback.packageListeners) {
                    if (handler.handlesFeature("Stickers")) {
                        handler.handleMyCatalogResult(data);
                    }
                }

                for (ActionData aData : data) {
                    String actionType = aData.type;
                    String actionId = aData.id;
                    String actionVersion = aData.version;

                    // Each package is offered to every handler that claims its type, so more than
                    // one handler can start downloads for the same package.
                    for (StoreHandler storeHandler : callback.packageListeners) {
                        if (storeHandler.handlesFeature(actionType)) {
                            SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") sending to handler");
                            storeHandler.handlePackageMetadata(actionId, aData, null, true);
                            int downloadType = storeHandler.shouldDownloadPackage(actionId);

                            // shouldDownloadPackage codes map to packageRequest levels: 1 gives 0
                            // (metadata), 2 gives 1 (thumbnails, with the flag false), 3 gives 2
                            // (resources), 4 gives 3 (full); 0 needs nothing and other codes are
                            // only logged.
                            switch (downloadType) {
                                case 0:
                                    SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") package process is finished");
                                    break;
                                case 1:
                                    SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") request package metadata download");
                                    callback.packageRequest(actionType, actionId, actionVersion, 0, true, null);
                                    break;
                                case 2:
                                    SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") request package thumbnails download");
                                    callback.packageRequest(actionType, actionId, actionVersion, 1, false, null);
                                    break;
                                case 3:
                                    SharedState.current.trace("StoreManager", "onMyCatalogOperationFinished", "(" + actionId + ") request package resources download");
                                    callback.packageRequest(actionType, actionId, actionVersion, 2, true, null);
                                    break;
                                case 4:
                                    SharedState.current.trace("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") request package full download");
                                    callback.packageRequest(actionType, actionId, actionVersion, 3, true, null);
                                    break;
                                default:
                                    SharedState.current.info("StoreManager", "handleMyCatalogPackagesResult", "(" + actionId + ") Invalid download type: " + downloadType);
                                    break;
                            }
                        }
                    }
                }

                // The last-request time is stored only after a successful load.
                PreferencesManager.getInstance(true).putLong("my_catalog_last_request", System.currentTimeMillis());
                for (OwnItemsSource worker : callback.ownItemsListeners) {
                    worker.onOwnItemsUpdated(true);
                }
                return;
            case 1:
                // A 404 counts as success, since the package is already absent on the server, so
                // its pending delete entry is removed.
                if (success || responseCode == 404) {
                    SharedState.current.trace("StoreManager", "handleMyCatalogDeleteResult", "(" + request.packageId + ") " + (success ? "successful deleted from my catalog on server" : "not found on server"));
                    callback.packageQueue.removePendingDelete(request.packageId);
                    return;
                }
                SharedState.current.error("StoreManager", "handleMyCatalogDeleteResult", "failed to mark as uninstalled on server, add to pending operations");
                PendingRequestsHandler packageQueue = callback.packageQueue;
                String str = request.packageId;
                // Holding the lock makes the contains check, the add and the save one step for
                // threads using the same lock, so the id is stored once.
                synchronized (PendingRequestsHandler.deleteLock) {
                    if (!packageQueue.pendingDeletes.contains(str)) {
                        SharedState.current.trace("PendingRequestsHandler", "addDeleteRequest", "adding " + str + " to pending delete requests");
                        packageQueue.pendingDeletes.add(str);
                        PreferencesManager.getInstance(true).putStringSet("pending_deleted_store_packages", packageQueue.pendingDeletes);
                    }
                }
                return;
            case 2:
                // Mirrors the delete case with the test inverted: only a failure that is not a 404
                // is queued as a pending uninstall.
                if (!success && responseCode != 404) {
                    SharedState.current.error("StoreManager", "handleMyCatalogUninstallResult", "failed to mark as uninstalled on server, add to pending operations");
                    PendingRequestsHandler packageQueue2 = callback.packageQueue;
                    String str2 = request.packageId;
                    synchronized (PendingRequestsHandler.uninstallLock) {
                        if (!packageQueue2.pendingUninstalls.contains(str2)) {
                            SharedState.current.trace("PendingRequestsHandler", "addUninstallRequests", "adding " + str2 + " to pending uninstall requests");
                            packageQueue2.pendingUninstalls.add(str2);
                            PreferencesManager.getInstance(true).putStringSet("pending_uninstall_store_packages", packageQueue2.pendingUninstalls);
                        }
                    }
                    return;
                }
                SharedState.current.trace("StoreManager", "handleMyCatalogUninstallResult", "(" + request.packageId + ") " + (success ? "successful marked as uninstalled from my catalog on server" : "not found on server"));
                callback.packageQueue.removePendingUninstall(request.packageId);
                return;
            default:
                SharedState.current.info("StoreManager", "onMyCatalogOperationFinished", "invalid my catalog request type");
                return;
        }
    }

    public final void loadPackages() {
        // The request carries the current locale's language code and the request's version and
        // limit.
        this.packagesCall = this.provider.getMyCatalogPackages(this.request.username, ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale().getLanguage(), this.request.version, this.request.headers, this.request.limit);
        try {
            // Retrofit returns a null body for non-2xx responses, so a failed load ends with -1
            // here rather than an HTTP status.
            InstallEntriesResponse catalogResponse = this.packagesCall.execute().body();
            if (catalogResponse == null) {
                SharedState.current.error("MyCatalogOperation", "myCatalogPackages", "response body is null");
                fail(-1);
                return;
            }
            finish(CatalogParser.parseInstallEntries(catalogResponse));
        } catch (IOException e) {
            SharedState.current.info("MyCatalogOperation", "myCatalogPackages", "IOException e = " + e.getMessage());
            fail(-1);
        }
    }

    public final void onCanceled() {
        SharedState.current.trace("MyCatalogOperation", "onOperationCanceled", "");
        ((OperationsManager) this.operationsManager).onOperationCanceled(this);
    }

    public final void finish(ArrayList<ActionData> list) {
        // A call that completes after cancel reports cancellation and skips handleResult.
        if (this.canceled) {
            onCanceled();
            return;
        }
        SharedState.current.trace("MyCatalogOperation", "onOperationFinished", "");
        ((OperationsManager) this.operationsManager).onOperationFinished(this);
        handleResult(true, -1, this.request, list);
    }

    public final void fail(int errorCode) {
        if (this.canceled) {
            onCanceled();
        } else if (this.request.refCount > 0) {
            SharedState.current.trace("MyCatalogOperation", "onOperationFailed", "retrying...");
            this.request.decrementRefCount();
            execute();
        } else {
            SharedState.current.trace("MyCatalogOperation", "onOperationFailed", "");
            ((OperationsManager) this.operationsManager).onOperationFailed(this);
            // The final error code reaches handleResult, where a 404 on delete or uninstall is
            // treated as done.
            handleResult(false, errorCode, this.request, null);
        }
    }

    @Override
    public final void run() {
        // execute makes blocking network calls, so run belongs on a background thread.
        execute();
    }

    public MyCatalogOperation(ConnectionParams request, OperationsManager operationsManager) {
        super(request, operationsManager);
    }
}
