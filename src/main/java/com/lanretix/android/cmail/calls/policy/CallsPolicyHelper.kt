/*
 * Gives one shared CallsPolicy, created lazily as the disabled implementation unless instance was
 * assigned first.
 */
package com.lanretix.android.cmail.calls.policy

import unnamed.Marker
import unnamed.CallsPolicy

@Marker
object CallsPolicyHelper {

	@JvmField var instance: CallsPolicy? = null

	@JvmStatic
	@Marker
	fun getInstance(): CallsPolicy {
			if (instance == null) {
				synchronized(CallsPolicyHelper::class.java) {
					// The second check, made under the class lock, skips creation when another
					// caller set instance meanwhile.
					if (instance == null) {
						instance =
							CallsPolicyHelperImplDisabled()
					}
				}
			}
			return instance!!
		}
}
