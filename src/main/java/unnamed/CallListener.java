package unnamed;

import android.telecom.Call;

import java.util.List;

/**
 * Receives telecom call changes; call and children must be non-null.
 */
public interface CallListener {

    void onCallAdded(@NonNullParam Call call);

    void onCallRemoved(@NonNullParam Call call);

    void onChildrenChanged(@NonNullParam Call call, @NonNullParam List<Call> children);

    void onCallStateChanged(@NonNullParam Call call, int state);
}
