/*
 * Handles the result of a permission request for a VoIP video call, running the callback only when
 * both RECORD_AUDIO and CAMERA were granted.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public final class VideoCallPermissionRequest extends SettingsFlagReader {
    public final Runnable callback;

    public VideoCallPermissionRequest(ResultForwardingFragment fragment, String[] permissions, Runnable callback) {
        super(fragment, permissions);
        this.callback = callback;
    }

    @Override
    public void applyFlags(@NonNull Map<String, Boolean> requestedPermissions, @NonNull ResultForwardingFragment fragment) {
        // Both permissions must be keys in the result map; a missing one unboxes null and throws
        // NullPointerException.
        boolean allowed = requestedPermissions.get("android.permission.RECORD_AUDIO").booleanValue();
        if (!allowed || !requestedPermissions.get("android.permission.CAMERA").booleanValue()) {
            UiLog.debug("CallUtils", "ensureVoipVideoCallPermissionsApi31.onPermissionRequestResult",
                    "Required permissions was denied. Not invoking callback.");
            return;
        }
        this.callback.run();
    }
}
