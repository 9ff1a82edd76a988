package unnamed;

import androidx.annotation.NonNull;

/**
 * Presenter of an image search screen: loads one page of results for a query, starting at the
 * given offset, and hands them to the listener (an empty query asks for the service's default
 * results).
 */
public interface ImageSearchPresenter<T extends GoogleImageData> {

    void loadPage(@NonNull String query, int offset, @NonNull SearchResultListener<T> listener);
}
