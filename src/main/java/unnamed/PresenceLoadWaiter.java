package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.Map;

/**
 * Helper listener that will notify for the presence data when ready.
 */
public final class PresenceLoadWaiter implements ChatDetailsListener {

	/**
	 * Lock notified once the presence data is loaded
	 */
	public final Object lock;

	public PresenceLoadWaiter(Object lock) {
		this.lock = lock;
	}

	/**
	 * Unregisters itself before waking the waiter, so one listener notifies only once. Only one
	 * waiting thread is woken.
	 */
	@Override
	public final void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> pairs) {
		UiLog.trace("PresenceUtils", "loadPresenceData.onPresenceDataUpdated", "Load complete");

		((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);

		final Object lock = this.lock;
		synchronized (lock) {
			lock.notify();
		}
	}
}
