/*
 * Android 9 variant that keeps the default-dialer checks and request but takes its call permission
 * list from the CALL_LOG permission group.
 */
package com.lanretix.android.cmail.calls.policy

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import unnamed.Marker
import unnamed.PermissionUtils

@Marker
@RequiresApi(Build.VERSION_CODES.P)
internal open class CallsPolicyHelperImplApi28 : CallsPolicyHelperImplApiDefault {
	constructor() : super(Companion.TAG)
	constructor(tag: String) : super(tag)

	companion object {
		private const val TAG = "CallsPolicyHelperImplApi28"
	}

	/**
	 * Final, so the Android 10 variant inherits this list unchanged.
	 */
	final override fun getCallPermissions(context: Context): Array<String> {
		return PermissionUtils.getGroupPermissionsArray(
			context,
			Manifest.permission_group.CALL_LOG
		)
	}
}
