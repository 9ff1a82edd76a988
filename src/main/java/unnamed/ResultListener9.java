/*
 * Callback that receives a non-null verification result together with its citizen verification
 * operation.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener9 {

    void onResult(@NonNull VerificationResult result, @NonNull CitizenVerificationOperation operation);

}
