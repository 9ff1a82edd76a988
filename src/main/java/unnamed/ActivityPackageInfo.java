package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;

/**
 * Holds an activity together with package information.
 */
public final class ActivityPackageInfo {
    /**
     * Both fields are public and mutable and may be null.
     */
    public Activity activity;
    public PackageInfo packageInfo;
}
