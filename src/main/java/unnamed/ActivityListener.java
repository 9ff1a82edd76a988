package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hears activities of the app being paused and resumed.
 */
public interface ActivityListener {

    /**
     * Class name of the one activity to hear about; null or empty to hear about all of them.
     */
    @Nullable
    String getTargetActivityName();

    void onActivityPaused(@NonNull Activity activity);

    void onActivityResumed(@NonNull Activity activity);
}
