package unnamed;

/**
 * Maps a successful cancel task onto the callback's onCanceled.
 */
public final class CancelSuccessListener implements SuccessListener
{
	public final CancelableCallback callback;

	public CancelSuccessListener(CancelableCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result carries no data and is never read.
		Void unused = (Void)result;
		callback.onCanceled();
	}
}
