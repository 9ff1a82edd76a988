/*
 * Supplies a result that may be null together with a readiness flag.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface MediaSourceProvider {
    @Nullable
    SelfAffirmingValue getResult();

    boolean isReady();
}
