/*
 * Works out what the app still needs in order to handle SMS: first being the default SMS app, then
 * holding every permission in the SMS permission group. The group's permission names are looked up
 * once through PermissionUtils and cached, and the check and request methods reuse that cached
 * array.
 */
package com.lanretix.android.cmail.chats.sms

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.annotation.Keep as KeepClass
import unnamed.UiLog
import unnamed.PermissionUtils
import unnamed.SMSPolicyHelper

/**
 * Request code sent with the SMS permission request so that its result can be matched.
 */
const val REQUEST_SMS_PERMISSION = 84

@KeepClass
open class SMSPolicyHelperImplApiDefault @JvmOverloads constructor(
        tag: String = "SMSPolicyHelperImplApiDefault"
) : SMSPolicyHelper(tag) {

    private lateinit var smsPermissions: Array<String>

    fun getSMSPermissions(context: Context): Array<String> {
        // The context is read only on the first call; later calls return the cached array.
        if (!::smsPermissions.isInitialized) {
            smsPermissions = PermissionUtils.getArrayOfGroupPermissions(
                    context,
                    Manifest.permission_group.SMS
            )
            UiLog.debug(tag, "getSMSPermissions", "Initializing permission=${smsPermissions.contentToString()}")
        }
        return smsPermissions
    }

    override fun hasPermission(context: Context, permission: String): Boolean {
        // True when the permission belongs to the SMS group, whether or not it has been granted.
        return getSMSPermissions(context).contains(permission)
    }

    override fun hasSMSPermissions(context: Context): Boolean {
        val smsPermissions = getSMSPermissions(context)

        return PermissionUtils.arePermissionsGranted(*smsPermissions)
    }

    override fun requestSMSPolicyRequirements(activity: Activity): Boolean {
        // Default-app status is handled first; permissions are requested only once the app is
        // already the default.
        if (!isDefaultSmsApp(activity)) {
            UiLog.debug(tag, "requestSMSPolicyRequirements", "Requesting default SMS app!")
            return requestDefaultSmsApp(activity)
        }

        if (!hasSMSPermissions(activity)) {
            UiLog.debug(tag, "requestSMSPolicyRequirements", "Requesting SMS permissions!")
            requestSMSPermission(activity)
            return true
        }

        UiLog.warn(tag, "requestSMSPolicyRequirements", "Request not necessary!")
        return true
    }

    override fun requestSMSPermission(activity: Activity) {
        UiLog.debug(tag, "requestSMSPermission", "Requesting SMS permissions!")
        // Reads the cached array directly, so getSMSPermissions must have run first or the
        // lateinit access throws.
        PermissionUtils.requestPermissions(activity, *smsPermissions, requestCode = REQUEST_SMS_PERMISSION)
    }
}
