package unnamed;

import android.telecom.Call;

import com.dortatra.wcl.URI;

public interface CallEventListener {
    boolean isConnected();

    boolean isRinging();

    /**
     * May return null when the call has no URI.
     */
    @Nullable2
    URI getCallUri(@NonNull2 Call call);

    void setSpeakerOn(boolean speakerOn);

    void onCallAdded(@NonNull2 NativeCall call);

    boolean onCallStateChanged(boolean value, @NonNull2 SpeakerStateRequest request);
}
