/*
 * Extends a Kotlin Continuation with a way to register a cancellation handler and with resumption
 * in steps. tryResumeWith returns a ResumeToken or null, the completeResume methods take a
 * dispatcher or a token, and resumeCancellable pairs a value with an optional cancellation
 * handler.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface CancellableContinuation<T> extends Continuation<T> {

    @ExperimentalApi
    void completeResume(@NonNull Dispatcher token, T value);

    @InternalApi
    void completeResumeToken(@NonNull Object token);

    void invokeOnCancellation(@NonNull Function1<? super Throwable, Unit> handler);

    @Nullable
    @InternalApi
    ResumeToken tryResumeWith(Object value, @Nullable Function1 idempotent);

    @ExperimentalApi
    void resumeCancellable(T value, @Nullable Function1<? super Throwable, Unit> onCancellation);
}
