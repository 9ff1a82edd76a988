package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Exception that carries a coroutine context and no stack trace. Its message is the context's
 * string form.
 */
public final class CoroutineContextException extends RuntimeException {

    @NonNull2
    public final transient CoroutineContext context;

    public CoroutineContextException(@NonNull2 CoroutineContext context) {
        this.context = context;
    }

    @Override
    @NonNull2
    public final Throwable fillInStackTrace() {
        // Skipping stack capture makes it cheap to create. The trace is always empty.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    @NonNull2
    public final String getLocalizedMessage() {
        return this.context.toString();
    }
}
