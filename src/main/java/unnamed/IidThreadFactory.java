/*
 * Shared factory that gives every thread it creates the name firebase-iid-executor, with no other
 * setting changed.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class IidThreadFactory implements ThreadFactory {

    public static final IidThreadFactory INSTANCE = new IidThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "firebase-iid-executor");
    }
}
