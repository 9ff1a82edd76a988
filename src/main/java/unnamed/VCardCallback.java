package unnamed;

import androidx.annotation.Nullable;

/**
 * Receives the path of a vCard file built from picked contacts (VCardUtils.generateVCardFile), or
 * null when none was built.
 */
public interface VCardCallback {
    void onResult(@Nullable String path);
}
