package com.lanretix.android.cmail.calls.policy

import unnamed.Marker
import unnamed.PermissionChecker

@Marker
object CallsPolicyHelper {

	private var helper: PermissionChecker? = null

	@JvmStatic
	@get:Marker
	val instance: PermissionChecker
		get() {
			// Double-checked lazy creation; the result is always the disabled implementation.
			if (helper == null) {
				synchronized(CallsPolicyHelper::class.java) {
					if (helper == null) {
						helper =
							CallsPolicyHelperImplDisabled()
					}
				}
			}
			return helper!!
		}
}
