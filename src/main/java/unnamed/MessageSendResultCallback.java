/*
 * Reports a send's outcome: success, or an error code with a message.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface MessageSendResultCallback {
    void onError(int code, @NonNull String message);

    void onSuccess();
}
