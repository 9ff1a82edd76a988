/*
 * Schedules Wi-Fi connectivity checks in response to session registration and device connectivity
 * events, and dispatches state changes. The constructor subscribes to both event sources, records
 * the current session state and schedules a first check. Each check is a task on the
 * "$TAG.internal" strand running DeferredTaskRunnable with kind 6. setState dispatches only real
 * changes, on a separate event strand at priority 1, through WifiStateDispatcher.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import java.util.concurrent.CopyOnWriteArrayList

class WifiConnectivityManagerImpl : WifiConnectivity, SessionAPI.EventRegistrationCallback, DeviceUtils.ConnectivityListener {
	@JvmField
	val listeners = CopyOnWriteArrayList<WifiStateListener>()
	@JvmField
	var state = 0
	@JvmField
	var mConnected = false
	@JvmField
	var mSessionState: Session.SessionState? = null

	init {
		COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        mConnected = false
		mSessionState = COMLibApp.comLibInstance().apis().session().sessionState
        checkWifiConnectivity()
	}

	fun checkWifiConnectivity() {
		WmcTask.TaskBuilder("$TAG.checkWifiConnectivity").apply {
			// Every check is submitted to the same named strand.
			strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
			runnable = DeferredTaskRunnable(this@WifiConnectivityManagerImpl, 6)
		}.also { SettingAction.submitTask(it) }
	}

	fun setState(newState: Int) {
		// Repeating the current state dispatches nothing. state is updated before the task runs,
		// so a second call with the same value while dispatch is pending is dropped.
		if (state != newState) {
            LogHelper.debug(newState, "state=", TAG, "setState")
			state = newState
            WmcTask.TaskBuilder("$TAG.dispatchEvent").apply {
				strand = Strand.StrandFactory.getOrCreate("$TAG.event")
				priority = 1
				runnable = WifiStateDispatcher(this@WifiConnectivityManagerImpl, newState)
			}.also { SettingAction.submitTask(it) }
		}
	}

	override fun onEventRegistration(sessionState: Session.SessionState, error: Session.SessionRegistrationError, intExpires: Int, intRefreshTimer: Int) {
		UiLog.debug(TAG, "onEventRegistration", "sessionState=$sessionState, mSessionState=$mSessionState")
		when (sessionState) {
			Session.SessionState.REG_STATE_REGISTERED, Session.SessionState.REG_STATE_IDLE, Session.SessionState.REG_STATE_PENDING -> {
				// Other states leave mSessionState unchanged. So REGISTERED, then another state,
				// then REGISTERED again triggers no second check.
				if (mSessionState == sessionState) {
					return
				}
				mSessionState = sessionState
				checkWifiConnectivity()
			}
            else -> {}
		}
	}

	/**
	 * Opens the captive portal check address in a browser: a captive portal answers it with its
	 * sign-in page instead of 204 No Content (that answer is how WifiConnectivityTask found it).
	 */
	fun launchIntentForRedirectUrl(activity: Activity) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(WifiConnectivityTask.URL_CAPTIVE_PORTAL + "generate_204"))
		UiLog.debug(TAG, "launchIntentForRedirectUrl", "intent=$intent")
		// A toast is shown when safeStartActivity reports that the activity could not be started.
		if (!AppUtils.safeStartActivity(activity, intent)) {
			Toast.makeText(activity, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Every connectivity change schedules a check, whatever the flags say.
	 */
	override fun onConnectivityChanged(connected: Boolean, reconnecting: Boolean) {
        UiLog.debug(TAG, "onConnectivityChanged", InstallerFeatureGate.concatFlags(connected, reconnecting, "connected=", " reconnecting="))
		checkWifiConnectivity()
	}

	companion object {
		private const val TAG = "WifiConnectivityManager"
	}
}
