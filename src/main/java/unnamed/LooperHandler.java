/*
 * Plain Handler bound to the Looper it is given, adding no message handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
	public LooperHandler(Looper looper) {
		super(looper);
	}
}
