/*
 * Success listener that discards the task's Void result and passes the event to the wrapped
 * callback's onCanceled method.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CancelSuccessListener implements OnSuccessListener
{
	public final CancelableCallback callback;

	public CancelSuccessListener(CancelableCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object result) {
		Void unused = (Void)result;
		callback.onCanceled();
	}
}
