package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity listener that hears every activity and only cares about resumes.
 */
public abstract class ActivityLifecycleAdapter implements ActivityListener {

    @Nullable
    @Override
    public String getTargetActivityName() {
        return null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pauses need no handling by these listeners.
    }
}
