package unnamed;

import org.json.JSONObject;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public final class NetworkResponse<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface ResponseListener<T> {
        /**
         * Called when a response is received.
         */
        void onResponse(T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Called when an error has occurred.
         */
        void onErrorResponse(NetworkResponseException error);
    }

    /**
     * Creates a successful response.
     */
    public NetworkResponse(JSONObject result, CacheEntryInfo.CacheEntryBuilder cacheEntry) {
        // The unchecked cast means data is a JSONObject whatever T is declared as.
        this.data = (T) result;
        this.listener = cacheEntry;
        this.error = null;
    }

    /**
     * Creates an error response.
     */
    public NetworkResponse(NetworkResponseException error) {
        // Exactly one of data and error is non-null, depending on which constructor built the
        // response.
        this.data = null;
        this.listener = null;
        this.error = error;
    }


    public final T data;

    /**
     * Holds the cache entry builder despite its name; it is null for error responses.
     */
    public final CacheEntryInfo.CacheEntryBuilder listener;

    /**
     * Error information for an error response, otherwise null.
     */
    public final NetworkResponseException error;

    /**
     * The only mutable field; it starts false and no code here sets it.
     */
    public boolean delivered = false;

}
