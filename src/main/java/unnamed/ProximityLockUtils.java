package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

/**
 * Holds one process-wide proximity wake lock that blanks the screen during earpiece calls. The
 * static field is not synchronized, so the methods are expected on one thread.
 */
public final class ProximityLockUtils {

	public static PowerManager.WakeLock proximityWakeLock = null;

	/**
	 * Request a proximity lock based on the selected audio output and the state
	 * of the call.
	 */
	@SuppressLint("WakelockTimeout")
	public static void acquireProximityLock() {

		// Skip proximity lock verification if it's already acquired
		if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
			UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Proximity sensor already held");
			return;
		}

		// Skip proximity lock verification if headset is connected
		if (DeviceUtils.isHeadsetConnected()) {
			UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Headset connected");
			return;
		}

		// Skip proximity lock if no outgoing or incoming calls exist
		final Call2 call = CallActionHelper.getCurrentCall();
		if (call == null) {
			UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] No calls available");
			return;
		}

		// Skip proximity lock verification if speaker is on
		if (CallStateChecker.isSpeakerOn(call.getStatus())) {
			UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Speakerphone is on");
			return;
		}

		// Skip proximity lock verification if there's an incoming call that has
		// not been accepted yet
		if (call.getState() == 1 && !call.isAnswered()) {
			UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Incoming pending call");
			return;
		}

		// Skip proximity lock if call is video or is it audio and has an
		// active video share.
		if (call.isAnswered()) {
			if (call.isVideoCall()) {
				UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Active video call");
				return;
			}

			final URI sharedContact = CallActionHelper.getPeerUri(call);
			if (sharedContact != null) {
				if (ContentShareUtils.hasActiveVideoShare(sharedContact)) {
					UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[DISCARD] Active shared session");
					return;
				}
			}
		}

		// Activate proximity lock
		UiLog.debug("ProximityLockUtils", "acquireProximityLock", "[ACQUIRE] Proximity wake lock | value=32");
		// The lock is created lazily and reused. Release sets the field to null, so the next
		// acquire creates a new one.
		if (proximityWakeLock == null) {
			// The debug flag is read but not used.
			final boolean isDebug = WmcApplication.debuggable;
			proximityWakeLock = ((PowerManager) COMLibApp.getContext().getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com.lanretix.android.cmail:ProximityWakeLock");
		}

		// No timeout is set, so the lock holds until releaseProximityLock is called.
		proximityWakeLock.acquire();
	}

	/**
	 * Release proximity sensor lock.
	 */
	public static void releaseProximityLock() {
		if (proximityWakeLock == null || !proximityWakeLock.isHeld()) {
			// This log also covers the case of a lock that is not held.
			UiLog.debug("ProximityLockUtils", "removeProximityLock", "[DISCARD] Proximity sensor already held");
			return;
		}

		UiLog.debug("ProximityLockUtils", "removeProximityLock", "[RELEASE] Proximity wake lock");
		try {
			proximityWakeLock.release();
			// The field is cleared only when release succeeds. If release throws, the old lock
			// object is kept.
			proximityWakeLock = null;
		} catch (RuntimeException e) {
			UiLog.warn("ProximityLockUtils", "removeProximityLock", e.toString());
		}
	}
}
