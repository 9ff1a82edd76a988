package com.lanretix.android.cmail.calls.policy

import unnamed.Marker
import unnamed.PermissionChecker

@Marker
object CallsPolicyHelper {

	@JvmField var instance: PermissionChecker? = null

	@JvmStatic
	@Marker
	fun getInstance(): PermissionChecker {
			// Double-checked lazy creation; the result is always the disabled implementation.
			if (instance == null) {
				synchronized(CallsPolicyHelper::class.java) {
					if (instance == null) {
						instance =
							CallsPolicyHelperImplDisabled()
					}
				}
			}
			return instance!!
		}
}
