package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when a tracked permission is granted or revoked.
 */
public interface PermissionChangeListener {
    void onPermissionChanged(@NonNull String permission, boolean granted);
}
