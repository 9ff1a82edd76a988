/*
 * Passes its context, API and callbacks to the superclass and adds only the SearchClient type.
 */
package unnamed;

import android.content.Context;

public final class ContactSearchAdapter extends GoogleApiClient2<Api.ApiOptions.NoOptions>
        implements SearchClient {

    public ContactSearchAdapter(Context context, Api api, ApiCallbacks callbacks) {
        super(context, api, callbacks);
    }
}
