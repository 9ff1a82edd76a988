/*
 * Callback receiving one non-null result whose type is bounded by PlayServicesResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback18<R extends PlayServicesResult> {
    void onResult(@NonNull R r);
}
