package unnamed;

public interface JunkContentProviderHost {

    /**
     * Receives a single integer result.
     */
    void onResult(int result);

}
