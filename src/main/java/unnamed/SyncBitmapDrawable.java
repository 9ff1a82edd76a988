package unnamed;

import android.graphics.drawable.BitmapDrawable;

public final class SyncBitmapDrawable extends BitmapDrawable {
	// Only takes and releases the lock twice; the flag is not used.
	public final void setSuspended(boolean suspended)
	{
		// Both blocks are empty, so the only effect is waiting for another holder to release the
		// lock.
		synchronized (this) {
		}
		synchronized (this) {
		}
	}
}
