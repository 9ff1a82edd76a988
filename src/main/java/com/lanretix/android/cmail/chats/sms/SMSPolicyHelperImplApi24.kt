package com.lanretix.android.cmail.chats.sms

import android.app.Activity
import android.content.Context
import android.provider.Telephony
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.LogHelper
import unnamed.PermissionUtils
import androidx.annotation.Keep as Preserve
import unnamed.SmsPolicyListener
import unnamed.UiLog

/**
 * [SMSPolicyHelper] implementation for Android versions below Android 10.
 */
@Preserve
open class SMSPolicyHelperImplApi24 @JvmOverloads constructor(tag: String = "SMSPolicyHelperImplApi24") : AbstractSmsPolicyHelper(tag) {
    /**
     * Contains application as default SMS app or not.
     */
    @Volatile
    private var cachedDefaultSmsApp = false

    /**
     * Array of SMS permissions.
     */
    private lateinit var smsPermissions: Array<String>

    /**
     * List of [SmsPolicyListener] to report default sms app changes events.
     */
    private val listeners = CopyOnWriteArrayList<SmsPolicyListener>()

    /**
     * Available states initialized.
     */
    @Volatile
    private var needsInit = true

    override fun onStart(listener: SmsPolicyListener) {
        listeners.add(listener)
    }

    override fun onStop(listener: SmsPolicyListener) {
        listeners.remove(listener)
    }

    override fun isSupported(context: Context): Boolean {
        // The system is queried only on the first call. After that, the cached value changes only
        // through setState, so missed broadcasts leave it stale.
        if (needsInit) {
            needsInit = false
            cachedDefaultSmsApp = isDefaultSmsPackage(context)
            LogHelper.debug(cachedDefaultSmsApp, "isDefaultSMSApp=", TAG, "initCachedValues")
        }
        return cachedDefaultSmsApp
    }

    override fun isAvailable(context: Context): Boolean {
        // Permissions are resolved once and reused. An empty SMS group means the result rests
        // entirely on what areAllPermissionsGranted returns for no permissions.
        val smsPermissions = this.getSmsPermissions(context)
        return PermissionUtils.areAllPermissionsGranted(*smsPermissions)
    }

    override fun isPermitted(context: Context, permission: String) = getSmsPermissions(context).contains(permission)

    override fun setState(result: Boolean, isBroadcastEvent: Boolean) {
        LogHelper.debug(isBroadcastEvent, StringBuilder("result=").append(result).append(", isDefaultSMSApp=").append(this.cachedDefaultSmsApp).append(", isBroadcastEvent="), TAG, "processDefaultSMSAppRequestResult")
        // A user refusing the request (not a broadcast) notifies listeners of the denial and
        // leaves the cached state untouched.
        if (!result && !isBroadcastEvent) {
            for (listener in listeners) {
                listener.onDefaultSmsChangedDenied(null)
            }
        } else if (cachedDefaultSmsApp != result) {
            cachedDefaultSmsApp = result
            for (listener in listeners) {
                listener.onDefaultSmsChanged(result)
            }
        }
    }

    /**
     * Default-app status is checked before permissions. If not default, the result is whether a
     * request activity could be started.
     */
    override fun canShow(activity: Activity) = if (!isSupported(activity)) {
        UiLog.debug(TAG, "requestSMSPolicyRequirements", "Requesting default SMS app!")
        canHide(activity)
    } else if (!isAvailable(activity)) {
        UiLog.debug(TAG, "requestSMSPolicyRequirements", "Requesting SMS permissions!")
        onCreatedFor(activity)
        true
    } else {
        UiLog.warn(TAG, "requestSMSPolicyRequirements", "Request not necessary!")
        true
    }

    /**
     * Request SMS permission.
     *
     * @param activity Activity to be used to request SMS permissions.
     */
    override fun onCreatedFor(activity: Activity) {
        UiLog.debug(TAG, "requestSMSPermission", "Requesting SMS permissions!")
        // smsPermissions is lateinit. Calling this before getSmsPermissions has run throws.
        // Request code 84 matches the default-app request in canHide.
        PermissionUtils.requestPermissionsFromList(activity, smsPermissions.copyOf(), 84)
    }

    /**
     * Check if current application is set as default SMS app.
     *
     * @param context Context to be used to check if application is default SMS app.
     * @return True if application is default SMS app or False otherwise.
     */
    protected open fun isDefaultSmsPackage(context: Context): Boolean {
        // Returns null when no default SMS app is set, so the comparison falls back to an empty
        // string.
        val packageName = Telephony.Sms.getDefaultSmsPackage(context)
        // Check if default messaging app is equal to the current application.
        // To avoid fake success, always check the result against a non null string.
        return (packageName ?: "") == context.packageName
    }

    /**
     * Get list of SMS permissions.
     *
     * @param context Context to be used to get list of required SMS permissions.
     * @return list of SMS permissions.
     */
    private fun getSmsPermissions(context: Context): Array<String> {
        // Get SMS permissions.
        if (!::smsPermissions.isInitialized) {
            // Resolved lazily on first use and cached for the lifetime of the singleton.
            smsPermissions = PermissionUtils.getGroupPermissionsArray(context, "android.permission-group.SMS")
            UiLog.debug(TAG, "getSMSPermissions", "Initializing permission=" + Arrays.toString(smsPermissions))
        }
        return smsPermissions
    }
}
