/*
 * Fetches the base catalog with a blocking Retrofit call, parses it and tells the operations
 * manager when the operation starts, succeeds, fails or is canceled. The parsed catalog and its
 * raw bytes then go to the request's baseCatalogCallback. Each failure path goes through
 * handleFailure, which either runs execute again while request.refCount is above zero or reports
 * the final failure. cancel sets the canceled flag and aborts the call in flight. execute checks
 * that flag before the request and again after parsing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Fetches the base catalog and reports the result to the configured callback, retrying on failure.
 */
public final class BaseCatalogOperation extends Operation {

    public BaseCatalogOperation(ConnectionParams connectionParams, OperationsManager operationsManager) {
        super(connectionParams, operationsManager);
    }

    @Override
    public final int type() {
        return 0;
    }

    @Override
    public final String getKey() {
        return "BaseCatalog";
    }

    /**
     * The catalogService to be used to make the request.
     */
    public StoreApi catalogService;

    /**
     * The api call that we will be using to perform the request.
     */
    public Call<ResponseBody> call;

    @Override
    public final void execute() {
        SharedState.current.debug("BaseCatalogOperation", "execute", "");

        // This check also runs on every retry, so a cancel between attempts stops the retries
        // before another request is made.
        if (canceled) {
            notifyCanceled();
            return;
        }

        SharedState.current.debug("BaseCatalogOperation", "onOperationStarted", "");
        ((OperationsManager) operationsManager).onOperationStarted(this);

        ConnectionParams connectionParams = request;

        String baseCatalogURL = connectionParams.host;
        String contentType = connectionParams.path;
        Map<String, String> headers = connectionParams.headers;
        String accessToken = connectionParams.catalogType;
        Integer connectionTimeout = connectionParams.limit;

        // A new call is built on each attempt because a Retrofit Call can run only once. It is
        // kept in a field so cancel can abort it.
        call = provider.getBaseCatalog(baseCatalogURL, contentType, headers, accessToken, connectionTimeout);
        boolean finished = false;

        try {
            // execute blocks until the response arrives. A network error, or a call aborted by
            // cancel, throws into the catch below while finished is still false.
            ResponseBody responseBody = call.execute().body();

            if (responseBody == null) {
                SharedState.current.warn("BaseCatalogOperation", "execute", "response body is null");
                handleFailure();
                return;
            }

            byte[] bytes;
            // A read error is logged and turned into null bytes, so it takes the same failure path
            // as a missing body.
            try {
                bytes = responseBody.bytes();
            } catch (IOException ioException) {
                StringBuilder sb = new StringBuilder("IOException e = ");
                sb.append(ioException.getMessage());
                SharedState.current.error("StoreLib.Utils", "responseBodyToByteArray", sb.toString());

                bytes = null;
            }

            if (bytes == null) {
                SharedState.current.warn("BaseCatalogOperation", "execute", "json response is null");
                handleFailure();
                return;
            }

            // The bytes are decoded with the platform default charset before the emptiness check
            // and parsing.
            String str = new String(bytes);
            if (TextUtils.isEmpty(str)) {
                SharedState.current.warn("BaseCatalogOperation", "execute", "json response is empty");
                handleFailure();
                return;
            }

            // A parse exception lands in the catch and counts as a failure, because success has
            // not been reported yet.
            StoreBaseCatalog catalog = CatalogParser.parseStoreResponse(str);

            // A cancel that came while fetching or parsing discards the parsed result, and only
            // the cancel is reported.
            if (canceled) {
                notifyCanceled();
                return;
            }

            SharedState.current.debug("BaseCatalogOperation", "onOperationSuccess", "");
            ((OperationsManager) operationsManager).onOperationFinished(this);
            finished = true;

            // The cache flag from the request is handed to the callback unchanged, on success and
            // on failure alike.
            boolean shouldCacheValue = connectionParams.shouldCache;
            BaseCatalogCallback callback = request.baseCatalogCallback;

            // With no callback the result is dropped, although the manager has already counted the
            // operation as finished.
            if (callback == null) {
                SharedState.current.error("BaseCatalogOperation", "onBaseCatalogOperationFinished", "Invalid callback. Discard event.");
            } else {
                callback.onBaseCatalogOperationFinished(true, catalog, bytes, shouldCacheValue);
            }

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Request failed. Reason: ");
            sb.append(e.getMessage());
            SharedState.current.error("BaseCatalogOperation", "execute", sb.toString());
            // A failure of the callback after the manager heard of success is not retried or
            // reported again.
            if (!finished) {
                handleFailure();
            }
        }
    }

    @Override
    public final void cancel() {
        SharedState.current.debug("BaseCatalogOperation", "cancel", "");
        // The flag is set before the call is aborted. The exception from the aborted call then
        // reaches handleFailure, which reports a cancel instead of retrying.
        canceled = true;
        Call<ResponseBody> c = this.call;
        // The call is null when cancel comes before execute has built one, and then the flag alone
        // stops execute at its first check.
        if (c != null) {
            c.cancel();
        }
    }

    public final void notifyCanceled() {
        SharedState.current.debug("BaseCatalogOperation", "onOperationCanceled", "");
        ((OperationsManager) operationsManager).onOperationCanceled(this);
    }

    @Override
    public final void run() {
        execute();
    }

    public final void handleFailure() {
        // After a cancel, failures are never retried and are reported as a cancel, not a failure.
        if (canceled) {
            notifyCanceled();
            return;
        }

        ConnectionParams connectionParams = request;

        // Retries start at once, with no delay, inside the failing attempt's own stack. For
        // example, a refCount of 2 lowered by one per retry allows three attempts in all.
        if (connectionParams.refCount > 0) {
            SharedState.current.debug("BaseCatalogOperation", "onOperationFailed", "retrying...");
            connectionParams.decrementRefCount();
            execute();
            return;
        }

        SharedState.current.debug("BaseCatalogOperation", "onOperationFailed", "");
        ((OperationsManager) operationsManager).onOperationFailed(this);
        BaseCatalogCallback baseCatalogCallback = request.baseCatalogCallback;

        if (baseCatalogCallback == null) {
            SharedState.current.error("BaseCatalogOperation", "onBaseCatalogOperationFinished", "Invalid callback. Discard event.");
        } else {
            // The failure is passed on as false with a null catalog and null bytes.
            baseCatalogCallback.onBaseCatalogOperationFinished(false, null, null, connectionParams.shouldCache);
        }
    }
}
