package unnamed

import android.Manifest
import android.app.Activity
import android.os.Build

/**
 * Storage access a received file needs before it is accepted. From Android 10 on the app writes
 * received files without a permission; before that it needs WRITE_EXTERNAL_STORAGE.
 */
object StoragePermission {
    @JvmStatic
    fun isGranted(): Boolean =
        FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)
                || PermissionUtils.areAllPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Asks for the storage permission; onGranted runs once it is granted (request code 62, see
     * PermissionUtils.hasPermissionsForCode).
     */
    @JvmStatic
    fun request(activity: Activity, onGranted: Runnable) =
        PermissionUtils.requestPermissionsThen(62, activity, onGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
