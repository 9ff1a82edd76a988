package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Shows the unread count on the launcher icon of one launcher family.
 */
public interface BadgeHandler {
    void updateBadge(@NonNull Context context, @NonNull ComponentName component, int badgeCount);
}
