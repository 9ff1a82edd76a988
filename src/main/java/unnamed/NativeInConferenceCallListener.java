/*
 * Callback interface whose two methods each take a non-null NativeInConferenceCall, one when a
 * call is added and one when it is removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface NativeInConferenceCallListener {

    void onCallAdded(@NonNull NativeInConferenceCall connection);

    void onCallRemoved(@NonNull NativeInConferenceCall connection);
}
