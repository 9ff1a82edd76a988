/*
 * Android 10+ variant that replaces the base helper's two system checks with RoleManager calls for
 * the SMS role. The request intent asks the user for the role, and the default-app check tests
 * whether the role is held. Caching, listeners and permissions come from SMSPolicyHelperImplApi24.
 */
package com.lanretix.android.cmail.chats.sms

import android.annotation.SuppressLint
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.Keep as Preserve

/**
 * [SMSPolicyHelper] implementation for Android 10 onwards.
 */
@Preserve
@RequiresApi(Build.VERSION_CODES.Q)
class SMSPolicyHelperImplApi29 : SMSPolicyHelperImplApi24("SMSPolicyHelperImplApi29") {
    @SuppressLint("WrongConstant")
    override fun createRequestIntent(context: Context): Intent {
        val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
        // Use the RoleManager API on Android 10 onwards.
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)

    }

    @SuppressLint("WrongConstant")
    override fun isDefaultSmsPackage(context: Context): Boolean {
        // Use the RoleManager API on Android 10 onwards.
        val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
        // isSupported caches this result on its first call, so later role changes update the cache
        // only through setState.
        return roleManager.isRoleHeld(RoleManager.ROLE_SMS)
    }
}
