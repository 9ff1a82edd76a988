package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * An abstract callback that is also a Kotlin one-argument function and Reclaimable. Subclasses
 * handle errors in onError, whose argument may be null.
 */
public abstract class ThrowableCallback implements Reclaimable, Function1 {

    public abstract void onError(@NullableValue Throwable th);
}
