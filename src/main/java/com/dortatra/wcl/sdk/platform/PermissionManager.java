package com.dortatra.wcl.sdk.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.ReportManagerAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper class to manage and check for Android runtime permission.
 * From M on the user will prompted for allowing a specific category like Location, Contacts or Calendar.
 * Before the end user can do anything within a category/group with the application the
 * runtime permission associated with that group must have been granted to the application.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PermissionManager {
    private static final String TAG = "COMLib.PermissionManager";
    // Maps each category to a pair of a granted flag and the one manifest permission checked for
    // it. For example, CONTACTS is tracked through WRITE_CONTACTS alone.
    private final SparseArray<Pair<Boolean, String>> mPermissions = new SparseArray<>();
    // Categories must stay consecutive from 0 and all be put in the constructor. updatePermissions
    // reports the SparseArray index as the category, which equals the key only while the keys run
    // 0 to 9 without gaps.
    public static final int PERMISSION_CALENDAR = 0;
    public static final int PERMISSION_CAMERA = PERMISSION_CALENDAR + 1;
    public static final int PERMISSION_CONTACTS = PERMISSION_CAMERA + 1;
    public static final int PERMISSION_LOCATION = PERMISSION_CONTACTS + 1;
    public static final int PERMISSION_MICROPHONE = PERMISSION_LOCATION + 1;
    public static final int PERMISSION_PHONE = PERMISSION_MICROPHONE + 1;
    public static final int PERMISSION_SENSORS = PERMISSION_PHONE + 1;
    public static final int PERMISSION_SMS = PERMISSION_SENSORS + 1;
    public static final int PERMISSION_STORAGE = PERMISSION_SMS + 1;
    public static final int PERMISSION_CALL_LOG = PERMISSION_STORAGE + 1;

    /**
     * Permission categories managed by this class.
     */
    @IntDef({PERMISSION_CALENDAR, PERMISSION_CAMERA, PERMISSION_CONTACTS, PERMISSION_LOCATION, PERMISSION_MICROPHONE, PERMISSION_PHONE, PERMISSION_SENSORS, PERMISSION_SMS, PERMISSION_STORAGE, PERMISSION_CALL_LOG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Permission {
    }

    private native void onPermissionChanged(int permissionType, boolean permissionGranted);

    /**
     * Initialize all Android runtime permissions. If they have been give by the user
     * in a previous execution then consider that they are already granted.
     */
    public PermissionManager() {
        // Snapshot taken once at construction. Later grants are picked up only by
        // updatePermissions. Uses Context.checkSelfPermission directly, which requires API 23.
        ReportManagerAPI.trace(TAG, "Init PermissionManager");
        final Context appContext = COMLibApp.getContext();
        mPermissions.put(PERMISSION_CALENDAR, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.WRITE_CALENDAR));
        mPermissions.put(PERMISSION_CAMERA, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.CAMERA));
        mPermissions.put(PERMISSION_CONTACTS, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.WRITE_CONTACTS));
        mPermissions.put(PERMISSION_LOCATION, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.ACCESS_COARSE_LOCATION));
        mPermissions.put(PERMISSION_MICROPHONE, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.RECORD_AUDIO));
        mPermissions.put(PERMISSION_PHONE, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.READ_PHONE_STATE));
        mPermissions.put(PERMISSION_SENSORS, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.BODY_SENSORS));
        mPermissions.put(PERMISSION_SMS, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.SEND_SMS));
        mPermissions.put(PERMISSION_STORAGE, new Pair<>(appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        mPermissions.put(PERMISSION_CALL_LOG, new Pair<>(appContext.checkSelfPermission(android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED, android.Manifest.permission.READ_CALL_LOG));
    }

    /**
     * @return whether there is a running service with the foreground flag set.
     */
    private static boolean isAServiceRunningInForeground() {
        // Integer.MAX_VALUE places no cap on the list size. Any exception is logged and treated as
        // no foreground service.
        ActivityManager manager = (ActivityManager) COMLibApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            //noinspection deprecation
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (service.foreground) {
                    return true;
                }
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "isAServiceRunningInForeground | Could not retrieve list of running services | e=" + e);
        }
        return false;
    }

    // permissionType takes LocationPermission values 1 to 3, not Permission categories; any other
    // value returns false.
    @SuppressLint("InlinedApi")
    public static boolean isLocationPermissionGranted(@LocationPermission int permissionType) {
        /*
        On API 29 and above, when neither the app nor one of its services is in the foreground, location access also requires the background location permission.
         */
        if (Build.VERSION.SDK_INT > 28) {
            // The background check runs before coarse or fine are examined. Without
            // ACCESS_BACKGROUND_LOCATION while in background, the result is false whatever else is
            // granted.
            if (!(PlatformService.getInstance().isAppForeground() || isAServiceRunningInForeground())) {
                if (Build.VERSION.SDK_INT > 28 && ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    ReportManagerAPI.warn(TAG, "isLocationPermissionGranted | missing " + Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    return false;
                }
            }
        }
        boolean status = false;
        switch (permissionType) {
            case LocationPermission.COARSE:
                status = ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                break;
            case LocationPermission.FINE:
                status = ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                break;
            case LocationPermission.EITHER:
                status = ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                break;

        }
        return status;
    }

    /**
     * Return the status of the permission category.
     *
     * @return {@code true} if the permissions is allowed / {@code false otherwise}.
     */
    public boolean isPermissionGranted(@Permission int permissionCategory) {
        // An unknown category has no entry and reports false.
        boolean granted = false;
        synchronized (mPermissions) {
            final Pair<Boolean, String> p = mPermissions.get(permissionCategory);
            if (p != null) {
                granted = p.first;
            }
        }
        return granted;
    }

    /**
     * Checks if permission has been changed. e.g. when permissions have changed to make sure that we update it.
     */
    public void updatePermissions() {
        // Only false-to-true changes are detected. A permission revoked after being granted stays
        // true here.
        synchronized (mPermissions) {
            for (int i = 0; i < mPermissions.size(); ++i) {
                Pair<Boolean, String> permissionValue = mPermissions.valueAt(i);
                if (!permissionValue.first) {
                    // We make sure that if permission was given
                    if (COMLibApp.getContext().checkSelfPermission(permissionValue.second) == PackageManager.PERMISSION_GRANTED) {
                        // The native callback runs while the lock is held. Other threads calling
                        // isPermissionGranted wait, while a same-thread re-entry succeeds because
                        // monitors are reentrant.
                        mPermissions.setValueAt(i, new Pair<>(true, permissionValue.second));
                        ReportManagerAPI.trace(TAG, "new permission granted | permission=" + i);
                        // Then we notify upper layers.
                        onPermissionChanged(i, true);
                    }
				}
			}
        }
    }

    /**
     * Callback interface to connect the {@link #onPermissionChanged(int, boolean)} to the Java APIs.
     */
    public interface PermissionChangedCallback {
        /**
         * newState is delivered as true only, since updatePermissions reports grants and nothing
         * else.
         */
        void onPermissionChanged(@Permission int permissionType, boolean newState);
    }

    /**
     * Register for notification about permission change.
     */
    public native EventSubscription subscribePermissionChanged(PermissionChangedCallback callback);

    /**
     * Unregister all notifications from the given subscription.
     *
     * @param subscription the subscription instance to remove.
     */
    public native void unsubscribe(EventSubscription subscription);

    // Separate numbering from Permission: 3 means EITHER here but LOCATION there.
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationPermission {
        int COARSE = 1;
        int FINE = 2;
        int EITHER = 3;

    }
}
