/*
 * Callback reporting either a failure exception or a non-null list of results.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ResourceAgentResultCallback {

    void onError(Exception exception);

    void onSuccess(@NonNull ArrayList items);
}
