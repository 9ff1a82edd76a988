/*
 * Runs the stored callback only when the audio recording permission was granted, and otherwise
 * only logs a debug line.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public final class AudioPermissionCallback extends SettingsFlagReader {

    public final Runnable callback;

    public AudioPermissionCallback(ResultForwardingFragment fragment, String[] deniedPermissions, Runnable callback) {
        super(fragment, deniedPermissions);
        this.callback = callback;
    }

    @Override
    public final void applyFlags(@NonNull Map<String, Boolean> result, @NonNull ResultForwardingFragment fragment) {
        // The result map is keyed by permission name, and only the RECORD_AUDIO entry decides the
        // outcome, whatever the other requested permissions report.
        if (result.get("android.permission.RECORD_AUDIO")) {
            callback.run();
            return;
        }
        UiLog.debug(
                "CallUtils",
                "ensureVoipAudioCallPermissionsApi31.onPermissionRequestResult",
                "Required permission was denied. Not invoking callback."
        );
    }
}
