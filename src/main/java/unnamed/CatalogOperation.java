/*
 * Fetches one page of the store catalog with a blocking Retrofit call and turns the returned
 * entries into ActionData. The results go to the StoreManager behind the request's status
 * callback. run goes to execute, which reports the start to the OperationsManager, performs the
 * call, and then either finishes or goes through handleFailure. handleFailure retries while the
 * request's refCount is above zero and otherwise reports failure. canceled and pendingCall are
 * shared with cancel. canceled is checked before the call, after parsing and on failure, so a
 * cancel ends in notifyCanceled instead of a result.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.storelib.StoreManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class CatalogOperation extends Operation {

    public StoreApi service;
    public Call<LibraryListRequest> pendingCall;

    public CatalogOperation(ConnectionParams connectionParams, OperationsManager operationsManager) {
        super(connectionParams, operationsManager);
    }

    /*
     ****************************************************************************************************
     * INSTANCE METHODS
     ****************************************************************************************************
     */

    @Override
    public final void run() {
        // run only delegates, so whichever thread runs the operation also performs the blocking
        // network call.
        execute();
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    /**
     * Not a package request, so no package operation matches it.
     */
    @Override
    public final int type() {
        return 0;
    }

    @Override
    public final void cancel() {
        SharedState.current.debug("CatalogOperation", "cancel", "");

        // Setting the flag first lets execute and handleFailure see it even when no call is in
        // flight yet.
        canceled = true;

        if (pendingCall != null) {
            // Aborting an executing Retrofit call makes execute() throw IOException, which leads
            // to handleFailure and from there to notifyCanceled.
            pendingCall.cancel();
        }
    }

    @Override
    public final String getKey() {
        // The key is built from every query field so that identical requests collide. For example,
        // label "top", offset 0 and limit 20 give Catalog|top|offset(0)|limit(20)|type(<catalog type>).
        StringBuilder requestBuilder = new StringBuilder("Catalog|");
        ConnectionParams connectionParams = request;

        // Optional fields are appended only when non-empty, so null and "" give the same key;
        // offset, limit and catalog type are always present.
        if (!TextUtils.isEmpty(connectionParams.label)) {
            requestBuilder.append(connectionParams.label).append("|");
        }

        if (!TextUtils.isEmpty(connectionParams.category)) {
            requestBuilder.append(connectionParams.category).append("|");
        }

        if (!TextUtils.isEmpty(connectionParams.search)) {
            requestBuilder.append("search=").append(connectionParams.search).append("|");
        }

        if (!TextUtils.isEmpty(connectionParams.recommended)) {
            requestBuilder.append("recommended=").append(connectionParams.recommended).append("|");
        }

        return requestBuilder
            .append("offset(").append(connectionParams.offset).append(")|")
            .append("limit(").append(connectionParams.limit).append(")")
            .append("|type(").append(connectionParams.catalogType).append(")")
            .toString();
    }

    @Override
    public final void execute() {
        SharedState.current.debug("CatalogOperation", "execute", "");

        IOperationsManager operationsManager = this.operationsManager;
        // A request canceled before it starts is reported as canceled without ever being reported
        // as started.
        if (this.canceled) {
            notifyCanceled();
            return;
        }

        SharedState.current.debug("CatalogOperation", "onOperationStarted", "");
        ((OperationsManager) operationsManager).onOperationStarted(this);

        ConnectionParams connectionParams = request;
        // Stored in the field before the blocking execute so that cancel can abort it.
        pendingCall = provider.getCatalog(
                connectionParams.host,
                connectionParams.path,
                connectionParams.headers,
                connectionParams.catalogType,
                connectionParams.offset,
                connectionParams.limit,
                connectionParams.label,
                connectionParams.category,
                connectionParams.search,
                connectionParams.recommended
        );

        try {
            // execute() blocks until the response arrives or the call fails, so this thread is
            // held for the whole request.
            LibraryListRequest libraryListRequest = pendingCall.execute().body();

            // Retrofit returns a null body for unsuccessful HTTP responses, so those are handled
            // as failures and may be retried.
            if (libraryListRequest == null) {
                SharedState.current.warn("CatalogOperation", "execute", "response body is null");
                handleFailure();
            } else {
                List<CatalogEntry> itemList = libraryListRequest.getLibrary();

                // A response with no library list still counts as success and delivers an empty
                // list to the listeners.
                ArrayList<ActionData> actionDataList = itemList == null
                        ? new ArrayList<>(0)
                        : CatalogParser.convertAppList(itemList);

                // Checked again because cancel may have been requested during the network call.
                if (this.canceled) {
                    notifyCanceled();
                } else {
                    SharedState.current.debug("CatalogOperation", "onOperationFinished", "");
                    ((OperationsManager) operationsManager).onOperationFinished(this);

                    onCatalogOperationFinished(true, connectionParams, actionDataList);
                }
            }
        } catch (IOException e) {
            SharedState.current.error("CatalogOperation", "execute", "IOException e = " + e.getMessage());
            handleFailure();
        }
    }

    public final void onCatalogOperationFinished(boolean success, @NonNull ConnectionParams connectionParams, @Nullable ArrayList<ActionData> actionsData) {
        StoreStatusCallback storeCallback = request.statusCallback;
        // Without a status callback nothing can be notified, so the result is dropped, including
        // the package caching below.
        if (storeCallback == null) {
            SharedState.current.error("CatalogOperation", "onCatalogOperationFinished", "Invalid callback. Discard event.");
            return;
        }

        // The callback is assumed to be the StoreManager itself; any other implementation makes
        // this cast throw ClassCastException.
        StoreManager storeManager = (StoreManager) storeCallback;
        // A non-empty search wins over every other field; the branches below run only when search
        // is empty.
        String requestType = "request_search";

        // A null connectionParams ends as request_invalid, which also keeps the switch below from
        // reading its fields.
        if (connectionParams != null) {
            if (TextUtils.isEmpty(connectionParams.search)) {
                // Examples: category "games" with label "top" gives request_category. The same
                // category with label "free" gives request_label_free, ignoring the category.
                // Label "other" with recommended set gives request_recommended. No label and no
                // recommended gives request_invalid.
                if (!TextUtils.isEmpty(connectionParams.category) && connectionParams.label != null && (connectionParams.label.equals("new") || connectionParams.label.equals("top"))) {
                    requestType = "request_category";
                } else if (connectionParams.label != null) {
                    switch (connectionParams.label) {
                        case "new":
                            requestType = "request_label_new";
                            break;
                        case "top":
                            requestType = "request_label_top";
                            break;
                        case "free":
                            requestType = "request_label_free";
                            break;
                        case "recommended":
                            requestType = "request_label_recommended";
                            break;
                        default:
                            if (!TextUtils.isEmpty(connectionParams.recommended)) {
                                requestType = "request_recommended";
                            } else {
                                requestType = "request_invalid";
                            }
                            break;
                    }
                } else if (!TextUtils.isEmpty(connectionParams.recommended)) {
                    requestType = "request_recommended";
                } else {
                    requestType = "request_invalid";
                }
            }
        } else {
            requestType = "request_invalid";
        }

        if (success) {
            SharedState.current.debug("StoreManager", "onCatalogOperationFinished", "operation " + requestType + " finished successfully");
            // Every parsed entry is cached first, then offered to each package listener whose
            // handlesFeature accepts the entry's type, so one entry can reach several handlers.
            storeManager.cache.savePackages(actionsData);

            for (ActionData actionData : actionsData) {
                String packageName = actionData.type;
                String actionId = actionData.id;

                for (StoreHandler handler : storeManager.packageListeners) {
                    if (handler.handlesFeature(packageName)) {
                        SharedState.current.debug("StoreManager", "onCatalogOperationFinished", "(" + actionId + ") sending to handler");
                        handler.handlePackageMetadata(actionId, actionData, null, false);
                    }
                }
            }
        } else {
            // A failure only logs here; listeners still get null results through the switch below.
            SharedState.current.warn("StoreManager", "onCatalogOperationFinished", "unsuccessful operation: ".concat(requestType));
        }

        switch (requestType) {
            case "request_search":
                String keyword = connectionParams.search;
                SharedState.current.debug("StoreManager", "handleSearchRequestResult", "searchKeyword = " + keyword);

                // An offset above zero marks a later page, which goes to onGroupsChanged on each
                // search listener; offset 0 goes through notifySearchResults.
                boolean isMoreResults = connectionParams.offset > 0;

                // A failure and a missing list are treated alike: listeners get null instead of a
                // list.
                if (!success || actionsData == null) {
                    if (isMoreResults) {
                        for (CollectionCallback collectionCallback : storeManager.searchListeners) {
                            collectionCallback.onGroupsChanged(keyword, null);
                        }
                    } else {
                        storeManager.notifySearchResults(keyword, null);
                    }
                } else {
                    if (isMoreResults) {
                        for (CollectionCallback collectionCallback : storeManager.searchListeners) {
                            collectionCallback.onGroupsChanged(keyword, actionsData);
                        }
                    } else {
                        storeManager.notifySearchResults(keyword, actionsData);
                    }
                }
                break;

            case "request_label_top":
                // The label cases leave paging, caching and notification to
                // handleLabelPackagesResult.
                storeManager.handleLabelPackagesResult(success, "top", connectionParams, actionsData);
                break;

            case "request_label_free":
                storeManager.handleLabelPackagesResult(success, "free", connectionParams, actionsData);
                break;

            case "request_label_new":
                storeManager.handleLabelPackagesResult(success, "new", connectionParams, actionsData);
                break;

            case "request_label_recommended":
                storeManager.handleLabelPackagesResult(success, "recommended", connectionParams, actionsData);
                break;

            case "request_category":
                String category = connectionParams.category;
                String label = connectionParams.label;

                SharedState.current.debug("StoreManager", "handleCategoryPackagesResult", "success = " + success + "; category = " + category + "; label = " + label);

                boolean isMoreResults1 = connectionParams.offset > 0;

                if (!success || actionsData == null) {
                    // Later pages go to onMoreCategoryPackages and first pages to
                    // onCategoryPackages, on every listener in downloadListeners.
                    if (isMoreResults1) {
                        for (CategoryListener categoryListener : storeManager.downloadListeners) {
                            categoryListener.onMoreCategoryPackages(category, label, null);
                        }
                    } else {
                        for (CategoryListener categoryListener : storeManager.downloadListeners) {
                            categoryListener.onCategoryPackages(category, label, null);
                        }
                    }
                } else {
                    if (isMoreResults1) {
                        for (CategoryListener categoryListener : storeManager.downloadListeners) {
                            categoryListener.onMoreCategoryPackages(category, label, actionsData);
                        }
                    } else {
                        // Only a successful first page of a category is cached, keyed by catalog
                        // type, label and category; later pages are only forwarded.
                        storeManager.cache.saveListPackages(connectionParams.catalogType, label, null, category, actionsData);

                        for (CategoryListener categoryListener : storeManager.downloadListeners) {
                            categoryListener.onCategoryPackages(category, label, actionsData);
                        }
                    }
                }
                break;

            case "request_recommended":
                String recommended = connectionParams.recommended;
                SharedState.current.debug("StoreManager", "handleRecommendedRequestResult", "success = " + success + "; recommended = " + recommended);

                boolean isMoreResults2 = connectionParams.offset > 0;

                // Here the later-page callback is onRecommendedPackagesAdded and the first-page
                // callback is onRecommendedPackagesUpdated.
                if (!success || actionsData == null) {
                    if (isMoreResults2) {
                        for (RecommendedCallback listener : storeManager.newPackagesListeners) {
                            listener.onRecommendedPackagesAdded(recommended, null);
                        }
                    } else {
                        for (RecommendedCallback listener : storeManager.newPackagesListeners) {
                            listener.onRecommendedPackagesUpdated(recommended, null);
                        }
                    }
                } else {
                    if (isMoreResults2) {
                        for (RecommendedCallback listener : storeManager.newPackagesListeners) {
                            listener.onRecommendedPackagesAdded(recommended, actionsData);
                        }
                    } else {
                        // As with categories, only a successful first page is cached, this time
                        // keyed by catalog type and recommended value.
                        storeManager.cache.saveListPackages(connectionParams.catalogType, null, recommended, null, actionsData);

                        for (RecommendedCallback listener : storeManager.newPackagesListeners) {
                            listener.onRecommendedPackagesUpdated(recommended, actionsData);
                        }
                    }
                }
                break;

            case "request_invalid":
            default:
                // request_invalid ends here with only an error log; none of the listener groups
                // above is notified.
                SharedState.current.error("StoreManager", "onCatalogOperationFinished", "Unsupported request type = ".concat(requestType));
                break;
        }
    }

    public final void handleFailure() {
        // A cancel that caused the failure, such as an aborted call, is reported as a cancellation
        // rather than a failure.
        if (this.canceled) {
            notifyCanceled();
            return;
        }

        ConnectionParams connectionParams = request;

        // refCount counts remaining retries: with refCount 2 the request is tried at most three
        // times. Each retry calls execute again on the same thread and reports a new start.
        if (connectionParams.refCount > 0) {
            SharedState.current.debug("CatalogOperation", "onOperationFailed", "retrying...");

            connectionParams.decrementRefCount();
            execute();
        } else {
            SharedState.current.debug("CatalogOperation", "onOperationFailed", "");

            ((OperationsManager) operationsManager).onOperationFailed(this);
            // Only after retries run out is the failure reported to the manager, and then to the
            // listeners with a null list.
            onCatalogOperationFinished(false, connectionParams, null);
        }
    }

    public final void notifyCanceled() {
        // Every cancel path ends here; it reports to the manager only, so listeners get no result
        // for a canceled request.
        SharedState.current.debug("CatalogOperation", "onOperationCanceled", "");
        ((OperationsManager) operationsManager).onOperationCanceled(this);
    }
}
