/*
 * Callable that captures a query, tag and extra string and, when run, gets the owner's service,
 * obtains its store and passes the three values to it.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableQuery implements Callable {
    public final String query;
    public final String extra;
    public final String tag;
    public final ServiceScope owner;

    public CallableQuery(ServiceScope owner, String query, String tag, String extra) {
        this.owner = owner;
        this.query = query;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final Object call() throws Exception {
        zg7 service = this.owner.a;
        service.F();
        vh7 store = service.w();
        // The store receives query, tag and extra in that order; its result is returned as is, and
        // any exception propagates out of call.
        return store.P(this.query, this.tag, this.extra);
    }
}
