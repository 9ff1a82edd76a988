package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface PermissionChecker2 {
    boolean hasPermission(@NonNull2 Context context, @NonNull2 String permission);

    boolean isAvailable(@NonNull2 Context context);

    boolean isConfigured(@NonNull2 Context context);

    boolean isEnabled();

    boolean isSupported(@NonNull2 Context context);

    boolean requestPermissions(@NonNull2 Activity activity);

    boolean showDialog(@NonNull2 FragmentActivity activity);
}
