package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Store events that are not tied to one package: request errors and search results.
 */
public interface StoreEventCallback {
    void notifyError(int code, String message);

    void notifySearchResults(@Nullable String query, @Nullable ArrayList results);
}
