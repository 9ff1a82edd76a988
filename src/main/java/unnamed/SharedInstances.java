/*
 * Holds two process-wide executor instances, created once when the class loads.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SharedInstances {
    @NonNull
    public static final MainThreadExecutor2 primaryHelper = new MainThreadExecutor2();
    public static final DirectExecutor3 secondaryHelper = new DirectExecutor3();
}
