package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Receives the results of a search by query (Presenter.setRegistration). Results whose query is
 * no longer the current one are expected to be ignored by the receiver.
 */
public interface ArrayListResultCallback {

    /** First result list for the query. */
    void onListLoaded(@Nullable String query, @Nullable ArrayList items);

    /** Changed result list for the query. */
    void onListUpdated(@Nullable String query, @Nullable ArrayList items);
}
