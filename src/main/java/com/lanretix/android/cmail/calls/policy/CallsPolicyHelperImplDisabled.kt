/*
 * Feature action used when calls are off. It reports itself as disabled, unsupported and
 * unconfigured, and showDialog reports an assertion and returns false instead of showing anything.
 */
package com.lanretix.android.cmail.calls.policy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import unnamed.AbstractFeatureAction
import unnamed.Marker
import unnamed.UiLog

@Marker
internal class CallsPolicyHelperImplDisabled : AbstractFeatureAction {
	constructor() : super(Companion.TAG)

	companion object {
		private const val TAG = "CallsPolicyHelperImplDisabled"
	}

	final override fun isEnabled(): Boolean {
		return false
	}

	final override fun isSupported(
		context: Context
	): Boolean {
		return false
	}

	final override fun isConfigured(
		context: Context
	): Boolean {
		return false
	}

	final override fun showDialog(
		activity: FragmentActivity
	): Boolean {
		// The exception is only created for reporting; it is never thrown.
		UiLog.reportAssertException(
			RuntimeException("Action not supported")
		)
		return false
	}
}
