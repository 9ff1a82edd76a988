package unnamed;

import java.util.List;

/**
 * Interface, which handles a list of results.
 */
public interface ListResultListener {

    /**
     * Delivers the results to the listener.
     *
     * @param searchResults {@link List} of {@link AttachmentItem} with the results.
     */
    void onResult(List<AttachmentItem> searchResults);
}
