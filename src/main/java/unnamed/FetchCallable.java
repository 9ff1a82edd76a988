/*
 * Callable that calls ensureReady on the owner's service before fetching it with get, looks up the
 * request's account id and returns the result. Exceptions from any of these steps reach whoever
 * calls call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FetchCallable
        implements Callable
{
    public final ServiceScope owner;
    public final ParcelableStatusData request;

    public FetchCallable( ServiceScope owner, ParcelableStatusData param )
    {
        this.owner = owner;
        request = param;
    }

    @Override
    public Object call()
            throws Exception
    {
        ServiceScope owner = this.owner;
        owner.service.ensureReady();
        return owner.service.get().lookup( request.accountId );
    }
}
