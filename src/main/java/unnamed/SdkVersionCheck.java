package unnamed;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

@KeepName
@InternalApi
public final class SdkVersionCheck {

    /** Returns {@code true} if API 26 (O) or later. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    @KeepName
    public static boolean isApi26OrLater() {
        // For example SDK 26 or 33 returns true and SDK 25 returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
