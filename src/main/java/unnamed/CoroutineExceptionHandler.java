/*
 * Delivers an uncaught coroutine exception to the ExceptionHandler found in the context. If there
 * is none, or if that handler throws, the exception goes to ExceptionReporter instead.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandler {
    @CoroutineMethod
    public static final void handleCoroutineException(@NonNull Throwable exception, @NonNull CoroutineContext context) {
        try {
            ExceptionHandler handler = context.get(ExceptionHandler.ExceptionHandlerKey.KEY);
            if (handler != null) {
                handler.handleException(exception, context);
                return;
            }
        }
        catch (Throwable e) {
            // A different throwable from the handler is wrapped with the original exception added
            // as suppressed; a rethrow of the original is reported unchanged.
            if (exception != e) {
                RuntimeException alternativeException = new RuntimeException("Exception while trying to handle coroutine exception", e);
                ExceptionsKt.addSuppressed(alternativeException, exception);
                exception = alternativeException;
            }
            ExceptionReporter.report(exception, context);
            return;
        }
        ExceptionReporter.report(exception, context);
    }
}
