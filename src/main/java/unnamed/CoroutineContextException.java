/*
 * Runtime exception that holds a coroutine context and reports that context's toString as its
 * localized message.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextException extends RuntimeException {

    @NonNull
    public final transient CoroutineContext context;

    public CoroutineContextException(@NonNull CoroutineContext context) {
        this.context = context;
    }

    @Override
    @NonNull
    public final Throwable fillInStackTrace() {
        // Installs an empty stack trace instead of capturing one, so construction skips the stack
        // walk.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    @NonNull
    public final String getLocalizedMessage() {
        return this.context.toString();
    }
}
