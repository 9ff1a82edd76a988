/*
 * Handler bound to a caller-supplied Looper, adding no behavior of its own.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SimpleLooperHandler extends Handler {

    public SimpleLooperHandler(final Looper looper) {
        super(looper);
    }
}
