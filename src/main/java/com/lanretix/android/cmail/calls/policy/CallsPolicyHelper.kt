package com.lanretix.android.cmail.calls.policy

import unnamed.Marker
import unnamed.PermissionChecker2

@Marker
object CallsPolicyHelper {

	@JvmField var instance: PermissionChecker2? = null

	@JvmStatic
	@Marker
	fun getInstance(): PermissionChecker2 {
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
