/*
 * Android 10 variant that swaps the TelecomManager default-dialer check and request for the
 * RoleManager dialer role, while keeping the Android 9 permission list.
 */
package com.lanretix.android.cmail.calls.policy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import unnamed.Marker

@Marker
@RequiresApi(Build.VERSION_CODES.Q)
internal class CallsPolicyHelperImplApi29 : CallsPolicyHelperImplApi28 {
	constructor() : super(Companion.TAG)

	companion object {
		private const val TAG = "CallsPolicyHelperImplApi29"
	}

	@SuppressLint("WrongConstant")
	override fun isSupported(
		context: Context
	): Boolean {
		// Support now depends on holding ROLE_DIALER rather than on the default dialer package
		// name.
		return (context.getSystemService(Context.ROLE_SERVICE) as RoleManager).isRoleHeld(
			RoleManager.ROLE_DIALER
		)
	}

	@SuppressLint("WrongConstant")
	override fun createDefaultDialerIntent(
		activity: Activity
	): Intent {
		// The base class's requestPermissions launches this role request with request code 85 once
		// it resolves to an activity.
		return (activity.getSystemService(Context.ROLE_SERVICE) as RoleManager).createRequestRoleIntent(
			RoleManager.ROLE_DIALER
		)
	}
}
