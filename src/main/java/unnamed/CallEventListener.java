/*
 * Callback contract for call state: it reports connection and speaker status, resolves a URI for a
 * telecom Call, and receives added calls and speaker changes.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.telecom.Call;

import com.dortatra.wcl.URI;

public interface CallEventListener {
    boolean isConnected();

    boolean isSpeakerOn();

    @Nullable
    URI getCallUri(@NonNull Call call);

    void setSpeakerOn(boolean speakerOn);

    void onCallAdded(@NonNull NativeCall call);

    boolean setSpeakerOn(boolean value, @NonNull SpeakerStateRequest request);
}
