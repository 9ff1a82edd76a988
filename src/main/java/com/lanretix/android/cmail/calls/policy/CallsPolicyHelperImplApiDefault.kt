/*
 * Base call-policy action that counts as supported when this app is the default dialer and as
 * configured when every call permission is granted. showDialog works in stages: first it asks to
 * become the default dialer through requestPermissions; once that holds, it requests any missing
 * permissions with code 96; otherwise it only logs. The permission list comes from the open
 * getCallPermissions and is cached by getCallsPermissions on first use. Subclasses change
 * behaviour through that hook and createDefaultDialerIntent.
 */
package com.lanretix.android.cmail.calls.policy

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.telecom.TelecomManager
import androidx.fragment.app.FragmentActivity
import java.util.Arrays
import unnamed.AbstractFeatureAction
import unnamed.LogHelper
import unnamed.Marker
import unnamed.PermissionUtils
import unnamed.UiLog

@Marker
internal open class CallsPolicyHelperImplApiDefault : AbstractFeatureAction {

	constructor() : this(Companion.TAG)

	constructor(tag: String) : super(tag)

	/**
	 * Filled only by getCallsPermissions; showDialog reads it directly.
	 */
	private lateinit var callsPermissions: Array<String>

	companion object {
		private const val TAG = "CallsPolicyHelperImplApiDefault"
	}

	final override fun isEnabled(): Boolean {
		return true
	}

	override fun isSupported(
		context: Context
	): Boolean {
		// A missing telecom service yields null, which never equals the package name, so the
		// result is false.
		val telecomManager =
			context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

		return telecomManager?.defaultDialerPackage == context.packageName
	}

	final override fun isConfigured(
		context: Context
	): Boolean {
		return PermissionUtils.areAllPermissionsGranted(
			*getCallsPermissions(
				context
			)
		)
	}

	final override fun hasPermission(
		context: Context,
		permission: String
	): Boolean {
		// Checks only whether the permission is in the cached list, not whether it is granted.
		return getCallsPermissions(
			context
		).contains(
			permission
		)
	}

	final override fun showDialog(
		activity: FragmentActivity
	): Boolean {
		return if (!isSupported(
				activity
			)
		) {
			UiLog.debug(TAG, "requestCallLogAccess", "Requesting default call app!")
			requestPermissions(
				activity
			)
		} else if (!isConfigured(
				activity
			)
		) {
			UiLog.debug(TAG, "requestCallLogAccess", "Requesting call log permissions!")
			// The isConfigured call just before has filled callsPermissions through
			// getCallsPermissions, so the field is set here.
			PermissionUtils.requestPermissionsFromList(
				activity,
				callsPermissions,
				requestCode = 96
			)
			// Returns true once the request is made; the grant outcome comes back later under
			// request code 96.
			true
		} else {
			UiLog.warn(TAG, "requestCallLogAccess", "Request not necessary!")
			true
		}
	}

	final override fun requestPermissions(
		activity: Activity
	): Boolean {
		val intent: Intent = createDefaultDialerIntent(
			activity
		)
		val resolveInfo: ComponentName? =
			intent.resolveActivity(
				activity.packageManager
			)

		// resolveActivity returns null when no activity handles the intent; nothing is started
		// then, and false is returned.
		return if (resolveInfo != null) {
			UiLog.debug(TAG, "setAsDefaultDialerApp", "Requesting default dialer app!")
			activity.startActivityForResult(
				intent,
				85
			)
			true
		} else {
			LogHelper.warn(
				intent,
				"No application to handle intent=",
				TAG,
				"setAsDefaultDialerApp"
			)
			false
		}
	}

	open fun getCallPermissions(context: Context): Array<String> {
		return PermissionUtils.getGroupPermissions(
			context,
			Manifest.permission_group.PHONE
		).filter {
			// Keeps only these three permissions from the PHONE group and drops every other one.
			it == Manifest.permission.PROCESS_OUTGOING_CALLS ||
					it == Manifest.permission.WRITE_CALL_LOG ||
					it == Manifest.permission.READ_CALL_LOG
		}.toTypedArray()
	}

	open fun createDefaultDialerIntent(
		activity: Activity
	): Intent {
		return Intent(
			TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
		).putExtra(
			TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
			activity.packageName
		).addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		)
	}

	// Resolves the call permissions once and caches them
	fun getCallsPermissions(
		context: Context
	): Array<String> {
		// The context passed on the first call fixes the list for the rest of this instance's
		// life.
		if (!::callsPermissions.isInitialized) {
			callsPermissions = getCallPermissions(
				context
			)

			UiLog.debug(
				TAG,
				"getCallLogPermissions",
				"Initializing permissions=${Arrays.toString(callsPermissions)}"
			)
		}
		return callsPermissions
	}
}
