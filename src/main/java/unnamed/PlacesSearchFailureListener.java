/*
 * Handles a failed places search by logging the exception and passing an immutable empty list to
 * the callback, so the callback still gets a result after a failure.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collections;
import java.util.List;

public final class PlacesSearchFailureListener implements OnFailureListener
{
    public final SearchResultsCallback callback;

    public PlacesSearchFailureListener(SearchResultsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e)
    {
        UiLog.warn("LocationManager", "searchPlaces.addOnFailureListener", "exception=" + e);

        List emptyList = Collections.emptyList();
        callback.onSearchResults(emptyList);
    }
}
