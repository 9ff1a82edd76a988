/*
 * Declares a Job that also exposes its CancellationException; it is marked internal and deprecated
 * at error level, so Kotlin code that references it fails to compile.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

@InternalMarker
@kotlin.Deprecated(
        level = DeprecationLevel.ERROR,
        message = "This is internal API and may be removed in the future releases"
)
public interface InternalCancellable extends Job {
    @ReturnsNonNull
    @InternalMarker
    CancellationException getCancellationException2();
}
