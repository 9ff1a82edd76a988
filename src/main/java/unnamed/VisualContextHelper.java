package unnamed;

import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Turns a non-visual context (application or display context) into a visual one that can inflate
 * and show UI, as FragmentUtils.createVisualContext needs.
 */
public final class VisualContextHelper {

    private VisualContextHelper() {
    }

    /**
     * The display context given gets a window context on it (Android's way to a visual context
     * outside an activity); the window type is the application overlay.
     */
    @NonNull
    @RequiresApi(30)
    public static Context getVisualContextFromNonVisualContext(@NonNull Context displayContext) {
        return displayContext.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
    }
}
