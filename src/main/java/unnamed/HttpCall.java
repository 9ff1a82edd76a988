package unnamed;

import java.io.IOException;

/**
 * A single HTTP call that can run synchronously through execute or asynchronously through enqueue,
 * and can be cancelled.
 */
public interface HttpCall
        extends Cloneable
{
    void enqueue( @NonNull2 ResponseCallback callback );

    void cancel();

    @NonNull2
    HttpResponse execute()
            throws IOException;

    boolean isCanceled();

    @NonNull2
    HttpRequest request();

    /**
     * Turns a request into a pending call; neither may be null.
     */
    interface Interceptor
    {
        @NonNull2
        PendingCall intercept( @NonNull2 HttpRequest param );
    }
}
