package unnamed

import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import java.util.concurrent.CopyOnWriteArrayList

class WifiConnectivityManager2 : WifiConnectivity, SessionAPI.EventRegistrationCallback, DeviceUtils.ConnectivityListener {
	@JvmField
	val listeners = CopyOnWriteArrayList<WifiStateListener>()
	@JvmField
	var state = 0
	@JvmField
	var mConnected = false
	@JvmField
	var mSessionState: Session.SessionState? = null

	init {
		// Subscriptions come first so changes during setup still trigger a check.
		COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        DeviceUtils.subscribeConnectivityEvents(this)
        mConnected = false
		mSessionState = COMLibApp.comLibInstance().apis().session().sessionState
        checkWifiConnectivity()
	}

	fun checkWifiConnectivity() {
		WmcTask.TaskBuilder("$TAG.checkWifiConnectivity").apply {
			// Every check runs on one internal strand, so checks never run in parallel.
			strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
			runnable = DeferredTaskRunnable(this@WifiConnectivityManager2, 6)
		}.also { SettingAction.submitTask(it) }
	}

	fun setState(newState: Int) {
		// Only real changes are dispatched, on their own event strand, so listeners do not get
		// repeats.
		if (state != newState) {
            LogHelper.debug(newState, "state=", TAG, "setState")
			state = newState
            WmcTask.TaskBuilder("$TAG.dispatchEvent").apply {
				strand = Strand.StrandFactory.getOrCreate("$TAG.event")
				priority = 1
				runnable = WifiStateDispatcher(this@WifiConnectivityManager2, newState)
			}.also { SettingAction.submitTask(it) }
		}
	}

	override fun onEventRegistration(sessionState: Session.SessionState, error: Session.SessionRegistrationError, intExpires: Int, intRefreshTimer: Int) {
		UiLog.debug(TAG, "onEventRegistration", "sessionState=$sessionState, mSessionState=$mSessionState")
		when (sessionState) {
			// Only these three states cause a recheck, and only when the state differs from the
			// last one seen.
			Session.SessionState.REG_STATE_REGISTERED, Session.SessionState.REG_STATE_IDLE, Session.SessionState.REG_STATE_PENDING -> {
				if (mSessionState == sessionState) {
					return
				}
				mSessionState = sessionState
				checkWifiConnectivity()
			}
            else -> {}
		}
	}

	override fun onConnectivityChanged(connected: Boolean, reconnecting: Boolean) {
        UiLog.debug(TAG, "onConnectivityChanged", InstallerFeatureGate.concatFlags(connected, reconnecting, "connected=", " reconnecting="))
		checkWifiConnectivity()
	}

	companion object {
		private const val TAG = "WifiConnectivityManager"
	}
}
