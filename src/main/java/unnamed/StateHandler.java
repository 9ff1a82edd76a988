/*
 * Handles messages on the given looper for the connection state manager. Message 1 runs a queued
 * task if the manager's state still matches, message 2 rethrows a runtime exception on this
 * looper's thread, and any other id is logged as a warning.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class StateHandler extends LooperHandler2 {


	public final ConnectionManagerImpl stateManager;

	public StateHandler(ConnectionManagerImpl stateManagerImpl, Looper looper) {
		super(looper);
		this.stateManager = stateManagerImpl;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
				ChatTask task = (ChatTask)msg.obj;
				// The lock is held across the state check and the task, so both run as one step
				// for other holders of the lock. finally releases it even if the task throws.
				this.stateManager.lock.lock();
				try {
					// only run the task while the state it was queued for is still current
					if (this.stateManager.state == task.state) {
						task.execute();
					}
				} finally {
					this.stateManager.lock.unlock();
				}
				break;
			case 2:
				RuntimeException exception = (RuntimeException)msg.obj;
				// Throwing here makes the posted exception surface on the looper's thread rather
				// than on the thread that sent it.
				throw exception;
			default:
				int msgTask = msg.what;
				Log.w("GACStateManager", "Unknown message id: " + msgTask);
		}

	}
}
