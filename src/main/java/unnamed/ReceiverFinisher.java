/*
 * Ties a broadcast receiver's pending result to a watchdog scheduled 9000 ms later on the given
 * executor. finish is synchronized and guarded by the finished flag, so the pending result is
 * finished at most once. The watchdog is cancelled without interrupting it if it is already
 * running.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReceiverFinisher
{

	public final ScheduledFuture<?> timeoutFuture;

	public final Intent intent;

	public final BroadcastReceiver.PendingResult pendingResult;

	public boolean finished = false;

	public ReceiverFinisher(Intent intent, BroadcastReceiver.PendingResult pendingResult, ScheduledThreadPoolExecutor worker)
	{
		this.intent = intent;
		this.pendingResult = pendingResult;
		timeoutFuture = worker.schedule(new IntentTimeoutWatchdog(this, intent), 9000, TimeUnit.MILLISECONDS);
	}

	public synchronized void finish()
	{
		if (!finished)
		{
			pendingResult.finish();
			timeoutFuture.cancel(false);
			finished = true;
		}
	}
}
