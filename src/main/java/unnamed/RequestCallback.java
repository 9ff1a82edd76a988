package unnamed;

/**
 * Each request ends in either onResult or onFailure.
 */
public interface RequestCallback {
    /**
     * Called when data is received from the requested resource
     *
     * @param data        data received from the requested resource
     * @param dataSource  Data source
     */
    void onResult(Resource<?> data, DataSource dataSource);

    /**
     * Called if anything fails while trying to retrieve the resource
     *
     * @param error the error detail
     */
    void onFailure(LoadError error);
}
