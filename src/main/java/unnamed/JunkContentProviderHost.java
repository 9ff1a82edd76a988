package unnamed;

public interface JunkContentProviderHost {

    /**
     * Receives the status code the junk content provider broadcast.
     */
    void onStateChanged(int state);

}
