/*
 * call() first makes owner.backend ensure it is ready, then queries its database with the three
 * strings in constructor order. Exceptions from either step propagate to whoever invokes call().
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that runs a query with the three given strings.
 */
public final class ImsCallable implements Callable {
    public final QueryBridge owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public ImsCallable(QueryBridge owner, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public Object call() throws Exception {
        owner.backend.ensureReady();
        return owner.backend.getDatabase().query(firstArg, secondArg, thirdArg);
    }
}
