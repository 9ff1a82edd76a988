/*
 * Watches battery-change broadcasts and, while isActive is set, runs the timeout callback 300000
 * ms (five minutes) after the latest broadcast that reports the device on battery. State changes
 * and scheduling are posted to the handler, so they run on its looper thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class BatteryStateMonitor {
	public final Context context;
	public final BatteryReceiver receiver;
	public final Handler handler;
	public final Runnable timeoutCallback;
	public boolean plugged;
	public boolean isActive = false;

	public BatteryStateMonitor(Context context, Runnable timeoutCallback) {
		this.context = context;
		this.timeoutCallback = timeoutCallback;
		this.receiver = new BatteryReceiver();
		this.handler = new Handler();
	}

	public final class BatteryReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context ctx, Intent intent) {
			if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
				// A plug value of 0, or -1 when the extra is missing, counts as on battery.
				final boolean isUnplugged = intent.getIntExtra("plugged", -1) <= 0;
				BatteryStateMonitor.this.handler.post(new Runnable() {
					public final void run() {
						BatteryStateMonitor.this.plugged = isUnplugged;
						if (BatteryStateMonitor.this.isActive) {
							// Each broadcast cancels everything pending on this handler, so the
							// countdown restarts, and plugging in cancels it outright.
							BatteryStateMonitor.this.handler.removeCallbacksAndMessages((Object)null);
							if (BatteryStateMonitor.this.plugged) {
								BatteryStateMonitor.this.handler.postDelayed(BatteryStateMonitor.this.timeoutCallback, 300000L);
							}
						}
					}
				});
			}

		}
	}
}
