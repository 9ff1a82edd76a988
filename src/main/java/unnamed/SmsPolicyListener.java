package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Hears the outcome of making the app the default SMS app: a change of the default SMS app state
 * or the user's refusal of the request.
 */
public interface SmsPolicyListener {
    void onDefaultSmsChanged(boolean isDefaultSmsApp);

    /**
     * The user refused the default SMS app request; the request's result data, when there is any.
     */
    void onDefaultSmsChangedDenied(@Nullable Intent data);
}
