/*
 * Contract for a single HTTP request that can run synchronously with execute, run asynchronously
 * with enqueue and a callback, or be cancelled; Interceptor turns a request into a pending call.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

public interface HttpCall
        extends Cloneable
{
    void enqueue( @NonNull ResponseCallback callback );

    void cancel();

    @NonNull
    HttpResponse execute()
            throws IOException;

    boolean isCanceled();

    @NonNull
    HttpRequest request();

    interface Interceptor
    {
        @NonNull
        PendingCall intercept( @NonNull HttpRequest param );
    }
}
