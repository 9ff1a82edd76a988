/*
 * Callback contract for android.telecom.Call events: a call added or removed, its child calls
 * changing, and its state changing.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.telecom.Call;

import java.util.List;

public interface CallListener {

    void onCallAdded(@NonNull Call call);

    void onCallRemoved(@NonNull Call call);

    void onChildrenChanged(@NonNull Call call, @NonNull List<Call> children);

    void onCallStateChanged(@NonNull Call call, int state);
}
