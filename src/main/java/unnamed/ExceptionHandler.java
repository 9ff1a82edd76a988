/*
 * Coroutine context element that handles a throwable raised in a given context. The single KEY
 * instance identifies the element when it is looked up in a context.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    void handleException(@NonNull Throwable th, @NonNull CoroutineContext coroutineContext) throws IllegalAccessException, InvocationTargetException;

    public static final class ExceptionHandlerKey implements CoroutineContext.Key<ExceptionHandler> {
        public static final ExceptionHandlerKey KEY = new ExceptionHandlerKey();
    }
}
