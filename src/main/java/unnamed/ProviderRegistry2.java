/*
 * Builds, once during class initialization, an unmodifiable-by-contract list of exception handlers
 * that holds a single ReflectiveExceptionHandler.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public final class ProviderRegistry2 {

    @NonNull
    public static final Collection<ExceptionHandler> providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandler[]{new ReflectiveExceptionHandler()}).iterator();
        } catch (Throwable e) {
            // Any throwable while the handler is created becomes a ServiceConfigurationError, so
            // class initialization fails.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        providers = (Collection) SequencesKt.toList(SequencesKt.asSequence(iterator));
    }

}
