package unnamed;

/**
 * Receives the outcome of an ApiCall run with enqueue.
 */
public interface ApiCallback<T> {

    /**
     * Called with the HTTP response, whatever its status code.
     */
    void onResponse(ApiCall<T> call, Response<T> response);

    /**
     * Called when the request could not be made or the response could not be read.
     */
    void onFailure(ApiCall<T> call, Throwable t);
}
