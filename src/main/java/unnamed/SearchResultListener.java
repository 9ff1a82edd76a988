package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Receives the results of a search for a query.
 *
 * @param <T> the type of the items found
 */
public interface SearchResultListener<T> {

    void onSearchResults(@Nullable String query, @NonNull List<T> results);

    /**
     * A failed search is reported as one that found nothing, unless the listener handles
     * failures itself.
     */
    default void onSearchFailed(@Nullable String query) {
        onSearchResults(query, Collections.<T>emptyList());
    }
}
