package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Store request kind 3 (StoreManager.categoriesRequest): fetches the store's category list and
 * hands it, parsed into StoreCategory rows, to the request's categories callback (null once the
 * retries are spent).
 */
public final class PackageUpdateOperation extends Operation {

    public Call<CategoryResponse> pendingCall;

    public PackageUpdateOperation(ConnectionParams connectionParams, OperationsManager operationsManager) {
        super(connectionParams, operationsManager);
    }

    @Override
    public final void run() {
        execute();
    }

    /**
     * Not a package request, so no package operation matches it.
     */
    @Override
    public final int type() {
        return 0;
    }

    @Override
    public final String getKey() {
        return "Categories";
    }

    @Override
    public final void cancel() {
        SharedState.current.debug("PackageUpdateOperation", "cancel", "");
        canceled = true;
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public final void execute() {
        SharedState.current.debug("PackageUpdateOperation", "execute", "");
        if (canceled) {
            notifyCanceled();
            return;
        }

        SharedState.current.debug("PackageUpdateOperation", "onOperationStarted", "");
        ((OperationsManager) operationsManager).onOperationStarted(this);

        ConnectionParams connectionParams = request;
        pendingCall = provider.getCategories(connectionParams.host, connectionParams.path, connectionParams.headers);
        try {
            CategoryResponse response = pendingCall.execute().body();
            if (response == null) {
                SharedState.current.warn("PackageUpdateOperation", "execute", "response body is null");
                handleFailure();
                return;
            }
            ArrayList categories = CatalogParser.convertLinks(response);
            // A cancel during the request wins over its result.
            if (canceled) {
                notifyCanceled();
                return;
            }
            SharedState.current.debug("PackageUpdateOperation", "onOperationFinished", "");
            ((OperationsManager) operationsManager).onOperationFinished(this);
            notifyCategories(categories);
        } catch (IOException e) {
            SharedState.current.error("PackageUpdateOperation", "execute", "IOException e = " + e.getMessage());
            handleFailure();
        }
    }

    /**
     * Retries while the request's refCount allows, then reports the failure as a null list.
     */
    public final void handleFailure() {
        if (canceled) {
            notifyCanceled();
            return;
        }
        if (request.refCount > 0) {
            SharedState.current.debug("PackageUpdateOperation", "onOperationFailed", "retrying...");
            request.decrementRefCount();
            execute();
            return;
        }
        SharedState.current.debug("PackageUpdateOperation", "onOperationFailed", "");
        ((OperationsManager) operationsManager).onOperationFailed(this);
        notifyCategories(null);
    }

    private void notifyCategories(ArrayList<ActionData> categories) {
        CategoriesCallback callback = request.categoriesCallback;
        if (callback == null) {
            SharedState.current.error("PackageUpdateOperation", "onCategoriesUpdate", "Invalid callback. Discard event.");
            return;
        }
        callback.onCategoriesUpdate(categories);
    }

    public final void notifyCanceled() {
        SharedState.current.debug("PackageUpdateOperation", "onOperationCanceled", "");
        ((OperationsManager) operationsManager).onOperationCanceled(this);
    }
}
